package com.pelratra.android.core.irisErrors

import com.google.gson.annotations.SerializedName

data class IrisErrorResponse(

    @SerializedName("url")
    val url: String = "",

    @SerializedName("errors")
    val errors: List<IrisError> = listOf()

) {

    /**
     * Gson leaves errors null when the body gives "errors": null, whatever its type says.
     */
    private val errorList: List<IrisError>
        get() = (errors as List<IrisError>?).orEmpty()

    /**
     * Joins codes with ", ": codes "A" and "B" give "A, B"; no errors give "".
     */
    fun getErrorMessage(): String {
        return errorList.joinToString { it.errorCode }
    }

    /**
     * True only when there is no URL and no errors, treating a null list as empty.
     */
    fun isEmpty(): Boolean = url.isEmpty() && errorList.isEmpty()

    /**
     * Compares against the current companion value, so reassigning it changes which code matches.
     */
    fun isInvalidSession(): Boolean = errorList.any { it.errorCode == INVALID_SESSION }

    companion object {
        /**
         * A mutable static field, visible to Java callers as IrisErrorResponse.INVALID_SESSION.
         */
        @JvmField
        var INVALID_SESSION = "INVALID_SESSION"
    }

}
