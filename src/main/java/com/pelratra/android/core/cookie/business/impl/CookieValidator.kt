package com.pelratra.android.core.cookie.business.impl

/**
 * Checks cookie values against the cookie syntax: printable US-ASCII without white space, double
 * quotes, commas, semicolons and backslashes, optionally enclosed in double quotes.
 */
class CookieValidator {

    fun isValidCookieValue(value: String): Boolean {
        val content = if (value.length >= 2 && value.startsWith('"') && value.endsWith('"')) value.substring(1, value.length - 1) else value
        return content.all { it.code in 0x21..0x7E && it != '"' && it != ',' && it != ';' && it != '\\' }
    }
}
