/*
 * Part of the backend stand-in (see Backend.kt): trips/TripNotesApi and the note calls of trips/network/api/TripApi: the
 * notes of a signed-in user's trips (and of the trips shared with the user as editor), written, changed and deleted, and taken along when a trip is merged into another;
 * kept per trip for the run. The stand-in keeps no
 * profile pictures, so a note has no avatar.
 */
package com.pelratra.android.backend

object TripNotesApiArea : Area {
    /** Per encoded trip id, its notes as the JSON names of TripNote. */
    private val notes get() = Backend.state.of("trips.notes") { HashMap<String, MutableList<MutableMap<String, Any?>>>() }

    override fun register(routes: Routes) {
        routes.get("/a/api/trips/v3/{tripId}/notes") { r -> ofTrip(r) { it.toList() } }
        routes.post("/a/api/trips/v3/{tripId}/notes") { r ->
            ofTrip(r) { list ->
                val now = System.currentTimeMillis()
                val note = noteFrom(r) + mapOf("encodedNoteId" to "N${nextId()}-${r.param("tripId")}", "encodedTripId" to r.param("tripId"),
                    "encodedCreatorUID" to r.session?.userId, "avatarURL" to null, "canEdit" to true, "creationDate" to now, "modificationDate" to now)
                note.toMutableMap().also { list += it }
            }
        }
        routes.put("/a/api/trips/v3/{tripId}/notes/{noteId}") { r ->
            ofTrip(r) { list ->
                val note = list.firstOrNull { it["encodedNoteId"] == r.param("noteId") } ?: return@ofTrip SessionArea.error(404, "NOTE_NOT_FOUND", "Note not found")
                note.putAll(noteFrom(r).filterKeys { it in listOf("text", "places", "links") })
                note["modificationDate"] = System.currentTimeMillis()
                note
            }
        }
        routes.delete("/a/api/trips/v3/{tripId}/notes/{noteId}") { r ->
            ofTrip(r) { list -> if (list.removeIf { it["encodedNoteId"] == r.param("noteId") }) Response(204, "") else SessionArea.error(404, "NOTE_NOT_FOUND", "Note not found") }
        }
    }

    /** A note number never handed out before in this run. */
    private fun nextId() = Backend.state.of("trips.notes.lastId") { java.util.concurrent.atomic.AtomicInteger() }.incrementAndGet()

    /** The notes of trip [from], now notes of trip [into] (a merge). */
    fun move(from: String, into: String) {
        val moved = synchronized(notes) { notes.remove(from) } ?: return
        moved.forEach { it["encodedTripId"] = into }
        synchronized(notes) { notes.getOrPut(into) { ArrayList() } }.let { synchronized(it) { it += moved } }
    }

    @Suppress("UNCHECKED_CAST")
    private fun noteFrom(r: Request) = Backend.gson.fromJson(r.body, Map::class.java) as Map<String, Any?>

    /** Runs [block] on the notes of the trip named in the path when it is one of the signed-in user's trips or shared with the user as editor. */
    private fun ofTrip(r: Request, block: (MutableList<MutableMap<String, Any?>>) -> Any?): Any? {
        val user = r.session?.userId ?: return SessionArea.error(403, "NOT_LOGGED_IN", "Sign in to see your trips")
        val tripId = r.param("tripId")!!
        if (TripApiArea.tripsOf(user).let { synchronized(it) { tripId !in it } } &&
            TripApiArea.sharedTrip(user, tripId)?.third?.get("editor") != true) return SessionArea.error(404, "TRIP_NOT_FOUND", "Trip not found")
        val list = synchronized(notes) { notes.getOrPut(tripId) { ArrayList() } }
        return synchronized(list) { block(list) }
    }
}
