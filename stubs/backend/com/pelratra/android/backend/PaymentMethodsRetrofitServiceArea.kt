/*
 * Part of the backend stand-in (see Backend.kt): profile/api/PaymentMethodsRetrofitService, the signed-in user's saved
 * cards: the list, the preferred card, removal. Payments are not rebuilt: no card is charged or vaulted; a card is kept
 * only as the account's saved entry for the run.
 */
package com.pelratra.android.backend

object PaymentMethodsRetrofitServiceArea : Area {
    /** Saved cards by account uid: pciId, cardType, displayCardNumber, name, preferred. */
    val cards get() = Backend.state.of("account.cards") { HashMap<String, MutableList<MutableMap<String, Any?>>>() }

    private fun of(r: Request): MutableList<MutableMap<String, Any?>>? {
        val account = HotelsCombinedServiceArea.user(r) ?: return null
        return synchronized(cards) { cards.getOrPut(account.uid) { mutableListOf() } }
    }

    override fun register(routes: Routes) {
        routes.get("/api/whisky/V1/cc/list") { r ->
            val list = of(r) ?: return@get SessionArea.notSignedIn()
            synchronized(cards) { list.map { HashMap(it) } }
        }
        routes.post("/api/whisky/V1/cc/savePreferred") { r ->
            val list = of(r) ?: return@post SessionArea.notSignedIn()
            synchronized(cards) {
                if (list.none { it["pciId"] == r.param("ccID") }) return@post false
                list.forEach { it["preferred"] = it["pciId"] == r.param("ccID") }
            }
            true
        }
        routes.post("/api/whisky/V1/cc/delete") { r ->
            val list = of(r) ?: return@post SessionArea.notSignedIn()
            synchronized(cards) { list.removeIf { it["pciId"] == r.param("ccID") } }
        }
    }
}
