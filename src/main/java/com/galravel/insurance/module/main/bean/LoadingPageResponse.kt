package com.galravel.insurance.module.main.bean

/**
 * Des   : 开屏页
 */

data class LoadingPageResponse(
    var entryDays:Int,
    var entryDate:String,
    var entryYears:Int,
    var lunarDate:String,//农历
    var name:String,
    var birthday:String,
    var pageType:String,
    var pictureUrl:String,//必有
    var solarDate:String//公历 必有
)
