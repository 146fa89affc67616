/* Part of the backend stand-in (see Backend.kt): smarty/popular/SmartyApi: airport, city and hotel autocomplete. */
package com.pelratra.android.backend

object SmartyArea : Area {
    override fun register(routes: Routes) {
    }
}
