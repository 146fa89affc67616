package com.pelratra.android.profile.account

import com.pelratra.android.backend.Backend
import com.pelratra.android.backend.HotelsCombinedServiceArea
import com.pelratra.android.run.Device
import com.pelratra.android.swoodoo.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp

/** Job 69: a signed-in user changes their real name and display name (each shown again on the account screen), gives the account a password and moves it to a new e-mail address; a display name the server refuses to save says so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class AccountSettingsTest {
    @Test
    fun changeNamesPasswordAndEmail() {
        val app = RuntimeEnvironment.getApplication()
        val device = Device().startFromLauncher()
        device.signUp("dan@example.com").click("D").click("@id/accountRowClickableView")
        device.click("@id/userNameRowClickableView").type("@id/firstNameInput", "Dan").type("@id/lastNameInput", "Okoro").click("Save")
        assertTrue(device.top is AccountActivity)
        assertTrue(device.shows(app.getString(R.string.ACCOUNT_TRAVELERS_NAME_FIRST_LAST_FORMAT, "Dan", "Okoro")))
        device.click("@id/dislayNameRowClickableView").type("@id/displayNameInput", "danny").click("Save")
        assertTrue(device.top is AccountActivity)
        assertTrue(device.shows("danny"))
        device.click("@id/passwordRowClickableView").type("@id/newPassword", "secret12").type("@id/confirmNewPassword", "secret12").click("Save")
        device.click("@id/emailRowClickableView").type("@id/email", "dan.okoro@example.com").type("@id/password", "secret12").click("Save")
        assertTrue(HotelsCombinedServiceArea.account("dan.okoro@example.com") != null)
        assertTrue(HotelsCombinedServiceArea.account("dan@example.com") == null)

        // the server no longer counts the session as signed in, so a display name saved now fails and says so
        device.click("OK").click("@id/dislayNameRowClickableView")
        synchronized(Backend.state.sessions) { Backend.state.sessions.values.forEach { it.userId = null } }
        device.type("@id/displayNameInput", "dan").click("Save")
        assertTrue(device.texts().toString(), device.dialog != null)
    }
}
