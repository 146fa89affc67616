package com.pelratra.android.profile.hotelchains

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp

/**
 * Job 70: a signed-in user prefers a suggested property chain and avoids another found by the chain search, and prefers
 * one booking site and avoids another, each picked from the sites offered as the name is typed; the travel preferences
 * show them again when reopened. The chains screen, restored after the process died, loads the chains again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class HotelChainsAndBookingSitesTest {
    @Test
    fun preferAndAvoidChains() {
        val device = Device().startFromLauncher()
        device.signUp("ann@example.com")
        device.click("A").click("@id/preferencesRowClickableView")

        val chains = Backend.data.hotels.mapNotNull { it.chain }.distinct()
        val (preferred, avoided) = chains[0] to chains[1]
        device.click("@id/hotelChainsRowClickableView").click(preferred)
        device.click("Add a chain to avoid").type(null, avoided.take(3)).pick(avoided)
        device.back()
        assertTrue(device.shows(preferred))

        // reopened: read back from the account, each in its section
        device.back().click("@id/preferencesRowClickableView").click("@id/hotelChainsRowClickableView")
        val texts = device.texts()
        assertTrue(texts.indexOf(preferred) in texts.indexOf("Preferred chains")..texts.indexOf("Chains to avoid"))
        assertTrue(texts.indexOf(avoided) > texts.indexOf("Chains to avoid"))

        val sites = Backend.data.providers.map { it.name }
        val (preferredSite, avoidedSite) = sites[1] to sites[2]
        device.back().click("@id/bookingSitesRowClickableView")
        device.type("@id/searchPreferredBookingProviders", preferredSite.take(4)).pick(preferredSite)
        device.type("@id/searchAvoidedBookingProviders", avoidedSite.take(4)).pick(avoidedSite)
        device.back()
        assertTrue(device.shows(preferredSite))
        device.click("@id/bookingSitesRowClickableView")
        val sitesShown = device.texts()
        assertTrue(sitesShown.indexOf(preferredSite) in sitesShown.indexOf("Preferred booking sites")..sitesShown.indexOf("Booking sites to avoid"))
        assertTrue(sitesShown.indexOf(avoidedSite) > sitesShown.indexOf("Booking sites to avoid"))

        // the process died in the background: the chains screen comes back from its saved state, with a new view model
        device.back().click("@id/hotelChainsRowClickableView")
        val state = Bundle().also { androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(device.top, it) }
        val restored = Robolectric.buildActivity(HotelChainsActivity::class.java, device.top.intent).setup(state).get()
        device.settle()
        assertTrue(restored.findViewById<RecyclerView>(com.pelratra.android.R.id.rvPreferredHotelChains).adapter!!.itemCount > 0)
    }
}
