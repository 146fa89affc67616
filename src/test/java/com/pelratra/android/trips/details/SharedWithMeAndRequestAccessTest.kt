package com.pelratra.android.trips.details

import com.google.gson.JsonParser
import com.pelratra.android.backend.Backend
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.LocalDate
import java.time.ZoneOffset
import com.pelratra.android.testutil.signUp

/**
 * Job 58: another user (on another device) shares one trip with the signed-in user, who opens it from its link and sees
 * it without editing; the link to that user's other trip, not shared, asks the owner for access.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class SharedWithMeAndRequestAccessTest {
    @Test
    fun sharedTripShowsAndOtherTripAsksForAccess() {
        val device = Device().startFromLauncher()
        val city = Backend.data.cities.first()
        val sid = call("/k/run/auth/signup", "username" to "olga@example.com", "passwd" to "secret1")["sid"]!!
        val shared = trip(sid, "Olga in ${city.name}", city.name, 20)
        call("/a/api/trips/v3/shareTrip/add", "encodedTripId" to shared, "emailAddress" to "ben@example.com", "editor" to "false", sid = sid)
        val hidden = trip(sid, "Olga's surprise", city.name, 40)

        device.signUp("ben@example.com")
        device.link("/trips/$shared")
        // shared as viewer: the trip shows, with no notes to add and no failed price refresh over it
        assertTrue(device.texts().toString(), device.shows("Olga in ${city.name}") && !device.shows("Add note") && !device.shows("Refresh failed"))

        device.link("/trips/$hidden").click("Request access")
        assertTrue(device.texts().toString(), device.shows("Request sent"))
    }

    /** A trip the other user plans on their own device, [days] from today for three days; its id. */
    private fun trip(sid: String, name: String, destination: String, days: Long): String {
        val start = LocalDate.now(ZoneOffset.UTC).plusDays(days).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
        val body = call("/trips/json/v3/edit/trip", "tripName" to name, "destination" to destination, "startTimestamp" to "$start",
            "endTimestamp" to "${start + 2 * 86_400_000}", sid = sid)["body"]!!
        return JsonParser.parseString(body).asJsonObject["trip"].asJsonObject["encodedTripId"].asString
    }

    /** A form post to the app's server as another device makes it: its body and the session cookie it hands out. */
    private fun call(path: String, vararg form: Pair<String, String>, sid: String? = null): Map<String, String?> {
        val base = PreferenceAccess.getKayakUrl(path)
        val c = URL(base).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        sid?.let { c.setRequestProperty("Cookie", "sid=$it") }
        c.outputStream.use { out -> out.write(form.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray()) }
        val body = c.inputStream.use { it.readBytes().decodeToString() }
        val cookie = c.headerFields.filterKeys { it.equals("Set-Cookie", true) }.values.flatten().firstOrNull { it.startsWith("sid=") }?.substringAfter("sid=")?.substringBefore(';')
        return mapOf("body" to body, "sid" to (cookie ?: sid))
    }
}
