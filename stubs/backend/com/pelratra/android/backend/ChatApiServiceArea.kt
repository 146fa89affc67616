/*
 * Part of the backend stand-in (see Backend.kt): kayakhotels/chat/data/ChatApiService (/i/api/xenia/v1/...), the chat
 * between a guest and the hotel of a hotel stay of one of their trips (TripApiArea). Messages are kept per trip event
 * for the run, in the order written; the guest's come from the app, the hotel's from [hotelWrites] (the hotel's side
 * is not rebuilt). Pictures sent with a message are served back under /i/api/xenia/v1/files/.
 */
package com.pelratra.android.backend

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object ChatApiServiceArea : Area {
    /** A message: [attachments] are (path on this server, content type). */
    class Message(val id: String, val eventId: String, val authorType: String, val authorName: String?, val text: String?,
                  val attachments: List<Pair<String, String>>, val time: ZonedDateTime)

    private val messages get() = Backend.state.of("chat.messages") { ArrayList<Message>() }
    private val files get() = Backend.state.of("chat.files") { HashMap<String, Pair<ByteArray, String>>() }
    private val stamp = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxx")

    override fun register(routes: Routes) {
        routes.get("/i/api/xenia/v1/messages/{eventId}") { r ->
            val eventId = r.param("eventId").orEmpty()
            stay(r, eventId) ?: return@get noSuchStay(eventId)
            val all = synchronized(messages) { messages.filter { it.eventId == eventId } }
            // only those after the last one the app has
            val after = r.param("lastMessageId")?.let { last -> all.indexOfFirst { it.id == last } } ?: -1
            mapOf("chatMessages" to all.drop(after + 1).map { json(it, r) })
        }
        routes.get("/i/api/xenia/v1/suggestedMessages/{eventId}") { r ->
            val eventId = r.param("eventId").orEmpty()
            val stay = stay(r, eventId) ?: return@get noSuchStay(eventId)
            val hotel = (stay["place"] as? Map<*, *>)?.get("name") as? String ?: "the hotel"
            listOf("Early check-in" to "Can I check in early at $hotel?", "Late check-out" to "Can I check out late?",
                "Parking" to "Does $hotel have parking?").map { (label, text) -> mapOf("label" to label, "message" to text) }
        }
        routes.post("/i/api/xenia/v1/messages/{eventId}") { r ->
            val eventId = r.param("eventId").orEmpty()
            stay(r, eventId) ?: return@post noSuchStay(eventId)
            val body = r.jsonBody.asJsonObject
            val text = body.get("text")?.takeIf { !it.isJsonNull }?.asString
            val attachments = body.getAsJsonArray("attachments")?.map { a ->
                val o = a.asJsonObject
                o.get("url").asString.let { if (it.contains("/i/api/xenia/")) "/i/api/xenia/" + it.substringAfter("/i/api/xenia/") else it } to
                    (o.get("contentType")?.asString ?: "image/png")
            }.orEmpty()
            if (text.isNullOrBlank() && attachments.isEmpty()) return@post SessionArea.error(400, "EMPTY_MESSAGE", "Write a message")
            val account = HotelsCombinedServiceArea.user(r)
            val message = add(eventId, "GUEST", account?.firstName ?: account?.email, text, attachments)
            Response(200, Backend.gson.toJson(message.id), contentType = "application/json")
        }
        routes.get("/i/api/xenia/v1/files/{name}") { r ->
            val file = synchronized(files) { files[r.param("name")] } ?: return@get Response(404, null)
            Response(200, file.first, contentType = file.second)
        }
    }

    /**
     * The hotel of trip event [eventId] writes to its guest: [text], and a picture of [picture] (a PNG of that colour)
     * when given. Returns the message as the chat push carries it (GcmKayakHotelsChatNotification).
     */
    fun hotelWrites(eventId: String, hotelName: String, text: String, picture: java.awt.Color? = null): Map<String, Any?> {
        val attachments = picture?.let {
            val name = "photo-${synchronized(files) { files.size + 1 }}.png"
            val image = java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB)
            image.createGraphics().apply { color = it; fillRect(0, 0, 64, 48); dispose() }
            val bytes = java.io.ByteArrayOutputStream().also { out -> javax.imageio.ImageIO.write(image, "png", out) }.toByteArray()
            synchronized(files) { files[name] = bytes to "image/png" }
            listOf("/i/api/xenia/v1/files/$name" to "image/png")
        }.orEmpty()
        val message = add(eventId, "USER", hotelName, text, attachments)
        return mapOf("type" to "kayakhotelsincomingchat", "eventId" to eventId, "id" to message.id, "text" to text,
            "author" to mapOf("authorType" to "USER", "authorName" to hotelName))
    }

    private fun add(eventId: String, type: String, name: String?, text: String?, attachments: List<Pair<String, String>>): Message =
        synchronized(messages) {
            Message("msg-${messages.size + 1}", eventId, type, name, text, attachments, ZonedDateTime.now()).also { messages += it }
        }

    private fun json(m: Message, r: Request) = mapOf(
        "chatId" to m.id, "eventId" to m.eventId, "timestamp" to m.time.format(stamp),
        "author" to mapOf("authorType" to m.authorType, "authorName" to m.authorName),
        "message" to mapOf("text" to m.text, "attachments" to m.attachments.map { (path, type) ->
            mapOf("url" to if (path.startsWith("/")) "http://${r.headers["host"]}$path" else path, "contentType" to type)
        }),
    )

    /** The hotel event [eventId] of one of the signed-in user's trips, or null. */
    @Suppress("UNCHECKED_CAST")
    private fun stay(r: Request, eventId: String): Map<String, Any?>? {
        val user = r.session?.userId ?: return null
        return TripApiArea.tripsOf(user).values.asSequence().flatMap { (it["eventDetails"] as? List<Map<String, Any?>>).orEmpty() }
            .firstOrNull { it["tripEventId"].toString() == eventId && it["type"] == "HOTEL" }
    }

    private fun noSuchStay(eventId: String) = SessionArea.error(404, "EVENT_NOT_FOUND", "No hotel stay $eventId in your trips")
}
