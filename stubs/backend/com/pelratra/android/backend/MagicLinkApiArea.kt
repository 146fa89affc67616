/*
 * Part of the backend stand-in (see Backend.kt): login/magiclinkapi/MagicLinkApi (/k/run/magiclink/...) and the link
 * it mails (/login/m/{key}, which the app's MagicLinkDeeplinkHandler fetches). startLogin tells an account with a
 * password to ask for it, mails a sign-in link to one without, and answers NO_SUCH_USER for an unknown e-mail;
 * register creates the account and mails the link. The link, once opened, signs in the session that opens it, and
 * the screen's poll of the request then succeeds.
 */
package com.pelratra.android.backend

import java.util.UUID

object MagicLinkApiArea : Area {
    /** A sent link: its request id, e-mail and whether it was opened. */
    class LinkRequest(val requestId: String, val key: String, val email: String) { @Volatile var opened = false }

    private val requests get() = Backend.state.of("magiclink.requests") { LinkedHashMap<String, LinkRequest>() }

    override fun register(routes: Routes) {
        routes.post("/k/run/magiclink/startLogin") { r ->
            val email = r.param("username").orEmpty().trim()
            val account = HotelsCombinedServiceArea.account(email)
            when {
                account == null -> mapOf("error" to true, "errorId" to "NO_SUCH_USER", "errorReason" to "No account for $email")
                account.password != null && r.param("checkPasswordAuth") == "true" -> mapOf("error" to false, "passwordAuthAvailable" to true)
                else -> mapOf("error" to false, "didSendMagicLink" to true, "requestId" to send(account.email).requestId)
            }
        }
        routes.post("/k/run/magiclink/register") { r ->
            val email = r.param("username").orEmpty().trim()
            val account = HotelsCombinedServiceArea.account(email)
                ?: HotelsCombinedServiceArea.create(email, null, r).also { it.optin = r.param("optin") == "true" }
            mapOf("error" to false, "didSendMagicLink" to true, "requestId" to send(account.email).requestId)
        }
        routes.post("/k/run/magiclink/poll") { r ->
            val request = synchronized(requests) { requests[r.param("requestId")] }
            val account = request?.let { HotelsCombinedServiceArea.account(it.email) }
            when {
                request == null || account == null -> mapOf("status" to "ERROR", "message" to "Unknown request")
                !request.opened -> mapOf("status" to "PENDING")
                else -> HotelsCombinedServiceArea.signIn(r, account)
            }
        }
        routes.get("/login/m/{key}") { r ->
            val request = synchronized(requests) { requests.values.firstOrNull { it.key == r.param("key") } }
            val account = request?.let { HotelsCombinedServiceArea.account(it.email) }
            if (request == null || account == null) mapOf("success" to false, "status" to "ERROR")
            else {
                request.opened = true
                val session = r.session ?: return@get SessionArea.invalidSession()
                HotelsCombinedServiceArea.setUser(session, account.uid)
                Response(200, mapOf("success" to true, "status" to "SUCCESS", "uid" to account.uid,
                    "userInfo" to mapOf("userEmail" to account.email)), mapOf("token" to session.token))
            }
        }
    }

    private fun send(email: String): LinkRequest {
        val request = LinkRequest(UUID.randomUUID().toString(), UUID.randomUUID().toString().replace("-", ""), email)
        synchronized(requests) { requests[request.requestId] = request }
        val outbox = HotelsCombinedServiceArea.outbox
        synchronized(outbox) { outbox += Triple(email, "Your sign-in link", "/login/m/" + request.key) }
        return request
    }
}
