/*
 * Part of the backend stand-in (see Backend.kt): explore/details/CityImagesApi: a city's photo gallery
 * (GET /picapi/api/getLocImages/City/{destId}), each photo's address asked at the size the app gives. The data set holds no
 * photos: a city's photos are plain one-colour placeholder images served here, as is the city's own image that the
 * explore results and popular destinations name (/images/cities/{id}.jpg, to which the app adds its size).
 */
package com.pelratra.android.backend

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

object CityImagesApiArea : Area {
    private const val PHOTOS = 4

    override fun register(routes: Routes) {
        routes.get("/picapi/api/getLocImages/City/{destId}") { r ->
            val city = Backend.data.city(r.param("destId").orEmpty().trim()) ?: return@get emptyList<Any>()
            (1..PHOTOS).map { mapOf("id" to "${city.id}-$it", "url" to "/images/cities/${city.id}/$it.png?width=${r.param("width")}&height=${r.param("height")}") }
        }
        // a photo as it is, and as the app's resizing address asks for it
        for (root in listOf("/images/cities", "/rimg/images/cities")) {
            routes.get("$root/{name}") { r -> image(r.param("name").orEmpty().substringBefore('.'), 0) }
            routes.get("$root/{cityId}/{photo}") { r -> image(r.param("cityId").orEmpty(), r.param("photo").orEmpty().substringBefore('.').toIntOrNull() ?: 0) }
        }
    }

    /** The city's [n]th photo (0: its own image): a dark colour of the city's (white text shows on it), a shade darker each photo. */
    private fun image(cityId: String, n: Int): Response {
        Backend.data.city(cityId) ?: return Response(404, null)
        val hue = (cityId.hashCode() and 0xff) / 255f
        val image = BufferedImage(96, 54, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = java.awt.Color.getHSBColor(hue, 0.45f, 0.55f - 0.05f * n); fillRect(0, 0, 96, 54); dispose() }
        return Response(200, ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray(), contentType = "image/png")
    }
}
