/*
 * Part of the backend stand-in (see Backend.kt): common/api/ServerApi: the brand's list of sites (the stand-in is one
 * site, the United States one, at the address the app reached it on) and the static server properties of that site.
 */
package com.pelratra.android.backend

object ServerArea : Area {
    override fun register(routes: Routes) {
        routes.get("/a/api/countrypickerlite/brand/list") { r ->
            listOf(mapOf("fullDomainName" to "http://${r.headers["host"]}", "countryName" to "United States", "countryCode" to "us",
                "currencyCode" to "USD", "defaultDomain" to true))
        }
        routes.get("/a/api/staticdata/serverConfigData") { _ ->
            mapOf(
                // the car classes of the data set, as the car search's filters group them
                "carClassGroups" to Backend.data.cars.classes.map { mapOf("filterCode" to it.code, "displayName" to it.name) },
                // the property types of the data set's hotels: apartments are rentals, the others places to stay
                "propertyGroups" to listOf(mapOf("filterCode" to "stays", "displayName" to "Hotels and more"),
                    mapOf("filterCode" to "rentals", "displayName" to "Rentals")),
                "propertyTypes" to Backend.data.hotels.map { it.type }.distinct().sorted().map {
                    mapOf("filterCode" to it, "displayName" to it.replaceFirstChar(Char::uppercase), "groupFilterCode" to if (it == "apartment") "rentals" else "stays")
                },
                "carSearchConfig" to emptyMap<String, Any>(),
                "hotelSearchConfig" to emptyMap<String, Any>(),
                "packageSearchConfig" to emptyMap<String, Any>(),
                "dealBadgesEnabled" to emptyMap<String, Any>(),
                // a United States site: not a European one, no imprint
                "europeanLocale" to false,
                "isEULocale" to false,
                "showImpressum" to false,
                // the mailbox that booking confirmations are forwarded to, to add them to the trips
                "tripsEmailAddress" to "trips@mail.example",
            )
        }
    }
}
