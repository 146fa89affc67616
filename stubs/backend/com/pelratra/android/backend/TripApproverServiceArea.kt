/*
 * Part of the backend stand-in (see Backend.kt): k4b/service/TripApproverService, business travel's approvals. A business
 * account (one made on the business site, HotelsCombinedServiceArea) has as approvers its colleagues, the other accounts
 * of its e-mail domain, and asks one of them to approve a flight of one of its searches: the request is kept
 * for the run, pending (the approver answers outside the app). It belongs to the user's trip that the app names, else to
 * a trip of the user's to the flight's destination over its dates, made for the search's requests. A trip with requests
 * is a business trip showing their states counted (TripApiArea's summaries); a search of the same flights shows the
 * request on its result. The company's travel policy, as the searches of a business account show it on each fare: every
 * trip needs approval, and a fare more than 10 % above the search's lowest is out of policy.
 */
package com.pelratra.android.backend

import java.time.ZoneOffset
import kotlin.math.roundToInt

object TripApproverServiceArea : Area {
    /** A request for approval: who asks whom, for which result of which search, filed under which trip. */
    class Approval(val user: String, val approver: String, val search: FlightSearchApiArea.Search, val resultId: String,
                   val bookingId: String, val tripId: String) {
        val state = "PENDING"
    }

    private val approvals get() = Backend.state.of("k4b.approvals") { ArrayList<Approval>() }

    override fun register(routes: Routes) {
        routes.get("/i/api/k4b/v1/approvers") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@get SessionArea.notSignedIn()
            mapOf("approvers" to colleagues(account).map { approver(it) }, "defaultApproverEncodedUid" to null)
        }
        routes.post("/i/api/k4b/v1/requestApproval") { r ->
            val account = HotelsCombinedServiceArea.user(r) ?: return@post SessionArea.notSignedIn()
            val body = r.jsonBody.asJsonObject
            fun s(k: String) = body.get(k)?.takeIf { !it.isJsonNull }?.asString
            val approver = colleagues(account).firstOrNull { it.uid == s("approverEncodedUid") }
                ?: return@post SessionArea.error(400, "INVALID_APPROVER", "Choose one of your colleagues")
            val search = synchronized(FlightSearchApiArea.searches) { FlightSearchApiArea.searches[s("searchId")]?.first }
            val result = search?.let { FlightSearchApiArea.trips(it).firstOrNull { t -> t.id == s("resultId") } }
            if (search == null || result == null || result.providers.none { (p, _) -> "${result.id}-${p.code}" == s("bookingId") })
                return@post SessionArea.error(400, "INVALID_RESULT", "This result is no longer available")
            val tripId = s("encodedTripId")?.takeIf { id -> TripApiArea.tripsOf(account.uid).let { synchronized(it) { id in it } } }
                ?: tripFor(account.uid, search, result)
            synchronized(approvals) { approvals += Approval(account.uid, approver.uid, search, result.id, s("bookingId")!!, tripId) }
            Response(200)
        }
    }

    /** A business account's colleagues: the other accounts of its company's e-mail domain. */
    private fun colleagues(account: Account): List<Account> = if (account.company == null) emptyList() else
        synchronized(HotelsCombinedServiceArea.accounts) {
            HotelsCombinedServiceArea.accounts.values.filter { it.uid != account.uid && it.email.substringAfter('@').equals(account.company, true) }
        }

    private fun approver(a: Account) = mapOf("firstName" to a.firstName, "lastName" to a.lastName, "email" to a.email, "encodedUid" to a.uid,
        "initials" to (listOfNotNull(a.firstName, a.lastName).joinToString("") { it.take(1) }.ifEmpty { a.email.take(1) }).uppercase(),
        "profilePictureUrl" to null)

    /** The user's trip for the requests of [search]: made with the first, to the first leg's destination from its day to the last leg's. */
    private fun tripFor(user: String, search: FlightSearchApiArea.Search, result: FlightSearchApiArea.Trip): String {
        synchronized(approvals) { approvals.firstOrNull { it.user == user && it.search === search } }?.let { return it.tripId }
        val city = result.legs.first().segments.last().to.city
        fun day(d: java.time.LocalDate) = d.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        val trip = TripEditServiceArea.newTrip(city.name, city, day(result.legs.first().date), day(result.legs.last().arrival.toLocalDate()))
        val mine = TripApiArea.tripsOf(user)
        synchronized(mine) { mine[trip["encodedTripId"] as String] = trip }
        return trip["encodedTripId"] as String
    }

    /** What a trip's summary adds for its requests: a business trip, with the number of its requests in each state. */
    fun summaryOf(tripId: Any?): Map<String, Any?> {
        val states = synchronized(approvals) { approvals.filter { it.tripId == tripId }.map { it.state } }
        return if (states.isEmpty()) emptyMap() else mapOf("business" to true, "approvalSummary" to states.groupingBy { it }.eachCount())
    }

    /** The request [user] made for a result [resultId] of a search of the same flights as [search], as the results show it. */
    fun approvalDetails(user: String?, search: FlightSearchApiArea.Search, resultId: String): Map<String, Any?>? {
        fun flights(s: FlightSearchApiArea.Search) = s.legs.map { (from, to, day) -> Triple(from.map { it.code }, to.map { it.code }, day) } to s.cabin
        val approval = synchronized(approvals) { approvals.lastOrNull { it.user == user && it.resultId == resultId && flights(it.search) == flights(search) } }
            ?: return null
        val approver = HotelsCombinedServiceArea.byUid(approval.approver)
        return mapOf("approvalMessage" to "Approval requested from ${approver?.email}", "approvalState" to approval.state)
    }

    /** The travel policy of [traveller]'s company for a fare of [price] in a search whose lowest fare is [lowest]; none for others. */
    fun policy(traveller: Account?, price: Int, lowest: Int): Map<String, Any?>? {
        if (traveller?.company == null) return null
        val inPolicy = price <= (lowest * 1.1).roundToInt()
        return mapOf("isInPolicy" to inPolicy, "policyOutcome" to if (inPolicy) "In policy" else "Out of policy: over 10 % above the lowest fare",
            "requiresApproval" to true)
    }

    /** The policy's rules as a business account's results list them. */
    fun policySummary(traveller: Account?): Map<String, Any?>? = if (traveller?.company == null) null else
        mapOf("policyItems" to listOf("Every trip needs approval", "Fares up to 10 % above the lowest are in policy"))
}
