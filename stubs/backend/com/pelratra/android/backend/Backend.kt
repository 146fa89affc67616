/*
 * A stand-in for the app's own backend, which can't be had here: a small HTTP server on 127.0.0.1 that answers the
 * endpoints the app's jobs call, computed from the request and the hand-written data set in stubs/backend/data.
 * It is compiled with the tests and the start command only, never into the app. HostedKayak starts it and points
 * the app's server setting (the custom server of the sites admin screen) at it.
 */
package com.pelratra.android.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

/** One call as the app made it. */
class Request(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val form: Map<String, String>,
    val body: String,
    val headers: Map<String, String>,
    val cookies: Map<String, String>,
) {
    var pathParams: Map<String, String> = emptyMap()
        internal set

    /** A path, query or form parameter. */
    fun param(name: String): String? = pathParams[name] ?: query[name] ?: form[name]

    fun <T> json(type: Class<T>): T = Backend.gson.fromJson(body, type)

    val jsonBody: JsonElement get() = Backend.gson.fromJson(body, JsonElement::class.java)

    /** The session this call belongs to, from the sid cookie the session endpoint handed out. */
    val session: Session? get() = cookies["sid"]?.let { synchronized(Backend.state.sessions) { Backend.state.sessions[it] } }
}

/** An answer: [body] is sent as is when it is a String, else as JSON. */
class Response(val status: Int = 200, val body: Any? = null, val cookies: Map<String, String> = emptyMap(), val contentType: String? = null)

/** A device session: its user, once signed in. */
class Session(val sid: String, val token: String, var userId: String? = null)

/** What the app's users create during a run; a new run (a new Application) starts from none. */
class State {
    val sessions = HashMap<String, Session>()
    /** Events the app sent for tracking (Vestigo, impressions ...), kept for the run. */
    val tracked = ArrayList<String>()
    /** Per service area, what it keeps (accounts, alerts, trips ...). */
    val areas = HashMap<String, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> of(area: String, create: () -> T): T = synchronized(areas) { areas.getOrPut(area, create) as T }
}

/** A service area: one file each, named after the app's interface it answers, registering its endpoints. */
interface Area {
    fun register(routes: Routes)
}

class Routes {
    internal class Route(val method: String, val segments: List<String>, val fixedQuery: Map<String, String>, val handler: (Request) -> Any?) {
        val literalCount = segments.count { !it.startsWith("{") } * 10 + fixedQuery.size
    }

    internal val all = ArrayList<Route>()

    /** [template] is a path with {name} segments, optionally with query parameters that the call must carry. */
    fun on(method: String, template: String, handler: (Request) -> Any?) {
        val path = template.substringBefore('?')
        all += Route(method, split(path), parseQuery(template.substringAfter('?', "")), handler)
        all.sortByDescending { it.literalCount }
    }

    fun get(template: String, handler: (Request) -> Any?) = on("GET", template, handler)
    fun post(template: String, handler: (Request) -> Any?) = on("POST", template, handler)
    fun put(template: String, handler: (Request) -> Any?) = on("PUT", template, handler)
    fun delete(template: String, handler: (Request) -> Any?) = on("DELETE", template, handler)

    internal fun match(r: Request): Route? {
        val segments = split(r.path)
        for (route in all) {
            if (route.method != r.method || route.segments.size != segments.size) continue
            if (route.fixedQuery.any { (k, v) -> r.query[k] != v }) continue
            val params = HashMap<String, String>()
            val ok = route.segments.indices.all { i ->
                val t = route.segments[i]
                if (t.startsWith("{")) { params[t.trim('{', '}')] = segments[i]; true } else t.equals(segments[i], ignoreCase = true)
            }
            if (ok) { r.pathParams = params; return route }
        }
        return null
    }

    private fun split(path: String) = path.trim('/').split('/').filter { it.isNotEmpty() }
}

internal fun parseQuery(q: String): Map<String, String> = q.split('&').filter { it.isNotEmpty() }.associate {
    URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
}

object Backend {
    val gson: Gson = GsonBuilder().serializeNulls().create()

