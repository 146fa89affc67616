package com.pelratra.android.frontdoor.searchforms.packages

import com.pelratra.android.run.Device
import com.pelratra.android.streamingsearch.results.list.packages.PackageSearchResultsWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 36: the packages form (destination, origin, the proposed dates, one more traveler) opens the packages results
 * page at the URL the app builds from the form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class PackageSearchFormTest {

    @Test
    fun theFormOpensTheResultsPageBuiltFromIt() {
        val device = Device().startFromLauncher().click("Search packages").click("Packages")
        assertEquals(PackageSearchFormActivity::class.java, device.top.javaClass)
        device.type("@id/destination", "Ber").pick("Berlin").type("@id/origin", "Zur").pick("Zurich")
            .click("2 travelers").click("+").click("Done")
        assertTrue(device.texts().toString(), device.shows("3 travelers"))

        device.click("Search packages")
        assertEquals(PackageSearchResultsWebViewActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Berlin, Berlin, Germany") && device.shows("3 adults"))
        val url = device.pages().first()
        // from Zurich (airport ZRH) to the city of Berlin, the form's dates, three adults and no children
        assertTrue(url, Regex("/packages/Zurich-ZBER-C/\\d{4}-\\d\\d-\\d\\d/\\d{4}-\\d\\d-\\d\\d/.*/3/0,0,0/ZRH$").containsMatchIn(url))

        // back on the form, the screen turns with a child's age picker open: the form, its sheet and the picker are made anew
        device.back().click("3 travelers").click("+", row = "Children").click("Child 1")
        device.top.recreate()
        device.settle().pick("5 years")
        assertTrue(device.texts().toString(), device.shows("5 years"))
    }
}
