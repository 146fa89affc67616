/*
 * Part of the backend stand-in (see Backend.kt): push/PushService: a device registers the push token it was handed (its
 * udid with the SHA-256 of it, as for its session), and reports the pushes it received (pushPing). Both are kept for the
 * run; push delivery itself is not rebuilt.
 */
package com.pelratra.android.backend

import java.security.MessageDigest

object PushServiceArea : Area {
    /** Per device (udid), the push token it registered last. */
    val tokens get() = Backend.state.of("push.tokens") { HashMap<String, String>() }
    /** The pushes devices said they received, as "udid pushId". */
    val pings get() = Backend.state.of("push.pings") { ArrayList<String>() }

    override fun register(routes: Routes) {
        routes.post("/a/api/device/updatepushtoken") { r ->
            val udid = r.param("udid").orEmpty()
            val token = r.param("pushToken").orEmpty()
            if (r.session == null) return@post SessionArea.invalidSession()
            if (udid.isEmpty() || r.param("secureHash") != sha256(udid) || token.isEmpty()) return@post mapOf("success" to false)
            synchronized(tokens) { tokens[udid] = token }
            mapOf("success" to true)
        }
        routes.post("/a/api/installTracking/pushPing") { r ->
            synchronized(pings) { pings += "${r.param("udid")} ${r.param("pushId")}" }
            Response(200)
        }
    }

    private fun sha256(text: String) = MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
