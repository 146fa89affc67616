package com.pelratra.android.core.irisErrors

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName

/**
 * The error body of a failed call, read from its raw text.
 */
data class ErrorResponse(

    @SerializedName("errorMessage")
    private val errorMessage: String? = null,

    @SerializedName("errors")
    val errors: List<IrisError> = listOf()

) {

    /**
     * The message of the body, or the descriptions of its errors; null when it has neither.
     */
    fun getErrorMessage(): String? =
        errorMessage ?: (errors as List<IrisError>?).orEmpty().mapNotNull { it.errorDescription }.takeIf { it.isNotEmpty() }?.joinToString("\n")

    companion object {
        /**
         * An unparsable or empty body gives a response without message.
         */
        @JvmStatic
        fun fromRawBody(rawBody: String?): ErrorResponse = try {
            rawBody?.let { Gson().fromJson(it, ErrorResponse::class.java) } ?: ErrorResponse()
        } catch (e: JsonParseException) {
            ErrorResponse()
        }
    }
}
