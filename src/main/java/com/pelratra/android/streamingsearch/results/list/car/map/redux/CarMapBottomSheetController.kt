/*
 * Turns bottom-sheet state, list scroll position and the selected map pin into LiveData for a
 * car-results bottom sheet. The scroll listener feeds listScrolled, and callers set listData. The
 * sheet state arrives through onStateChanged and init. Mediators combine these into the list
 * header, the adapter rows, the pull-line elevation and the hidden flag. The adapter's forever
 * observers keep list and listHeader active for the controller's lifetime, without any lifecycle
 * owner.
 */
package com.pelratra.android.streamingsearch.results.list.car.map.redux

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.pelratra.android.adapter.AdapterDelegate
import com.pelratra.android.adapter.BaseDataAdapter
import com.pelratra.android.adapter.DelegateManager
import com.pelratra.android.core.livedata.DistinctLiveData
import com.pelratra.android.streamingsearch.results.list.car.card.CarResultsAdapterDelegate
import com.pelratra.android.streamingsearch.results.list.car.fragment.CarMapPin
import com.pelratra.android.swoodoo.R

internal class CarMapBottomSheetController(private val context: Context) : BottomSheetBehavior.BottomSheetCallback() {

    /**
     * On each scroll it reports whether the list can still move toward its top, that is, whether
     * it has left the first row.
     */
    internal inner class CarMapScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            listScrolled.value = recyclerView.canScrollVertically(SCROLL_UP)
        }
    }

    /**
     * Rebuilds its whole item list and delegate set whenever either the header or the result list
     * changes.
     */
    inner class CarMapListAdapter : BaseDataAdapter<Any>() {
        private val headerAdapterDelegate = CarsMapReduxHeaderAdapter()

        init {
            dataObjects = ArrayList()
            manager = DelegateManager()

            // These observers are never removed, so they keep list and listHeader, and the sources
            // behind them, computing for as long as the adapter exists.
            listHeader.observeForever { header -> refresh(header, list.value) }
            list.observeForever { listData -> refresh(listHeader.value, listData) }
        }

        /**
         * Position 0 is always the header. Results follow only if at least one result delegate
         * exists, which needs both a request and a pin. Example: a pin with 3 results plus a
         * request gives 4 items, while a pin without a request gives only the header.
         */
        private fun refresh(header: ListHeader?, listData: Pair<List<AdapterDelegate<Any, *>>, List<Any>>?) {
            dataObjects.clear()
            // A fresh manager drops the delegates registered by the previous refresh.
            manager = DelegateManager()
            manager.addDelegate(headerAdapterDelegate)
            dataObjects.add(header)

            if (listData != null) {
                val (first, second) = listData
                for (delegate: AdapterDelegate<Any, *> in first) {
                    manager.addDelegate(delegate)
                }
                if (first.isNotEmpty()) {
                    dataObjects.addAll(second)
                }
            }

            notifyDataSetChanged()
        }
    }

    private val pullLineExpandedElevation = context.resources.getDimensionPixelSize(R.dimen.cars_map_redux_pull_line_elevation)

    /**
     * Raw BottomSheetBehavior state, empty until init or the first onStateChanged.
     */
    private val bottomSheetState = MutableLiveData<Int>()

    val listData = MutableLiveData<CarsMapReduxListData?>()
    val hidden: LiveData<Boolean> = bottomSheetState.map(CarMapHiddenStateMapper::apply)
    private val listHeader = MediatorLiveData<ListHeader>()
    private val list: LiveData<Pair<List<AdapterDelegate<Any, *>>, List<Any>>> = listData.map { onListUpdated(it) }
    val recyclerViewAdapter = CarMapListAdapter()
    val recyclerViewScrollListeners: List<RecyclerView.OnScrollListener> = listOf(CarMapScrollListener())
    private val listScrolled: MutableLiveData<Boolean> = DistinctLiveData()
    val pullLineElevation: LiveData<Int> = MediatorLiveData<Int>().apply {
        addSource(bottomSheetState) { s -> updatePullLineElevation(s, listScrolled.value) }
        addSource(listScrolled) { ls -> updatePullLineElevation(bottomSheetState.value, ls) }
    }

    init {
        // Until a sheet state arrives the header is built as if hidden, which changes only the
        // choice of offers text.
        listHeader.addSource(listData) { c -> generateListHeader(c?.pin, bottomSheetState.value ?: STATE_HIDDEN) }
        listHeader.addSource(bottomSheetState) { s -> generateListHeader(listData.value?.pin, s ?: STATE_HIDDEN) }
    }

    /**
     * Example: a pin with 3 results from one agency, in the collapsed state, gives that agency's
     * name, the collapsed multiple-offers text for 3 and the first result's pickup address, with
     * the pin icon visible. One result uses the plural text in every state. No pin leaves every
     * text empty and the icon gone.
     */
    private fun generateListHeader(pin: CarMapPin?, state: Int) {
        val agencyNames = pin?.results?.map { it.agency.name }?.toSet() ?: emptySet()
        val offersCount = pin?.results?.size ?: 0

        val agencyName = when {
            agencyNames.isEmpty() -> ""
            agencyNames.size == 1 -> agencyNames.first()

            else -> context.getString(R.string.CARS_MAP_REDUX_MULTIPLE_AGENCIES)
        }
        val offersCountText = when {
            offersCount == 0 -> ""
            state == STATE_COLLAPSED && offersCount > 1 -> context.getString(R.string.CARS_MAP_REDUX_OFFERS_COLLAPSED_MULTIPLE, offersCount)

            else -> context.resources.getQuantityString(R.plurals.CARS_MAP_REDUX_NUMBER_OF_OFFERS, offersCount, offersCount)
        }
        val address = when (offersCount) {
            0 -> ""
            else -> pin?.results?.firstOrNull()?.agency?.pickupLocation?.address ?: ""
        }

        val pinVisibility = if (address == "") View.GONE else View.VISIBLE

        listHeader.value = ListHeader(agencyName, offersCountText, address, pinVisibility)
    }

    /**
     * Any missing request or pin yields no delegates and therefore no result rows.
     */
    private fun onListUpdated(listData: CarsMapReduxListData?): Pair<List<AdapterDelegate<Any, *>>, List<Any>> {
        val adapterDelegates: List<AdapterDelegate<Any, *>>
        if (listData?.request != null && listData.pin != null) {
            val currencyCode = listData.pin.currencyCode
            adapterDelegates = listOf<AdapterDelegate<Any, *>>(CarResultsAdapterDelegate(listData.request, listData.searchId, currencyCode, null, listData.agencyLogosByProviderCode))
        } else {
            adapterDelegates = emptyList()
        }
        val results = listData?.pin?.results ?: emptyList<Any>()
        return Pair(adapterDelegates, results)
    }

    /**
     * The value is non-zero only when the sheet is expanded and the list has left its top. Every
     * other state, including null, gives 0. The cast holds because the backing object is a
     * MediatorLiveData.
     */
    private fun updatePullLineElevation(state: Int?, isListScrolled: Boolean?) {
        (pullLineElevation as MutableLiveData<Int>).value = when (state) {
            BottomSheetBehavior.STATE_EXPANDED -> if (isListScrolled == true) pullLineExpandedElevation else 0
            else -> 0
        }
    }

    /**
     * postValue applies the state on a later main-thread pass, so it overwrites any onStateChanged
     * value set before then.
     */
    fun init(state: Int) {
        bottomSheetState.postValue(state)
    }

    override fun onStateChanged(bottomSheet: View, @BottomSheetBehavior.State newState: Int) {
        bottomSheetState.value = newState
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}

    companion object {
        /**
         * A negative direction makes canScrollVertically test scrolling toward the top.
         */
        private const val SCROLL_UP = -1
    }
}
