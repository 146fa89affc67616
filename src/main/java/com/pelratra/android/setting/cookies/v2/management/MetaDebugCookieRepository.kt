/*
 * Repository that fetches cookies from the API sorted by name. It saves one cookie by sending a
 * PUT and then fetching the full list again, so each save returns the fresh sorted list.
 */
package com.pelratra.android.setting.cookies.v2.management

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import org.koin.java.KoinJavaComponent

class MetaDebugCookieRepository : CookieRepository {

    private object SortedCookieMapper : Function<MetaDebugCookieListResponse, List<MetaDebugCookie>> {

        private object CookieNameComparator : Comparator<MetaDebugCookie> {
            override fun compare(o1: MetaDebugCookie, o2: MetaDebugCookie): Int {
                return compareValues(o1.name, o2.name)
            }
        }

        /**
         * Sorts by name using String natural ordering, which is case-sensitive, so "Beta" comes
         * before "alpha".
         */
        override fun apply(t: MetaDebugCookieListResponse): List<MetaDebugCookie> {
            return t.cookies.sortedWith(CookieNameComparator)
        }
    }

    private fun getService(): MetaDebugCookieApi = KoinJavaComponent.get<MetaDebugCookieApi>(MetaDebugCookieApi::class.java)

    override fun listCookies(): Single<List<MetaDebugCookie>> {
        return getService()
            .listMetaDebugCookies()
            .map(SortedCookieMapper)
    }

    override fun saveCookie(cookie: MetaDebugCookie): Single<List<MetaDebugCookie>> {
        // A blank value such as "  " is sent as null; if the PUT fails, listCookies never runs and
        // the error reaches the subscriber.
        val value = cookie.value.ifBlank { null }
        val request = MetaDebugCookieUpdateRequest(value)
        return getService().setMetaDebugCookie(cookie.cookieType.apiValue, cookie.name, request)
            .andThen(listCookies())
    }

}
