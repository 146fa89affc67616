/*
 * Part of the backend stand-in (see Backend.kt): setting/feedback/FeedbackService, the feedback form (/k/feedback),
 * sent as a multipart form. The stand-in reads its parts and keeps each message for the run; an answer with an
 * empty body is the app's "sent". A message with no text is refused.
 */
package com.pelratra.android.backend

object FeedbackServiceArea : Area {
    /** The feedback messages received, oldest first: their parts by name (posted, rating, username, body, consent ...). */
    val received get() = Backend.state.of("feedback") { ArrayList<Map<String, String>>() }

    override fun register(routes: Routes) {
        routes.post("/k/feedback") { r ->
            val parts = multipart(r)
            if (parts["body"].isNullOrBlank()) return@post Response(400, "Feedback text missing", contentType = "text/plain")
            synchronized(received) { received += parts }
            Response(200, "", contentType = "text/plain")
        }
    }

    /** The form-data parts of a multipart body, by name; each value is the part's text. */
    fun multipart(r: Request): Map<String, String> {
        val boundary = r.headers["content-type"].orEmpty().substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) return emptyMap()
        return r.body.split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        }.toMap()
    }
}
