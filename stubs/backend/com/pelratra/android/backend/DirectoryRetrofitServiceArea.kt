/*
 * Part of the backend stand-in (see Backend.kt): directory/jobs/DirectoryRetrofitService: the airline directory (with each
 * airline's fees, in the user's currency) and the airport directory (airports with terminal maps, an airport's terminal maps), from the data set.
 * A terminal map's image is a plain placeholder: one solid colour, no drawing.
 */
package com.pelratra.android.backend

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/**
 * Answers the directory routes from the data set: airlines sorted by lowercase name, each
 * airline's bag fees in the caller's currency, airports listing terminals sorted by city, and one
 * map entry per terminal, each map served as the same grey PNG.
 */
object DirectoryRetrofitServiceArea : Area {
    override fun register(routes: Routes) {
        routes.get("/h/mobileapis/directory/airlines") { _ ->
            Backend.data.airlines.sortedBy { it.name.lowercase() }.map {
                mapOf("airlineCode" to it.code, "localizedName" to it.name, "logoPath" to null, "phone" to it.phone, "website" to it.website)
            }
        }
        routes.get("/h/mobileapis/fees?mask=json") { r ->
            val currency = CurrencyArea.of(r)
            fun fee(dollars: Int) = CurrencyArea.symbol(currency) + CurrencyArea.convert(dollars, currency)
            Backend.data.airlines.map {
                mapOf(
                    "airlineCode" to it.code,
                    "baggage" to listOf(
                        mapOf("text" to "Carry-on bag up to ${it.carryOn} cm: free", "url" to it.website),
                        mapOf("text" to "1st checked bag: ${fee(it.checkedBagFee)}", "url" to it.website),
                        mapOf("text" to "2nd checked bag: ${fee(it.secondBagFee)}", "url" to it.website),
                    ),
                )
            }
        }
        routes.get("/a/api/airports/v2/airportsWithMaps") { _ ->
            Backend.data.airports.filter { !it.terminals.isNullOrEmpty() }.sortedBy { it.city.name }.map {
                mapOf("airportCode" to it.code, "localizedAirportName" to it.name, "localizedCityDisplay" to "${it.city.name}, ${it.city.country}",
                    "latitude" to it.lat, "longitude" to it.lon)
            }
        }
        routes.get("/a/api/airports/v2/terminalMaps") { r ->
            Backend.data.airport(r.param("code").orEmpty())?.terminals.orEmpty().map {
                // The code parameter is never null here, since a missing code finds no airport and
                // gives an empty list.
                mapOf("name" to "Terminal $it", "pngPath" to "/rimg/terminalmaps/${r.param("code")!!.uppercase()}-$it.png")
            }
        }
        routes.get("/rimg/terminalmaps/{map}") { _ ->
            val image = BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB)
            val g = image.createGraphics()
            g.color = java.awt.Color(0xCFD8DC)
            g.fillRect(0, 0, image.width, image.height)
            g.dispose()
            val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
            Response(200, png, contentType = "image/png")
        }
    }
}
