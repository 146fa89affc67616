/*
 * Part of the backend stand-in (see Backend.kt): search/frontdoor/FrontDoorApi: the messages and the FAQ the front door
 * shows per vertical. The data set holds no messages and no FAQ, so both lists are empty.
 */
package com.pelratra.android.backend

object FrontDoorApiArea : Area {
    override fun register(routes: Routes) {
        routes.get("/i/api/frontDoor/v2/displayMessages") { _ -> mapOf("displayMessages" to emptyList<Any>()) }
        routes.get("/i/api/frontDoor/v1/faq") { _ -> mapOf("localizedHeaders" to emptyList<String>(), "faqItems" to emptyList<Any>()) }
    }
}
