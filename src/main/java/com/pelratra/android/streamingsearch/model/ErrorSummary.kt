/*
 * Groups error text and details; a null message list becomes empty.
 */
package com.pelratra.android.streamingsearch.model

class ErrorSummary(val errorMessage: String?, errorMessages: List<String>?, val errorDetails: ErrorDetails?) {

    val errorMessages: List<String> = errorMessages.orEmpty()
}
