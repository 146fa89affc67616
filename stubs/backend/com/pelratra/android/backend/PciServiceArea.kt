/*
 * Part of the backend stand-in (see Backend.kt): the card screen's PciService (profile/payments/edit), a plain stand-in
 * for the card vault: the card network read from the number's first digits, and a card added or edited as the account's
 * saved entry (PaymentMethodsRetrofitServiceArea.cards: masked number, holder name, preferred). No card is charged or
 * checked with a card network.
 */
package com.pelratra.android.backend

object PciServiceArea : Area {
    /** The card network of a number starting with [bin], or null for one no network issues. */
    private fun network(bin: String): String? = when {
        bin.startsWith("4") -> "VISA"
        bin.startsWith("34") || bin.startsWith("37") -> "AMEX"
        bin.take(2).toIntOrNull() in 51..55 || bin.take(4).toIntOrNull() in 2221..2720 -> "MASTERCARD"
        else -> null
    }

    private fun cards(r: Request): MutableList<MutableMap<String, Any?>>? {
        val account = HotelsCombinedServiceArea.user(r) ?: return null
        if (r.param("ccenuid") != null && r.param("ccenuid") != account.uid) return null
        val all = PaymentMethodsRetrofitServiceArea.cards
        return synchronized(all) { all.getOrPut(account.uid) { mutableListOf() } }
    }

    override fun register(routes: Routes) {
        routes.post("/h/ccui/getcarddata") { r ->
            mapOf("cardType" to network(r.param("cardFirstSix").orEmpty()))
        }
        routes.post("/h/ccui/getpciid?cc_info_changed=false") { r ->
            val list = cards(r) ?: return@post SessionArea.notSignedIn()
            val number = r.param("cc_number").orEmpty().filter { it.isDigit() }
            val type = network(number.take(6))
            if (number.length < 12 || type == null || type != r.param("cc_cardtype")) return@post mapOf("success" to false, "pciId" to null)
            val id = "pci-" + java.util.UUID.randomUUID().toString().take(8)
            val preferred = r.param("preferred") == "true" || synchronized(list) { list.isEmpty() }
            synchronized(PaymentMethodsRetrofitServiceArea.cards) {
                if (preferred) list.forEach { it["preferred"] = false }
                list += mutableMapOf("pciId" to id, "cardType" to type, "displayCardNumber" to "•".repeat(number.length - 4) + number.takeLast(4),
                    "name" to r.param("cc_name"), "preferred" to preferred)
            }
            mapOf("success" to true, "pciId" to id)
        }
        routes.post("/h/ccui/getpciid?cc_info_changed=true") { r ->
            val list = cards(r) ?: return@post SessionArea.notSignedIn()
            val card = synchronized(PaymentMethodsRetrofitServiceArea.cards) { list.firstOrNull { it["pciId"] == r.param("cc_pci_id") } }
                ?: return@post mapOf("success" to false, "pciId" to null)
            synchronized(PaymentMethodsRetrofitServiceArea.cards) { card["name"] = r.param("cc_name") }
            mapOf("success" to true, "pciId" to card["pciId"])
        }
    }
}
