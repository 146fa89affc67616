/*
 * Part of the backend stand-in (see Backend.kt): deeplink/ShortUrlExpander's ShortUrlService: the full link that a short
 * link's hash stands for, on the site the app reached. The short links are the few below; an unknown hash is answered
 * unsuccessful, as the app checks.
 */
package com.pelratra.android.backend

object ShortUrlArea : Area {
    /** The short links the site has handed out: hash to the path (and query) of the page it stands for. */
    private val links = mapOf(
        "zrhber" to "/flights/ZRH-BER/2027-03-12/2027-03-19/2adults",
        "trips" to "/trips",
        "alerts" to "/alerts",
    )

    override fun register(routes: Routes) {
        routes.get("/a/api/urlshortener/getFullUrl") { r ->
            val path = links[r.param("urlHash")] ?: return@get mapOf("success" to false)
            mapOf("success" to true, "fullUrl" to "http://${r.headers["host"]}$path")
        }
    }
}
