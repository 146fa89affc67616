/*
 * Part of the backend stand-in (see Backend.kt): core/session/SessionApi: the device session. A device registers with its
 * udid and the SHA-256 of it (secureHash), or, holding a login token, asks for a session with authToken; either way it
 * gets a new sid and its user id. The app keeps sid and token as cookies and sends the sid with every later call.
 */
package com.pelratra.android.backend

import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

object SessionArea : Area {
    /** Per device (udid), the anonymous user id it was given on its first registration. */
    private val deviceUsers get() = Backend.state.of("session.devices") { HashMap<String, String>() }
    /** Per session (sid), the device's user id and the country of the device's locale. */
    private val sessionInfo get() = Backend.state.of("session.info") { HashMap<String, Pair<String, String>>() }

    override fun register(routes: Routes) {
        routes.post("/a/api/device/session") { r -> deviceSession(r) }
        routes.post("/a/api/session/update") { r ->
            // The session's affiliate, placement or e-mail experiment; only a known session can be updated.
            if (r.session == null) mapOf("success" to false, "errorCode" to "ANONYMOUS_ACCESS_DENIED", "error" to "No session")
            else mapOf("success" to true)
        }
    }

    private fun deviceSession(r: Request): Any {
        val udid = r.param("udid").orEmpty()
        val authToken = r.param("authToken")
        val secureHash = r.param("secureHash")
        val previous: Session?
        if (!authToken.isNullOrEmpty()) {
            previous = synchronized(Backend.state.sessions) { Backend.state.sessions.values.lastOrNull { it.token == authToken } }
                ?: return error(401, "INVALID_AUTH_TOKEN", "Unknown auth token")
        } else {
            if (udid.isEmpty() || secureHash != sha256(udid)) return error(401, "INVALID_DEVICE", "Device hash does not match")
            previous = null
        }
        val deviceUid = synchronized(deviceUsers) { deviceUsers.getOrPut(udid) { (100000 + deviceUsers.size + 1).toString() } }
        val session = Session(UUID.randomUUID().toString().replace("-", ""), previous?.token ?: UUID.randomUUID().toString(), previous?.userId)
        synchronized(Backend.state.sessions) { Backend.state.sessions[session.sid] = session }
        // No geo-IP lookup for 127.0.0.1: the country is that of the device's locale.
        val country = r.param("locale").orEmpty().substringAfter('_', "").ifEmpty { Locale.US.country }
        synchronized(sessionInfo) { sessionInfo[session.sid] = deviceUid to country }
        val body = mapOf(
            "sid" to session.sid,
            "token" to session.token,
            "uid" to (session.userId ?: deviceUid),
            "emailAddress" to session.userId?.let { HotelsCombinedServiceArea.byUid(it)?.email },
            "experiments" to emptyMap<String, String>(),
            "configOverrides" to ServerArea.configOverridesOf(session.userId ?: deviceUid, r),
            "geoip" to mapOf("bestMatchLocale" to country, "isLocaleMatchingSupported" to false, "locale" to country.lowercase()),
        )
        return Response(200, body, mapOf("sid" to session.sid))
    }

    /** The user a session acts for: its signed-in user, else the device's anonymous user. */
    fun user(session: Session): String = session.userId ?: synchronized(sessionInfo) { sessionInfo[session.sid]?.first } ?: session.sid

    /** The country of the session's device (upper case ISO code). */
    fun country(session: Session?): String = session?.let { synchronized(sessionInfo) { sessionInfo[it.sid]?.second } } ?: Locale.US.country

    /** The answer to a call that needs a signed-in user and has none: the session error the app checks for. */
    fun notSignedIn() = error(401, "ANONYMOUS_ACCESS_DENIED", "Sign in first")

    /** The error body the app's ApiErrorResponse and IrisErrorResponse read. */
    fun error(status: Int, code: String, message: String) =
        Response(status, mapOf("errorCode" to code, "errorMessage" to message, "errors" to listOf(mapOf("code" to code, "description" to message))))

    /** The answer to a call whose sid the stand-in does not know: the app drops its sid cookie and asks for a new session. */
    fun invalidSession() = error(401, "INVALID_SESSION", "Session expired or unknown")

    private fun sha256(text: String) = MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
