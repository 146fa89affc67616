/*
 * Part of the backend stand-in (see Backend.kt): smarty/popular/SmartyApi's airline lookup (getSmartyAirlines, s=airline), as the
 * flight tracker's airline fields ask it: the data set's airlines whose code starts with the text typed, or whose name does from the
 * start of one of its words on (the text may run over several words: "Air F" finds Air France).
 * Each is shown as "name (code)", the form the trip flight editor reads the code back from.
 */
package com.pelratra.android.backend

object SmartyAirlinesArea : Area {
    override fun register(routes: Routes) {
        routes.get("/mv/marvel?s=airline") { r ->
            val q = r.param("where").orEmpty().trim()
            Backend.data.airlines
                .filter { q.isNotEmpty() && (it.code.startsWith(q, true) || it.name.indices.any { i -> (i == 0 || it.name[i - 1] in " -") && it.name.startsWith(q, i, true) }) }
                .map { mapOf("loctype" to "airline", "displayname" to "${it.name} (${it.code})", "shortdisplayname" to it.name, "ac" to it.code, "airlinename" to it.name, "squareLogo" to "/img/airlines/${it.code}.png") }
        }
    }
}
