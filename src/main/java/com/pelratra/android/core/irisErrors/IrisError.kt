/*
 * Gson-mapped single error entry from an error response, with a check for one specific error code.
 */
package com.pelratra.android.core.irisErrors

import com.google.gson.annotations.SerializedName

data class IrisError (

    @SerializedName("code")
    val errorCode: String = "",

    @SerializedName("description")
    val errorDescription: String? = null

) {

    /**
     * Exact, case-sensitive match, so "forbidden_country_searching" returns false.
     */
    fun isForbiddenCountryError(): Boolean = errorCode == ERROR_CODE_FORBIDDEN_COUNTRY

    companion object {
        private const val ERROR_CODE_FORBIDDEN_COUNTRY = "FORBIDDEN_COUNTRY_SEARCHING"
    }
}
