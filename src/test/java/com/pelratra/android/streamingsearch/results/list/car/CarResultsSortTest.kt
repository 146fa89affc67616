package com.pelratra.android.streamingsearch.results.list.car

import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The cheapest sort orders Zurich's offers by their daily price, whatever their class or agency. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class CarResultsSortTest {

    @Test
    fun theCheapestSortOrdersByPrice() {
        val device = Device().startFromLauncher().click("Search cars").click("Cars")
            .type("@id/pickup", "Zur").pick("Zurich").click("Search cars").click("Cheapest")
        // after the sort bar's three prices: Sixt's economy car, then Hertz's (recommended has Sixt's compact second)
        val prices = device.texts().filter { it.matches(Regex("\\$\\d+")) }.drop(3).take(2)
        assertEquals(device.texts().toString(), listOf("\$49", "\$54"), prices)
    }
}
