package com.pelratra.android.account.privacy

import android.widget.CompoundButton
import com.pelratra.android.run.Device
import com.pelratra.android.swoodoo.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp

/** Job 73: the account's Data sharing screen shows the server's consents, and the profile's Do Not Sell screen the sale opt-out (taking it back is confirmed first); each change is kept by the server and shows again when the screen is reopened. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class DataSharingTest {
    @Test
    fun turnOffSharingWithTravelPartners() {
        val app = RuntimeEnvironment.getApplication()
        val travelPartners = app.getString(R.string.ACCOUNT_DATA_SHARING_WITH_TRAVEL_PARTNERS)
        val device = Device().startFromLauncher()
        device.signUp("eve@example.com").click("E").click("@id/accountRowClickableView")
        device.click("Data sharing")
        assertTrue(device.top is DataSharingActivity)
        assertTrue(device.shows(app.getString(R.string.ACCOUNT_DATA_SHARING_WITH_GROUP_COMPANIES)))
        val switch = { device.top.findViewById<CompoundButton>(R.id.travelPartnersSwitcher) }
        assertTrue(switch().isChecked)
        device.click(travelPartners)
        assertFalse(switch().isChecked)
        device.back().click("Data sharing")
        assertFalse(switch().isChecked)
        // Do Not Sell, from the profile: the choice is kept by the server and shows again
        val doNotSell = app.getString(R.string.CCPA_TITLE_V2)
        val optOut = { device.top.findViewById<CompoundButton>(R.id.doNotShareMyPersonalInfoSwitch) }
        device.back().back().click(doNotSell)
        assertTrue(device.top is com.pelratra.android.profile.ccpa.DoNotSellMyInformationActivity)
        assertFalse(optOut().isChecked)
        device.click(app.getString(R.string.CCPA_SELL_INFO_OFF))
        device.back().click(doNotSell)
        assertTrue(optOut().isChecked)
        // Cancel on the confirmation leaves the switch showing the sale opted out
        device.click("@id/doNotShareMyPersonalInfoSwitch").click(app.getString(R.string.CANCEL))
        assertTrue(optOut().isChecked)
        // allowing the sale again asks first
        device.click("@id/doNotShareMyPersonalInfoSwitch").click(app.getString(R.string.SPLASH_SCREEN_BUTTON_YES))
        device.back().click(doNotSell)
        assertFalse(optOut().isChecked)
    }
}
