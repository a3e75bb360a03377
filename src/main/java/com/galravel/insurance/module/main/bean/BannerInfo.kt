package com.galravel.insurance.module.main.bean

import java.io.Serializable

/** 主页横幅实体类 **/
data class BannerInfo(
        /** 图片链接 */
        var imgUrl: String?,
        /** 点击链接 */
        var link: String,
        /** 当前排序 */
        var sort: Int = 0
): Serializable
