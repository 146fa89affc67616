/*
 * Part of the backend stand-in (see Backend.kt): core/login/HotelsCombinedService, the app's email sign-in service
 * (/k/run/auth/...): sign-up, sign-in with password, sign-out and the forgot-password e-mail. Accounts are kept for
 * the run (one made on the business site is a business account of its e-mail's domain); signing in ties the caller's session (its sid cookie) to the account, so every later call of that
 * session, and a session refreshed with its token, acts for the account. Sign-in with Google, Facebook or Booking.com signs
 * in the account of the e-mail that the provider's token names (see the sign-in stand-ins in stubs/), made on its first
 * sign-in.
 */
package com.pelratra.android.backend

import java.util.UUID

/** A user's account, kept for the run. Other areas keep their own data per [uid]. */
class Account(val uid: String, var email: String, var password: String?) {
    var firstName: String? = null
    var lastName: String? = null
    var displayName: String? = null
    var phone: String? = null
    var optin = false
    /** A business account's company (one made on the business site): its e-mail's domain. */
    var company: String? = null
}

object HotelsCombinedServiceArea : Area {
    /** Per lower-case e-mail, its account. */
    val accounts get() = Backend.state.of("accounts") { LinkedHashMap<String, Account>() }
    /** E-mails the stand-in "sent", newest last: (to, subject, link or null). */
    val outbox get() = Backend.state.of("accounts.outbox") { ArrayList<Triple<String, String, String?>>() }

    override fun register(routes: Routes) {
        routes.post("/k/run/auth/login") { r ->
            val account = account(r.param("username"))
            if (account?.password == null || account.password != r.param("passwd")) loginError("Wrong email or password")
            else signIn(r, account)
        }
        routes.post("/k/run/auth/signup") { r ->
            val email = r.param("username").orEmpty().trim()
            val password = r.param("passwd").orEmpty()
            when {
                !email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) -> loginError("Enter a valid email address")
                password.length < 6 -> loginError("Your password must have at least 6 characters")
                account(email) != null -> loginError("An account already exists for $email")
                else -> signIn(r, create(email, password, r).also { it.optin = r.param("optin") == "true" })
            }
        }
        // Booking.com's sign-in: the access token of the provider's answer link names its account by its e-mail; the
        // account is made on first use (without a password)
        routes.post("/k/run/bookingauth/login") { r ->
            val email = r.param("accessToken").orEmpty().trim()
            if (email.isEmpty()) loginError("Booking.com did not sign you in") else signInOrCreate(r, email)
        }
        routes.post("/k/run/auth/logout") { r ->
            r.session?.let { setUser(it, null) }
            mapOf("status" to "SUCCESS")
        }
        routes.post("/k/run/auth/forgotpassword") { r ->
            val account = account(r.param("username"))
                ?: return@post loginError("No account for ${r.param("username")}")
            if (r.param("sendEmail") != "false") synchronized(outbox) { outbox += Triple(account.email, "Reset your password", "/login/reset/" + UUID.randomUUID()) }
            mapOf("status" to "SUCCESS", "uid" to account.uid)
        }
        // Google's id token, a JSON Web Token: its claims name the account's e-mail
        routes.post("/k/run/googleauth/login") { r ->
            val email = claims(r.param("accessToken")?.split('.')?.getOrNull(1))?.get("email") as? String
            if (email == null) loginError("Google gave no email address") else signInOrCreate(r, email)
        }
        // Facebook's access token: what the provider's Graph API answers of its account (id, e-mail where it has one)
        routes.post("/k/run/fbauth/login") { r ->
            val claims = claims(r.param("accessToken"))
            val email = claims?.get("email") as? String
            when {
                claims == null || claims["id"] != r.param("userId") -> loginError("Facebook did not accept the sign-in")
                email == null -> loginError("Facebook gave no email address")
                else -> signInOrCreate(r, email)
            }
        }
    }

    /** A sign-in that the provider vouches for: the account of [email] is signed in, made (with no password) on first use. */
    private fun signInOrCreate(r: Request, email: String): Any = signIn(r, account(email) ?: create(email, null, r))

    /** A token's base64url JSON [part] read as its claims, or null when it is none. */
    private fun claims(part: String?): Map<*, *>? =
        runCatching { Backend.gson.fromJson(String(java.util.Base64.getUrlDecoder().decode(part!!)), Map::class.java) }.getOrNull()

    fun account(email: String?): Account? = email?.let { synchronized(accounts) { accounts[it.trim().lowercase()] } }

    /** A new account; one made on the business site [r] came to is a business account of its e-mail's domain. */
    fun create(email: String, password: String?, r: Request): Account = synchronized(accounts) {
        Account((200000 + accounts.size + 1).toString(), email.trim(), password).also {
            accounts[it.email.lowercase()] = it
            if (ServerArea.isBusinessSite(r)) it.company = it.email.substringAfter('@').lowercase()
        }
    }

    /** The account with the id [uid], or null. */
    fun byUid(uid: String): Account? = synchronized(accounts) { accounts.values.firstOrNull { it.uid == uid } }

    /** The account signed in on the calling session, or null. Other areas use this for the signed-in user. */
    fun user(r: Request): Account? = r.session?.userId?.let { byUid(it) }

    /** Ties the caller's session to [account] and answers as the app's BaseResponse reads it. */
    fun signIn(r: Request, account: Account): Any {
        // a sign-in call without a known session (as after signing out) starts a new one
        val session = r.session ?: Session(UUID.randomUUID().toString().replace("-", ""), UUID.randomUUID().toString())
            .also { synchronized(Backend.state.sessions) { Backend.state.sessions[it.sid] = it } }
        setUser(session, account.uid)
        return Response(200, mapOf("status" to "SUCCESS", "uid" to account.uid), mapOf("sid" to session.sid, "token" to session.token))
    }

    /** Every session of the device's token acts for [uid]: a session refreshed with the token finds the same user. */
    fun setUser(session: Session, uid: String?) = synchronized(Backend.state.sessions) {
        Backend.state.sessions.values.filter { it.token == session.token }.forEach { it.userId = uid }
        session.userId = uid
    }

    fun loginError(message: String) = mapOf("status" to "ERROR", "message" to message)
}
