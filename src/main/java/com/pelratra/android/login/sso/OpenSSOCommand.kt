/*
 * Parcelable bundle of email, optional invoker, code verifier and login-types response, passed as
 * an intent extra.
 */
package com.pelratra.android.login.sso

import android.os.Parcelable
import com.pelratra.android.login.magiccode.model.AuthMetadataLoginTypesResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenSSOCommand(val email: String, val eventInvoker: String?, val codeVerifier: String, val authMetadataLoginTypesResponse: AuthMetadataLoginTypesResponse): Parcelable
