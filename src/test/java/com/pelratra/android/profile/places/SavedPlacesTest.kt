package com.pelratra.android.profile.places

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp

/**
 * Job 70: a signed-in user saves a place found by the address search under a name, renames it and removes it; the
 * travel preferences' places show each change, read back from the account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class SavedPlacesTest {
    @Test
    fun addRenameRemovePlace() {
        val device = Device().startFromLauncher()
        device.signUp("pat@example.com")
        device.click("P").click("@id/preferencesRowClickableView").click("@id/placesRowClickableView")

        // a stay of the data set, found by a word of its name
        val hotel = Backend.data.hotels[0]
        device.click("Add a place").click("@id/placeAddressSearchView")
        device.type(null, hotel.name.substringAfterLast(" ")).step("wait:2").pick(hotel.name)
        device.type("Name this place", "Work trip base").click("Save")
        assertTrue(device.shows("Work trip base") && device.shows(hotel.name))

        device.click("Work trip base").type(null, "Old base").click("Edit")
        assertTrue(device.shows("Old base") && !device.shows("Work trip base"))

        device.swipe("Old base").click("Delete")
        // reopened: read back from the account
        device.back().click("@id/placesRowClickableView")
        assertFalse(device.shows("Old base"))
        assertTrue(device.shows("Add a place"))
    }
}
