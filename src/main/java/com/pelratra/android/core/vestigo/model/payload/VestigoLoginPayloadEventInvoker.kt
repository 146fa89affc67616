/*
 * Lists the sources from which a login event can be triggered, each paired in jsonValue with a
 * lowercase string without separators, such as pricealerts for PRICE_ALERTS.
 */
package com.pelratra.android.core.vestigo.model.payload

enum class VestigoLoginPayloadEventInvoker(val jsonValue: String) {
    UNDEFINED("undefined"),
    APP_LAUNCH("applaunch"),
    GOOGLE("google"),
    ONE_TAP("onetap"),
    PASSKEYS("passkeys"),
    MENU("menu"),
    WHISKY("whisky"),
    TRIPS("trips"),
    SAVING("saving"),
    WISHLIST("wishlist"),
    PRICE_ALERTS("pricealerts"),
    PRIVATE_DEALS("privatedeals"),
    FD_NEWSLETTER("fdnewsletter"),
    HIDE_AIRLINE("hideairline"),
    RECENT_SEARCHES("recentsearches"),
    PROFILE("profile"),
    ROAD_TRIPS("roadtrips"),
    RESERVATION("reservation"),
    SMARTY("smarty"),
    SEARCH("search"),
    AIRPORTS("airports"),
    SESSION_INVALID("sessioninvalid"),
    ONBOARDING("onboarding")
}
