/*
 * Calls DeepLinkRouter.buildIntent on parsed URLs and checks that it returns null or a stack of
 * intents. The stack's intents must name the expected screens and carry the link's extras. Apart
 * from the test with a foreign host, the links are built on the brand's own site by
 * PreferenceAccess.getKayakUrl.
 */
package com.pelratra.android.deeplink

import android.net.Uri
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.frontdoor.FrontDoorActivity
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.run.Device
import com.pelratra.android.pricealerts.newpricealerts.PriceAlertListActivity
import com.pelratra.android.trips.details.TripDetailsActivity
import com.pelratra.android.trips.summaries.activities.TripsSummariesActivity
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Which links of which hosts the router opens in the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class DeepLinkRouterTest {
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test, so every route call sees the server list.
     */
    @Before
    fun theAppKnowsTheSitesOfItsBrand() {
        // an online device (nothing is launched), on which the app fetches the brand's sites as its start does
        Device()
        // blockingGet waits until the list has arrived.
        KoinJavaComponent.get<ServersRepository>(ServersRepository::class.java).prodServerList.subscribeOn(Schedulers.io()).blockingGet()
    }

    /**
     * Null means no screen takes the link; otherwise the tests read the stack's intents in order.
     */
    private fun route(url: String) = DeepLinkRouter.buildIntent(context, Uri.parse(url), null, false)

    @Test
    fun aPathNoHandlerTakesGivesNoScreen() {
        // This host is the brand's, yet this path still gives null.
        assertNull(route(PreferenceAccess.getKayakUrl("/news/tools-for-travels-return")))
    }

    @Test
    fun aHostThatIsNoSiteOfTheBrandGivesNoScreen() {
        assertNull(route("https://www.elsewhere.example/trips"))
    }

    @Test
    fun aTripLinkOpensThatTripOverTheTripsListAndTheFrontDoor() {
        val stack = route(PreferenceAccess.getKayakUrl("/trips/AbC123"))!!
        // The front door comes first and the trip details last, with the trips list between them.
        assertEquals(listOf(FrontDoorActivity::class.java.name, TripsSummariesActivity::class.java.name, TripDetailsActivity::class.java.name),
            stack.intents.map { it.component!!.className })
        // The id is the path segment after /trips/.
        assertEquals("AbC123", stack.intents.last().getStringExtra("KEY_TRIP_ID"))
        // Only the last intent is checked for the deep-link flag.
        assertTrue(stack.intents.last().getBooleanExtra(DeepLinkRouter.KEY_LAUNCHED_FROM_DEEP_LINK, false))

        // the shared form: the id after its '!', then the hash
        val shared = route(PreferenceAccess.getKayakUrl("/trips/!AbC123/h/xyz"))!!.intents.last()
        assertEquals("AbC123", shared.getStringExtra("KEY_TRIP_ID"))
        // The segment after /h/ becomes the trip hash.
        assertEquals("xyz", shared.getStringExtra("KEY_TRIP_HASH"))
    }

    @Test
    fun aHermesRedirectLinkWithoutItsPayloadGivesNoScreen() {
        // The bare redirect path without its payload gives null.
        assertNull(route(PreferenceAccess.getKayakUrl("/h/hermes/redirect/in/v2")))
    }

    @Test
    fun anAffiliateLinkOpensTheLinkItCarries() {
        // The screen comes from the url parameter, /alerts; the a parameter does not change it.
        val stack = route(PreferenceAccess.getKayakUrl("/in?url=/alerts&a=partner1"))!!
        assertEquals(PriceAlertListActivity::class.java.name, stack.intents.last().component!!.className)
    }
}
