/*
 * Shows the stored Vestigo debugging events from the Room database, optionally filtered by event
 * type, and lets the user multi-select them to share or clear them all. Setting eventTypeSelection
 * starts a background query, and its result is written into events. items and selectAllState are
 * each recomputed whenever either events or the selected-id set changes, so the rows and the
 * select-all control stay in step. refresh and clear use the same query path, and each new request
 * disposes the one before it.
 */
package com.pelratra.android.setting.vestigo

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.vestigo.batch.database.VestigoDebuggingEventHolder
import com.pelratra.android.core.vestigo.batch.database.VestigoEventsRoomDatabase
import com.pelratra.android.core.vestigo.model.VestigoEventType
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable

class VestigoDebugLogScreenViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Resolved from Koin on first access, with no locking around initialization.
     */
    private val database: VestigoEventsRoomDatabase by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<VestigoEventsRoomDatabase>()
    }
    private val schedulersProvider: SchedulersProvider by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<SchedulersProvider>()
    }

    /**
     * Holds the running query or clear so that a newer request can cancel it before it starts.
     */
    private var refreshDisposable: Disposable? = null

    internal val eventTypeSelection = MutableLiveData<String>()
    /**
     * Ids of the checked rows, toggled one row at a time or replaced all at once by
     * selectOrDeselectAll.
     */
    private val selectedLogEntries = MutableLiveData<Set<Int>>()
    /**
     * Starts a new query whenever the selected type changes; the query result is then set on this
     * mediator directly, not through the source callback.
     */
    private val events = MediatorLiveData<List<VestigoDebuggingEventHolder>>().apply {
        addSource(eventTypeSelection) { onEventsUpdated(it) }
    }

    val items: LiveData<List<VestigoLogListItem>> = MediatorLiveData<List<VestigoLogListItem>>().apply {
        addSource(events) { onItemsUpdated(it, selectedLogEntries.value) }
        addSource(selectedLogEntries) { onItemsUpdated(events.value, it) }
    }

    val loadingVisibility: LiveData<Int> = MutableLiveData(View.GONE)

    // first: any entry selected, second: all entries selected
    internal val selectAllState: LiveData<Pair<Boolean, Boolean>> = MediatorLiveData<Pair<Boolean, Boolean>>().apply {
        addSource(events) { onSelectAllStateUpdated(it, selectedLogEntries.value) }
        addSource(selectedLogEntries) { onSelectAllStateUpdated(events.value, it) }
    }

    private fun logFetchingFlow(eventType: String?): Single<List<VestigoDebuggingEventHolder>> = Single.fromSupplier {
        // A null or unknown type name falls back to all events: null becomes "", valueOf throws,
        // and the catch gives null, so a misspelled type lists everything.
        when (val type = try { VestigoEventType.valueOf(eventType ?: "") } catch (e: Exception) { null }) {
            null -> database.vestigoDebuggingEventsDao()
                .getAllVestigoDebuggingEvents()
            else -> database.vestigoDebuggingEventsDao()
                .getVestigoDebuggingEventsByType(type.name)
        }
    }

    private fun logSelectionUpdated(id: Int) {
        // A copy is written back instead of mutating the current set, so observers never see the
        // held value change in place.
        val wasSelected = selectedLogEntries.value.orEmpty().contains(id)
        selectedLogEntries.value = selectedLogEntries.value.orEmpty().toMutableSet().apply {
            when (wasSelected) {
                true -> remove(id)
                false -> add(id)
            }
        }
    }

    private fun onEventsUpdated(eventTypeSelection: String?) {
        // Cancelling first keeps a slower query for an earlier type from overwriting a newer
        // result; doFinally hides the loading indicator again.
        refreshDisposable?.dispose()
        (loadingVisibility as MutableLiveData<Int>).value = View.VISIBLE
        refreshDisposable = logFetchingFlow(eventTypeSelection)
            .subscribeOn(schedulersProvider.computation())
            .observeOn(schedulersProvider.main())
            .doFinally { (loadingVisibility as MutableLiveData<Int>).value = View.GONE }
            .subscribe({ events.value = it }, RxUtils.rx3LogExceptions())
    }

    private fun onItemsUpdated(events: List<VestigoDebuggingEventHolder>?, selectedLogEntries: Set<Int>?) {
        val normalizedEvents = events ?: listOf()
        val normalizedSelectedLogEntries = selectedLogEntries ?: setOf()
        // Checkboxes appear only once a listed event is selected, and selected ids missing from
        // the list are ignored; for example, selection {5} with events 1 to 3 shows no checkboxes.
        val showMultiselect = normalizedEvents.any { normalizedSelectedLogEntries.contains(it.id) }
        (this.items as MutableLiveData<List<VestigoLogListItem>>).value = normalizedEvents.map { event ->
            event.toViewModel(
                isSelected = showMultiselect && normalizedSelectedLogEntries.contains(event.id),
                isCheckboxVisible = showMultiselect
            )
        }
    }

    private fun onSelectAllStateUpdated(events: List<VestigoDebuggingEventHolder>?, selectedLogEntries: Set<Int>?) {
        val normalizedEvents = events ?: listOf()
        val normalizedSelectedLogEntries = selectedLogEntries ?: setOf()
        // The second flag requires the first, so an empty list gives (false, false) instead of the
        // vacuously true result of all().
        val state = normalizedEvents.any { normalizedSelectedLogEntries.contains(it.id) }
        (this.selectAllState as MutableLiveData<Pair<Boolean, Boolean>>).value =
            state to (state && normalizedEvents.all { normalizedSelectedLogEntries.contains(it.id) })
    }

    private fun VestigoDebuggingEventHolder.toViewModel(isSelected: Boolean, isCheckboxVisible: Boolean) =
        VestigoLogListItem(this, isSelected, isCheckboxVisible) { logSelectionUpdated(id) }

    fun clear() {
        refreshDisposable?.dispose()
        (loadingVisibility as MutableLiveData<Int>).value = View.VISIBLE
        // Deletes every stored debugging event, then runs the query again with the current type
        // filter so that events reflects the emptied table.
        refreshDisposable = Completable.fromAction { database.vestigoDebuggingEventsDao().flushAllVestigoDebuggingEvents() }
            .andThen(logFetchingFlow(eventTypeSelection.value))
            .subscribeOn(schedulersProvider.computation())
            .observeOn(schedulersProvider.main())
            .doFinally { (loadingVisibility as MutableLiveData<Int>).value = View.GONE }
            .subscribe({ events.value = it }, RxUtils.rx3LogExceptions())
    }

    /**
     * Joins the event strings of the selected rows into bracketed, comma-separated text; for
     * example, selected events {"a":1} and {"b":2} give [{"a":1},{"b":2}], and no selection gives
     * [].
     */
    fun getShareableContent() = events.value.orEmpty()
        .filter { selectedLogEntries.value.orEmpty().contains(it.id) }
        .joinToString(prefix = JSON_ARRAY_START, separator = JSON_ARRAY_SEPARATOR, postfix = JSON_ARRAY_END) { it.event }

    fun refresh() {
        onEventsUpdated(eventTypeSelection.value)
    }

    fun selectOrDeselectAll() {
        // When every listed event is selected, the selection is cleared; otherwise it becomes
        // exactly the listed ids. An empty list makes all() true, which leaves the selection
        // empty.
        val areAllSelected = events.value.orEmpty().all {
            selectedLogEntries.value.orEmpty().contains(it.id)
        }
        selectedLogEntries.value = when (areAllSelected) {
            true -> setOf()
            false -> events.value.orEmpty().map { it.id }.toSet()
        }
    }

    companion object {
        private const val JSON_ARRAY_START = "["
        private const val JSON_ARRAY_END = "]"
        private const val JSON_ARRAY_SEPARATOR = ","
    }
}
