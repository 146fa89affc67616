/*
 * Carries the HTTP status code, with the raw response body as the message.
 */
package com.pelratra.android.core.irisErrors

class HttpResponseException(val httpCode: Int, rawBody: String) : RuntimeException(rawBody)
