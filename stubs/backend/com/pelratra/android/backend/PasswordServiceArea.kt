/*
 * Part of the backend stand-in (see Backend.kt): preferences/password ChangePasswordNetworkFragment.PasswordService,
 * the signed-in user's password change. The current password must be the account's (an account made by e-mail link
 * has none yet, and gets its first one here); the two new ones must match and have at least 6 characters.
 */
package com.pelratra.android.backend

object PasswordServiceArea : Area {
    override fun register(routes: Routes) {
        routes.post("/a/api/account/preferences/V1/password/update") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@post SessionArea.notSignedIn()
            val newPassword = r.param("newPassword1").orEmpty()
            val ok = (account.password == null || account.password == r.param("currentPassword")) &&
                newPassword == r.param("newPassword2") && newPassword.length >= 6
            if (ok) account.password = newPassword
            ok
        }
    }
}
