/*
 * Part of the backend stand-in (see Backend.kt): smarty/popular/SmartyApi's hotel chain lookup (getHotelChains, s=87), as
 * the travel preferences' chain search asks it: the data set's hotel chains a word of whose name starts with the text
 * typed, with the brand id (bid) that the account's chain preferences keep (AccountPreferencesApiArea).
 */
package com.pelratra.android.backend

object SmartyHotelChainsArea : Area {
    override fun register(routes: Routes) {
        routes.post("/mv/marvel?s=87") { r ->
            val q = r.param("where").orEmpty().trim()
            AccountPreferencesApiArea.chains()
                .filter { q.isNotEmpty() && it.split(' ', '-').any { w -> w.startsWith(q, true) } }
                .map { mapOf("loctype" to "hotelchain", "displayname" to it, "shortdisplayname" to it, "bid" to AccountPreferencesApiArea.chainId(it)) }
        }
    }
}
