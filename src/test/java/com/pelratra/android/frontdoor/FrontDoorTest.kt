/*
 * Walks a new user's first start from the launcher, through the consent splash and the login
 * screen, to the front door and its drawer. It also checks that the front-door unit deserializer
 * reads a list card whose content has no items as an empty list.
 */
package com.pelratra.android.frontdoor

import com.google.gson.GsonBuilder
import com.pelratra.android.Splash
import com.pelratra.android.frontdoor.network.FrontDoorUnitJsonDeserializer
import com.pelratra.android.frontdoor.network.itemlists.StyledItemList
import com.pelratra.android.frontdoor.network.layout.model.CardSection
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The start as a new user makes it: the launcher, the consent, the front door.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class FrontDoorTest {

    @Test
    fun firstStartWaitsForConsentThenShowsTheFrontDoorWithItsSearchField() {
        val device = Device()
        device.launch(device.launcherIntent())
        assertEquals(Splash::class.java, device.top.javaClass)
        assertTrue(device.shows("By using this app you agree"))

        // Accepting consent leads to the login/signup screen, which a new user can skip.
        device.click("OK")
        assertEquals(com.pelratra.android.login.LoginSignupActivity::class.java, device.top.javaClass)
        device.click("Skip")
        // The Not now prompt does not always appear, so it is dismissed only if shown.
        if (device.shows("Not now")) device.click("Not now")
        assertEquals(FrontDoorActivity::class.java, device.top.javaClass)
        assertTrue(device.shows("Flights"))

        device.click("Open menu")
        assertTrue(device.shows("Trips"))
    }

    @Test
    fun aListUnitWithoutItemsReadsAsAnEmptyList() {
        val gson = GsonBuilder().registerTypeAdapter(CardSection::class.java, FrontDoorUnitJsonDeserializer()).create()
        // The content object names an item style but has no items array.
        val unit = gson.fromJson("{\"style\":\"quarterCardList\",\"content\":{\"itemStyle\":\"generic\"}}", CardSection::class.java)
        assertTrue((unit.content as StyledItemList).items.isEmpty())
    }
}
