/*
 * Part of the backend stand-in (see Backend.kt): common/api/ServerApi: the brand's list of sites (the United States
 * one, at the address the app first reaches, the United Kingdom one, and the United States business site, whose
 * accounts are business accounts) and the static server properties of a site; and the config overrides that each new
 * device session carries (SessionArea).
 */
package com.pelratra.android.backend

import java.io.File
import java.util.concurrent.ConcurrentHashMap

object ServerArea : Area {
    init {
        // A site switch fetches the new site's properties over https, which this plain-http server cannot answer: the
        // server drops a request it has not read within 2 s (set before the server starts), so that call fails at once
        // as against a site without TLS, instead of after the app's 60-s timeout, and the switch goes on.
        System.setProperty("sun.net.httpserver.maxReqTime", "2")
        // The business site's name is one more name of this machine: the device resolves names from this machine's
        // hosts file with that name added (read when the first name is resolved, before the server starts).
        val hosts = File.createTempFile("hosts", "").apply { deleteOnExit() }
        hosts.writeText(File("/etc/hosts").takeIf { it.canRead() }?.readText().orEmpty() + "\n127.0.0.1 localhost $BUSINESS_HOST\n")
        System.setProperty("jdk.net.hosts.file", hosts.path)
    }

    /** The business site's host: its name holds the app's business marker (ServerConfig.PROD_K4B_SUBDOMAIN). */
    const val BUSINESS_HOST = "business.localhost"

    /** Whether [r] came to the business site. */
    fun isBusinessSite(r: Request) = r.headers["host"].orEmpty().substringBeforeLast(':') == BUSINESS_HOST

    /**
     * The site's config overrides, handed to each new session: features switched on or off by name, and the app
     * versions the site announces (minimumVersionCode, currentVersionCode, currentVersionName). A test may set them
     * for its run.
     */
    val configOverrides: MutableMap<String, Any> get() = Backend.state.of("server.configOverrides") {
        // the site offers package holidays (the packages vertical of the front door)
        ConcurrentHashMap<String, Any>(mapOf("feature.android-kpack" to true,
            // the recent searches of the front door and the pickers (the user's search history, SearchHistoryApiArea)
            "feature.android-fd-recent-searches-phoenix" to true,
            // the filters set on a search are kept for the next search of the same places
            "feature.mob-keep-filters" to true,
            // as a United States site it offers its users the Do Not Sell choice (CCPA)
            "feature.mob-ccpa" to true,
            // bookings are read from a connected mailbox
            "feature.trips-email-sync" to true))
    }

    /**
     * The config overrides a new session of [user] on the site [r] came to carries: the site's (the business site offers
     * business travel), and the server features the user switched on.
     */
    fun configOverridesOf(user: String, r: Request): Map<String, Any> = HashMap(configOverrides) +
        (if (isBusinessSite(r)) mapOf("feature.mobile-k4b" to true) else emptyMap()) + ServerFeaturesArea.activeFor(user).associate { "feature.$it" to true }

    /**
     * The brand's sites, each at an address of its own, as the brand's sites are: the United States one on 127.0.0.1 and
     * the United Kingdom one under the name localhost and the business one under BUSINESS_HOST, all this server.
     */
    fun sites(r: Request): List<Map<String, Any>> {
        val port = r.headers["host"].orEmpty().substringAfterLast(':')
        return listOf(mapOf("fullDomainName" to "http://127.0.0.1:$port", "countryName" to "United States", "countryCode" to "us",
            "currencyCode" to "USD", "defaultDomain" to true),
            mapOf("fullDomainName" to "http://localhost:$port", "countryName" to "United Kingdom", "countryCode" to "gb",
                "currencyCode" to "GBP", "defaultDomain" to false),
            mapOf("fullDomainName" to "http://$BUSINESS_HOST:$port", "countryName" to "United States (business)", "countryCode" to "us",
                "currencyCode" to "USD", "defaultDomain" to false))
    }

    /** The site of [sites] a call was made to, by the address it reached this server under. */
    fun siteAt(r: Request): Map<String, Any> = sites(r).first { it["fullDomainName"] == "http://${r.headers["host"]}" }

    /** The country code of the site a call was made to: "gb" or "us". */
    fun siteOf(r: Request): String = siteAt(r)["countryCode"] as String

    override fun register(routes: Routes) {
        routes.get("/a/api/countrypickerlite/brand/list") { r -> sites(r) }
        routes.get("/a/api/staticdata/serverConfigData") { r ->
            mapOf(
                // the car classes of the data set, as the car search's filters and the front door's car types group them
                "carClassGroups" to Backend.data.cars.classes.map { mapOf("filterCode" to it.code, "displayName" to it.name,
                    "imageUrl" to "/images/cars/classes/${it.code.lowercase()}.png") },
                // the property types of the data set's hotels: apartments are rentals, the others places to stay
                "propertyGroups" to listOf(mapOf("filterCode" to "stays", "displayName" to "Hotels and more"),
                    mapOf("filterCode" to "rentals", "displayName" to "Rentals")),
                "propertyTypes" to Backend.data.hotels.map { it.type }.distinct().sorted().map {
                    mapOf("filterCode" to it, "displayName" to it.replaceFirstChar(Char::uppercase), "groupFilterCode" to if (it == "apartment") "rentals" else "stays",
                        "imageUrl" to "/images/stays/types/$it.png")
                },
                // the flight traveller types' ages, by passenger type code
                "ptcRanges" to listOf(Triple("ADT", "Adults", 18 to 64), Triple("SNR", "Seniors", 65 to null), Triple("STD", "Students", 18 to null),
                    Triple("YTH", "Youths", 12 to 17), Triple("CHD", "Children", 2 to 11), Triple("INS", "Infants on seat", 0 to 1),
                    Triple("INL", "Infants on lap", 0 to 1)).associate { (code, label, ages) ->
                    code to mapOf("label" to label, "description" to (if (ages.second == null) "${ages.first}+" else "${ages.first}-${ages.second}"),
                        "bounds" to mapOf("first" to ages.first, "second" to ages.second))
                },
                // the United Kingdom site asks the car search's driver's age (in the app's default age bounds)
                "carSearchConfig" to if (siteOf(r) == "gb") mapOf("showDriverAgeInput" to true) else emptyMap<String, Any>(),
                "hotelSearchConfig" to emptyMap<String, Any>(),
                "packageSearchConfig" to emptyMap<String, Any>(),
                "dealBadgesEnabled" to emptyMap<String, Any>(),
                // a United States site: not a European one, no imprint
                "europeanLocale" to false,
                "isEULocale" to false,
                "showImpressum" to false,
                // the mailbox that booking confirmations are forwarded to, to add them to the trips
                "tripsEmailAddress" to "trips@mail.example",
                // the phone number forms' country calling codes; texts go to the site's country by default
                "countryCallingCodes" to listOf(Triple("United States", "+1", true), Triple("United Kingdom", "+44", false),
                    Triple("Germany", "+49", false)).map { (name, code, sms) -> mapOf("countryName" to name, "callingCode" to code, "isSmsDefault" to sms) },
            )
        }
    }
}
