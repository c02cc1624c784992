package com.calbedor.svideo.utils

/**
 * Input checks of the login and bind-phone screens.
 */
object StringHelper {

    private val PHONE = Regex("^1\\d{10}$")

    /** A mainland mobile number: 11 digits starting with 1 (blanks around it ignored). */
    @JvmStatic
    fun isPhone(phone: String?): Boolean {
        if (phone == null) return false
        return PHONE.matches(phone.trim())
    }
}
