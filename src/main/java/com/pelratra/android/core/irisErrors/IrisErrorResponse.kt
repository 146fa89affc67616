package com.pelratra.android.core.irisErrors

import com.google.gson.annotations.SerializedName

data class IrisErrorResponse(

    @SerializedName("url")
    val url: String = "",

    @SerializedName("errors")
    val errors: List<IrisError> = listOf()

) {

    fun getErrorMessage(): String {
        // Codes only, separated by ", "; no errors gives an empty message.
        return (errors as List<IrisError>?).orEmpty().joinToString { it.errorCode }
    }

    /**
     * Both fields must be empty.
     */
    fun isEmpty(): Boolean = url.isEmpty() && (errors as List<IrisError>?).orEmpty().isEmpty()

    fun isInvalidSession(): Boolean = (errors as List<IrisError>?).orEmpty().any { it.errorCode == INVALID_SESSION }

    companion object {
        @JvmField
        var INVALID_SESSION = "INVALID_SESSION"
    }

}
