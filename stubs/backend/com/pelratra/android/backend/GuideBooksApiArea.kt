/*
 * Part of the backend stand-in (see Backend.kt): guides/network/GuideBooksApi: what the session's user may do with
 * guides: anyone may read them; creating, saving, editing and deleting need a signed-in user.
 */
package com.pelratra.android.backend

object GuideBooksApiArea : Area {
    override fun register(routes: Routes) {
        routes.get("/a/api/guidebooks/v1/usersendpointpermissions") { r ->
            val session = r.session ?: return@get SessionArea.invalidSession()
            val signedIn = session.userId != null
            mapOf("canCreate" to signedIn, "canDoSomething" to true, "canRead" to true, "canSave" to signedIn, "canUpdateDelete" to signedIn)
        }
    }
}
