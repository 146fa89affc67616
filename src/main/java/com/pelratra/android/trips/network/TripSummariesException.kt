/*
 * Exception for an unsuccessful trip summaries response that copies its error code, message and
 * session flag; for code E1, message Timeout and a session error, the message reads "E1 -
 * Timeout(SESSION)".
 */
package com.pelratra.android.trips.network

import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse

class TripSummariesException(response: TripSummariesAndDetailsResponse,
                             val errorCode: String? = response.errorCode,
                             val errorMessage: String? = response.errorMessage,
                             val isSessionError: Boolean = response.isSessionError) :
    RuntimeException("${response.errorCode?.let { "$it - " } ?: ""}${response.errorMessage}${if (response.isSessionError) "(SESSION)" else ""}")
