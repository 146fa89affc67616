/*
 * Message is the comma-joined error codes from getErrorMessage.
 */
package com.pelratra.android.core.irisErrors

class IrisErrorResponseException(val httpCode: Int, val errorResponse: IrisErrorResponse) : RuntimeException(errorResponse.getErrorMessage())
