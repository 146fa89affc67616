package com.pelratra.android.testutil

import com.pelratra.android.backend.City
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

/** A guide in [city] made from the profile (the drawer's button showing the user's [initial]): named, signed by [author], saved. */
fun Device.createGuide(initial: String, name: String, city: City, author: String): Device {
    click(initial).click("Guides").click("Guides").click("Create guide")
    type("@id/guideName", name).click("City or region")
    type(null, city.name).step("wait:1").pick(city.country)
    return type("@id/userName", author).click("@id/termsOfUse").click("@id/saveButton")
}

/** On a guide, the place picker's [place], found by typing [query]; the place's editor opens. */
fun Device.addPlace(query: String, place: String): Device =
    click("Add to guide").click("Add a place").type(null, query).step("wait:1").pick(place)
