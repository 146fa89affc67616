/*
 * Part of the backend stand-in (see Backend.kt): subscriptions/api/SubscriptionService, the signed-in user's
 * notification subscriptions: the server's categories, each with the user's e-mail and push choice, kept by account
 * for the run; an update changes the categories sent, unsubscribe-all turns every e-mail off.
 */
package com.pelratra.android.backend

object SubscriptionServiceArea : Area {
    /** The categories the server offers: name, display name, description, whether push can carry it, and the default choice. */
    private class Category(val name: String, val displayName: String, val description: String, val pushSupported: Boolean, val byDefault: Boolean)

    private val categories = listOf(
        Category("DEALS", "Deals and offers", "Travel deals picked for you", true, true),
        Category("PRICE_ALERTS", "Price alert updates", "When the prices you watch change", true, true),
        Category("NEWSLETTER", "Newsletter", "Travel news and inspiration", false, false),
    )

    /** account uid -> category name -> (email, push) */
    private val choices get() = Backend.state.of("account.subscriptions") { HashMap<String, HashMap<String, Pair<Boolean, Boolean>>>() }

    private fun of(r: Request): HashMap<String, Pair<Boolean, Boolean>>? {
        val account = HotelsCombinedServiceArea.user(r) ?: return null
        return synchronized(choices) {
            choices.getOrPut(account.uid) { HashMap(categories.associate { it.name to (it.byDefault to (it.byDefault && it.pushSupported)) }) }
        }
    }

    private fun state(mine: Map<String, Pair<Boolean, Boolean>>) = mapOf(
        "empty" to false,
        "subscriptions" to categories.map {
            mapOf("name" to it.name, "displayName" to it.displayName, "description" to it.description,
                "email" to mine.getValue(it.name).first, "push" to mine.getValue(it.name).second, "pushNotificationsSupported" to it.pushSupported)
        },
    )

    override fun register(routes: Routes) {
        routes.get("/a/api/subscription/v2") { r ->
            val mine = of(r) ?: return@get SessionArea.notSignedIn()
            synchronized(choices) { state(mine) }
        }
        routes.get("/a/api/subscription/v2/strongoptin") { r ->
            val mine = of(r) ?: return@get SessionArea.notSignedIn()
            synchronized(choices) { mine.values.any { it.first } }
        }
        routes.post("/a/api/subscription/v2/subscribe") { r ->
            val mine = of(r) ?: return@post SessionArea.notSignedIn()
            val sent = r.jsonBody.asJsonObject.getAsJsonArray("subscriptions")
            synchronized(choices) {
                for (s in sent ?: return@post SessionArea.error(400, "INVALID_REQUEST", "No subscriptions")) {
                    val o = s.asJsonObject
                    val name = o.get("name")?.asString
                    val category = categories.firstOrNull { it.name == name } ?: return@post SessionArea.error(400, "INVALID_REQUEST", "Unknown subscription $name")
                    mine[category.name] = o.get("email").asBoolean to (category.pushSupported && o.get("push").asBoolean)
                }
                state(mine)
            }
        }
        routes.post("/a/api/subscription/v2/unsubscribe/all") { r ->
            val mine = of(r) ?: return@post SessionArea.notSignedIn()
            synchronized(choices) {
                for ((k, v) in mine.entries.toList()) mine[k] = false to v.second
                state(mine)
            }
        }
    }
}
