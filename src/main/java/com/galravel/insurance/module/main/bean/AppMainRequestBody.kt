package com.galravel.insurance.module.main.bean

import java.io.Serializable

/** 主页请求参数实体类 **/
data class AppMainRequestBody(
        var version: String? = null
) : Serializable