    /** The service areas; each job's area adds its file here. */
    private val areas: List<Area> = listOf(
        SessionArea,
        ServerArea,
        CurrencyArea,
        ExperimentsArea,
        FrontDoorApiArea,
        TripsPreferencesApiArea,
        InboxSubscriptionApiArea,
        PopularDestinationsServiceArea,
        GuideBooksApiArea,
        GuideTagsApiArea,
        PlaceSearchServiceArea,
        PoiApiArea,
        ProviderStylingServiceArea,
        SmartyArea,
        TrackingArea,
        FlightTrackerApiArea,
        FlightLookupServiceArea,
        DirectoryRetrofitServiceArea,
        SmartyAirlinesArea,
        SmartyHotelChainsArea,
        PaymentServiceArea,
        PciServiceArea,
        PriceAlertsApiArea,
        HotelSearchPollArea,
        HotelDetailsFetcherArea,
        CarSearchApiArea,
        CarDetailsServiceArea,
        CarSearchApiByTypeArea,
        AirportDetailsApiArea,
        ShortUrlArea,
        ServerFeaturesArea,
        PushServiceArea,
        ExploreServiceArea,
        AirportWeatherApiArea,
        CityImagesApiArea,
        TripApiArea,
        SaveForLaterApiArea,
        TripEditServiceArea,
        CheckInApiArea,
        TripSummariesApiArea,
        TripNotesApiArea,
        TripSharingApiArea,
        BookingReceiptApiArea,
        HotelBuzzApiArea,
        FPPCalendarApiArea,
        HotelsCombinedServiceArea,
        MagicLinkApiArea,
        AccountPreferencesApiArea,
        ChatApiServiceArea,
        HotelInfoServiceArea,
        PasswordServiceArea,
        EmailUpdateServiceArea,
        FeedbackServiceArea,
        ProfileSettingsServiceArea,
        PaymentMethodsRetrofitServiceArea,
        TravelersCacheServiceArea,
        SubscriptionServiceArea,
        FlightSearchApiArea,
        FlightDetailsApiArea,
        PricePredictionServiceArea,
        BaggageDimensionsApiArea,
        SearchHistoryApiArea,
        NearbyAirportsApiArea,
        NearbyCitiesApiArea,
        FlightDealsApiArea,
        PriceCalendarApiArea,
        TripApproverServiceArea,
    )

    private val routes = Routes().also { r -> areas.forEach { it.register(r) } }
    private var server: HttpServer? = null

    @Volatile lateinit var state: State
        private set

    val data: Data by lazy { Data.load() }

    /** Requests being answered, and when the last answer went out: the user's side waits for the app's calls. */
    val inFlight = java.util.concurrent.atomic.AtomicInteger()
    @Volatile var lastAnswer = 0L

    /** Starts the server once per process and begins a new run; returns its port. */
    @Synchronized
    fun start(): Int {
        state = State()
        server?.let { return it.address.port }
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.executor = Executors.newCachedThreadPool { Thread(it, "backend").apply { isDaemon = true } }
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        return s.address.port
    }

    private fun handle(x: HttpExchange) {
        inFlight.incrementAndGet()
        try { answer(x) } finally { lastAnswer = System.currentTimeMillis(); inFlight.decrementAndGet() }
    }

    private fun answer(x: HttpExchange) {
        val response = try {
            val body = x.requestBody.readBytes().toString(Charsets.UTF_8)
            val headers = x.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") }
            val form = if (headers["content-type"].orEmpty().startsWith("application/x-www-form-urlencoded")) parseQuery(body) else emptyMap()
            val cookies = headers["cookie"].orEmpty().split(';').map { it.trim() }.filter { '=' in it }
                .associate { it.substringBefore('=') to it.substringAfter('=') }
            val request = Request(x.requestMethod, x.requestURI.rawPath.let { URLDecoder.decode(it, "UTF-8") },
                parseQuery(x.requestURI.rawQuery.orEmpty()), form, body, headers, cookies)
            val route = routes.match(request)
            if (route == null) {
                println("Backend: no endpoint for ${request.method} ${x.requestURI}")
                Response(404, mapOf("errors" to listOf(mapOf("code" to "NOT_FOUND", "description" to "No such endpoint"))))
            } else when (val out = route.handler(request)) {
                is Response -> out
                else -> Response(200, out)
            }
        } catch (e: Exception) {
            System.err.println("Backend: ${x.requestMethod} ${x.requestURI} failed: $e")
            e.printStackTrace()
            Response(500, mapOf("errors" to listOf(mapOf("code" to "SERVER_ERROR", "description" to e.toString()))))
        }
        val bytes = when (val b = response.body) {
            null -> ByteArray(0)
            is String -> b.toByteArray()
            is ByteArray -> b
            else -> gson.toJson(b).toByteArray()
        }
        val type = response.contentType ?: if (response.body is String || response.body is ByteArray) "text/plain; charset=utf-8" else "application/json; charset=utf-8"
        x.responseHeaders.add("Content-Type", type)
        response.cookies.forEach { (k, v) -> x.responseHeaders.add("Set-Cookie", "$k=$v; Path=/") }
        x.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) x.responseBody.use { it.write(bytes) } else x.close()
    }
}
