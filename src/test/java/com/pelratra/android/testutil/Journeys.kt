package com.pelratra.android.testutil

import com.pelratra.android.run.Device

/** A new user signs up from the front door's sign-in button and opens the link the stand-in mails them. */
fun Device.signUp(email: String): Device {
    click("@id/loginButton").click("More sign-in options").click("Create a swoodoo account")
    type("@id/emailInput", email).click("Continue").click("Create account")
    return mail(email).step("wait:3")
}

/**
 * The first trip's form, from the drawer's trips list: on a phone whose browser offers custom tabs, the empty list
 * offers "Start planning" once the user's Gmail inbox is connected (the provider's consent, in the browser, hands
 * back its success link).
 */
fun Device.startFirstTrip(): Device = click("Open menu").click("Trips").click("Connect your inbox").click("Connect Gmail")
    .link("/gmail-subscribe-success?code=4%2F0Ab&redirect_uri=x").click("OK").click("Start planning")
