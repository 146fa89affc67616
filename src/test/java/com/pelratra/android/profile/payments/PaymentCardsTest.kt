/*
 * A signed-in user goes from the profile to payment methods, adds a card, edits its holder name
 * and removes it. The test checks the card list and the travel-preferences row after each step.
 * billing() fills the expiry and address fields, which the add and edit forms both need.
 */
package com.pelratra.android.profile.payments

import com.pelratra.android.run.Device
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp

/** Job 70: a signed-in user saves a card from the travel preferences, renames its holder and removes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class PaymentCardsTest {
    /**
     * Returns the Device for chaining; the edit form gets these fields typed again.
     */
    private fun Device.billing() = type("@id/expirationMonth", "07").type("@id/expirationYear", "29")
        .type("@id/streetAddress1", "Bahnhofstrasse 1").type("@id/city", "Zurich").type("@id/zip", "8001")

    @Test
    fun addEditAndRemoveACard() {
        val device = Device().startFromLauncher()
        device.signUp("ann@example.com")
        device.click("A").click("@id/preferencesRowClickableView").click("@id/paymentMethodsRowClickableView")

        device.click("Add a card").type("@id/holderName", "Ann Example").type("@id/cardNumber", "4111 1111 1111 1111").billing()
        device.click("@id/saveButton")
        // The list shows the card as its brand and the last four digits of the number.
        assertTrue(device.shows("Visa •••• 1111") && device.shows("Ann Example"))

        // edited: the list shows the new holder name, read back from the account
        device.click("Ann Example").type("@id/holderName", "Anna Example").billing().click("@id/saveButton")
        assertTrue(device.shows("Anna Example"))
        // Back on the travel preferences, the payment row still shows the card's last four digits.
        device.back()
        assertTrue(device.shows("1111"))

        // Swiping the card opens a confirmation dialog, and its positive button is pressed
        // directly.
        device.click("@id/paymentMethodsRowClickableView").swipe("Anna Example")
        (device.dialog as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Gives the removal time to finish before the empty state is checked.
        device.step("wait:1")
        assertTrue(device.shows("No saved cards"))
        device.back()
        // With the card gone, the preferences screen no longer shows its last four digits.
        assertFalse(device.shows("1111"))
    }
}
