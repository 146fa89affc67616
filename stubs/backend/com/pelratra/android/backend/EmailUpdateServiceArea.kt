/*
 * Part of the backend stand-in (see Backend.kt): preferences/email ChangeEmailAddressNetworkFragment.EmailUpdateService,
 * the signed-in user's new sign-in e-mail, confirmed with the account's current password; an address another
 * account holds, or a malformed one, is refused.
 */
package com.pelratra.android.backend

object EmailUpdateServiceArea : Area {
    override fun register(routes: Routes) {
        routes.post("/a/api/account/preferences/V1/login/update") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@post SessionArea.notSignedIn()
            val email = r.param("newEmail").orEmpty().trim()
            val accounts = HotelsCombinedServiceArea.accounts
            synchronized(accounts) {
                val ok = account.password != null && account.password == r.param("currentPassword") &&
                    email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) && email.lowercase() !in accounts
                if (ok) { accounts.remove(account.email.lowercase()); account.email = email; accounts[email.lowercase()] = account }
                ok
            }
        }
    }
}
