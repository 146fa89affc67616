/*
 * Part of the backend stand-in (see Backend.kt): smarty/popular/SmartyApi's airline lookup (getSmartyAirlines, s=airline), as the
 * flight tracker's airline fields ask it: the data set's airlines whose code starts with the text typed, or whose name has, in order,
 * a word starting with each word typed ("Air F" finds Air France, "Brit Air" British Airways).
 * Each is shown as "name (code)", the form the trip flight editor reads the code back from.
 */
package com.pelratra.android.backend

object SmartyAirlinesArea : Area {
    override fun register(routes: Routes) {
        routes.get("/mv/marvel?s=airline") { r ->
            val q = r.param("where").orEmpty().trim()
            val typed = q.split(Regex("\\s+"))
            Backend.data.airlines
                .filter { q.isNotEmpty() && (it.code.startsWith(q, true) || it.name.split(' ', '-').iterator().let { words -> typed.all { t -> words.asSequence().any { w -> w.startsWith(t, true) } } }) }
                .map { mapOf("loctype" to "airline", "displayname" to "${it.name} (${it.code})", "shortdisplayname" to it.name, "ac" to it.code, "airlinename" to it.name, "squareLogo" to "/img/airlines/${it.code}.png") }
        }
    }
}
