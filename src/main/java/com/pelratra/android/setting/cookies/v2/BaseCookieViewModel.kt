/*
 * Holds a generic cookie list and derives from it the subset shown to the user: subclasses write
 * the full list into db, and visibleCookies recomputes through their filter whenever db or
 * searchText changes. updateCookies separately builds adapter rows, with mandatoryListItems first
 * and then one row per cookie that createListItemForCookie maps to non-null. Loading, error text
 * and one-shot edit and save-status events are exposed for the view to observe.
 */
package com.pelratra.android.setting.cookies.v2

import android.app.Application
import androidx.appcompat.widget.SearchView
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.livedata.SingleLiveEvent

abstract class BaseCookieViewModel<COOKIE>(application: Application) : BaseViewModel(application) {

    protected val db: MutableLiveData<List<COOKIE>> = MutableLiveData()
    val loadingVisible: MutableLiveData<Boolean> = createMutableLiveDataOf(false)
    val errorText = createMutableLiveDataOf("")
    /**
     * True only when errorText has non-whitespace content; a null value counts as hidden (see
     * ErrorTextVisibilityMapper).
     */
    val errorVisible: LiveData<Boolean> = errorText.map(ErrorTextVisibilityMapper::apply)
    val searchText = MutableLiveData<String>()

    private val visibleCookies = MediatorLiveData<List<COOKIE>>()
    internal val cookies: LiveData<List<COOKIE>> = visibleCookies
    internal val onSearchTextChangeListener: SearchView.OnQueryTextListener = SearchQueryListener()

    val cookiesListAdapter: ItemAdapter<ListItem> = ItemAdapter()
    internal val editCookieClicked: SingleLiveEvent<String> = SingleLiveEvent()
    internal val saveStatusEvent: SingleLiveEvent<String> = SingleLiveEvent()

    protected open val mandatoryListItems: List<ListItem> = emptyList()

    init {
        // Re-filter the visible cookies whenever the cookie list or the search text changes
        visibleCookies.addSource(db) { onDBUpdate(it, searchText.value) }
        visibleCookies.addSource(searchText) { onDBUpdate(db.value, it) }
    }

    private fun onDBUpdate(latestDB: List<COOKIE>?, text: String?) {
        // A null list (db not yet set) filters as empty, so visibleCookies becomes an empty list
        // rather than staying unset.
        val list = latestDB ?: emptyList()
        visibleCookies.value = list.filter { filter(it, text) }
    }

    /**
     * searchText has no value until a query arrives, so implementations receive null before the
     * user types and must handle it.
     */
    protected abstract fun filter(cookie: COOKIE, searchText: String?): Boolean

    protected abstract fun createListItemForCookie(cookie: COOKIE): ListItem?

    protected fun editCookie(cookieName: String) {
        editCookieClicked.postValue(cookieName)
    }

    internal abstract fun refresh()

    internal abstract fun saveCookie(saveEvent: CookieSaveEvent)

    internal fun updateCookies(newCookies: List<COOKIE>?) {
        val cookies = mutableListOf<ListItem>()

        // Mandatory items always come first; two mandatory items and three cookies that all map to
        // rows give five rows in that order.
        cookies.addAll(mandatoryListItems)

        // Cookies whose createListItemForCookie returns null are dropped, and a null list adds no
        // rows.
        cookies.addAll((newCookies ?: emptyList()).mapNotNull { createListItemForCookie(it) })

        cookiesListAdapter.updateItems(cookies)
    }

    private object ErrorTextVisibilityMapper : Function<String, Boolean> {
        override fun apply(input: String?): Boolean {
            return (input ?: "").isNotBlank()
        }
    }

    inner class SearchQueryListener : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String?): Boolean {
            // postValue defers the change to the main thread, so the re-filter runs
            // asynchronously; returning true marks the event handled.
            searchText.postValue(newText)
            return true
        }

        override fun onQueryTextSubmit(query: String?): Boolean {
            searchText.postValue(query)
            return true
        }
    }
}
