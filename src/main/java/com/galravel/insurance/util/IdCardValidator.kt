/*
 * Checks that a 15- or 18-character Chinese ID card number is plausible and returns true or false,
 * never throwing. isValid first checks length and characters, then the province code, then the
 * birth year, month and day. For 18-character numbers it also compares the last character with a
 * check character. That check character comes from a weighted digit sum and CHECK_CODES.
 * Fifteen-character numbers carry a two-digit year, which toFullYear expands.
 */
package com.galravel.insurance.util

import java.util.Calendar

/**
 * 身份证号校验（15位或18位，含省份、出生日期、18位校验位），见[isValid]。
 */
object IdCardValidator {

    private val PROVINCE_NAMES: Map<Int, String> = mapOf(
        11 to "北京", 12 to "天津", 13 to "河北", 14 to "山西", 15 to "内蒙古",
        21 to "辽宁", 22 to "吉林", 23 to "黑龙江",
        31 to "上海", 32 to "江苏", 33 to "浙江", 34 to "安徽", 35 to "福建", 36 to "江西", 37 to "山东",
        41 to "河南", 42 to "湖北", 43 to "湖南", 44 to "广东", 45 to "广西", 46 to "海南",
        50 to "重庆", 51 to "四川", 52 to "贵州", 53 to "云南", 54 to "西藏",
        61 to "陕西", 62 to "甘肃", 63 to "青海", 64 to "新疆",
        71 to "台湾", 81 to "香港", 82 to "澳门", 91 to "外国"
    )

    /**
     * Indexed by the weighted sum modulo 11, so it has exactly 11 entries; for example, a sum of
     * 134 gives 134 % 11 = 2, which selects 'X'.
     */
    private val CHECK_CODES = charArrayOf('1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2')
    private val WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)

    /**
     * 校验15或18位身份证号（格式、省份、日期、18位校验位）.
     */
    fun isValid(idcard: String?): Boolean {
        // Rejecting every other length up front keeps all the fixed substring ranges below within
        // bounds.
        if (idcard == null || idcard.length != 15 && idcard.length != 18) {
            return false
        }
        val num = idcard.uppercase()
        // After uppercase(), a lowercase x also counts; an X is accepted only in the last
        // position, where the loop stops, and every other character must be a digit.
        for (i in num.toCharArray().indices) {
            if (i == num.toCharArray().size - 1 && num.toCharArray()[i] == 'X') {
                break
            }
            if (!(num.toCharArray()[i] in '0'..'9')) {
                return false
            }
        }
        var sum = 0
        // The sum uses every character except the last, with one weight for each position; only
        // the 18-character branch at the end reads it.
        for (i in num.toCharArray().indices) {
            if (i == num.toCharArray().size - 1) {
                break
            }
            sum += (num.toCharArray()[i] - '0') * WEIGHTS[i]
        }
        // The first two digits must be a key of PROVINCE_NAMES; the names themselves are never
        // read.
        val province = num.substring(0, 2).toInt()
        if (!PROVINCE_NAMES.containsKey(province)) {
            return false
        }
        val year = if (num.length == 15) toFullYear(num) else num.substring(6, 10)
        val y = year.toInt()
        // The upper bound is the current calendar year, so the result can change from year to
        // year.
        if (y < 1900 || y > Calendar.getInstance().get(Calendar.YEAR)) {
            return false
        }
        val month = if (num.length == 15) num.substring(8, 10) else num.substring(10, 12)
        val m = month.toInt()
        if (m < 1 || m > 12) {
            return false
        }
        val day = if (num.length == 15) num.substring(10, 12) else num.substring(12, 14)
        val d = day.toInt()
        // Each date field is range-checked on its own, without a calendar.
        if (d < 1 || d > 31) {
            return false
        }
        // A 15-character number has no check character, so it passes once its date fields are in
        // range.
        return if (num.length == 15) {
            true
        } else {
            num.toCharArray()[num.toCharArray().size - 1] == CHECK_CODES[sum % 11]
        }
    }

    // 15位身份证号中的两位年份补全为19xx
    private fun toFullYear(idCard15: String): String {
        // Characters 6 and 7 hold the year, so "85" becomes "1985".
        return "19" + idCard15.substring(6, 8)
    }
}
