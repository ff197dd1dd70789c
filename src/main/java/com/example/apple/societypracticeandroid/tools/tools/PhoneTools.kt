package com.example.apple.societypracticeandroid.tools.tools

/**
 * Phone number checks.
 */
object PhoneTools {
    private val MOBILE = Regex("^1\\d{10}$")

    // A mainland mobile number: 11 digits starting with 1.
    @JvmStatic
    fun isMobile(phone: String?): Boolean = phone != null && MOBILE.matches(phone.trim())
}
