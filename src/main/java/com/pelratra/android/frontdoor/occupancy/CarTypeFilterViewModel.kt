/*
 * Builds the list of car type options shown in a filter and tracks which filter keys are selected.
 * Each change to selectedCarTypes rebuilds options on a computation thread. If the background car
 * search has cached results for a request equal to the one from setSearchFormRequest, each option
 * shows a result count and a price. Otherwise the options are plain entries built from the
 * selected server's static car class types. A click on an option toggles its key through
 * changeSelections. Apply emits the chosen types, and it sends an empty list when every type is
 * selected.
 */
package com.pelratra.android.frontdoor.occupancy

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.frontdoor.SearchByCarTypeRequest
import com.pelratra.android.serverproperties.CarClassType
import com.pelratra.android.streamingsearch.model.car.CarTypeInfo
import com.pelratra.android.streamingsearch.service.car.StreamingCarSearchBackgroundJob
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.core.Single

/**
 * Holds the type filters the user has selected, and handles user interactions with the components in the Car Type
 * filter view.
 */
internal class CarTypeFilterViewModel(app: Application, private val schedulersProvider: SchedulersProvider, private val serversRepository: ServersRepository) : BaseViewModel(app) {
    /**
     * Holds the filter keys of the chosen types; the readers below treat an unset value as empty.
     */
    private val selectedCarTypes: MutableLiveData<Set<String?>> = MutableLiveData()

    /**
     * Only onSelectedCarTypesChanged writes it, by casting it back to MutableLiveData.
     */
    val options: LiveData<List<ListItem>> = MediatorLiveData<List<ListItem>>().apply {
        addSource(selectedCarTypes, ::onSelectedCarTypesChanged)
    }

    /**
     * Holds the search form request relevant to the car type filter display.
     */
    private val searchFormRequest = MutableLiveData<SearchByCarTypeRequest?>()

    /**
     * Apply needs at least one selected key.
     */
    val applyButtonEnabled: LiveData<Boolean> = selectedCarTypes.map { !it.isNullOrEmpty() }

    /**
     * Compares sizes only; for example, 3 selected keys against 3 server types disables All.
     */
    val allButtonEnabled: LiveData<Boolean> = selectedCarTypes.map { it.orEmpty().size != getAllCarTypesFromServer().size }

    val noneButtonEnabled: LiveData<Boolean> = selectedCarTypes.map { !it.isNullOrEmpty() }

    val cancelCommand = SingleLiveEvent<Unit>()
    /**
     * An empty list here stands for all types; see onApplyButtonClicked.
     */
    val applyCommand = SingleLiveEvent<List<CarClassType>>()

    /**
     * The new set is computed and applied at once on the calling (main) thread, so each change
     * starts from the previously applied selection. An error is only logged and leaves the
     * selection unchanged.
     */
    private fun changeSelections(selectionsTransformer: () -> Set<String?>) {
        Single.fromSupplier(selectionsTransformer)
            .subscribe(selectedCarTypes::setValue, RxUtils.rx3LogExceptions())
    }

    private fun generateOption(selectedCarTypes: Set<String?>, carType: CarClassType): CarTypeOptionItem = CarTypeOptionItem(
        isSelected = carType.filterKey in selectedCarTypes,
        title = carType.title.orEmpty(),
        results = "",
        price = "",
        resultsVisibility = View.GONE,
        priceVisibility = View.GONE,
    ) { toggle(carType) }

    @Suppress("ComplexMethod")
    private fun generateOptionWithResults(
        selectedCarTypes: Set<String?>,
        carTypeInfo: CarTypeInfo,
        carTypes: List<CarClassType>,
    ): CarTypeOptionItem {
        // first throws if no server type has this key, so callers keep only results that pass
        // isFilterKeyIncludedInAllTypes.
        val carType = carTypes.first { it.filterKey == carTypeInfo.filterKey }
        val resultsCount = carTypeInfo.estimatedResultCount
        // A null count is formatted as 0, but resultsVisibility then hides it.
        val results = context.getString(R.string.CAR_BY_TYPE_RESULTS, resultsCount ?: 0)
        val price = carTypeInfo.displayMinTotalPrice
        // A null price becomes the text "null" here, which priceVisibility keeps hidden as GONE.
        return CarTypeOptionItem(
            isSelected = carTypeInfo.filterKey in selectedCarTypes,
            title = carType.title.orEmpty(),
            results = results,
            price = price.toString(),
            resultsVisibility = if (resultsCount != null && resultsCount > 0) View.VISIBLE else View.GONE,
            priceVisibility = if (!price.isNullOrBlank()) View.VISIBLE else View.GONE,
        ) { toggle(carType) }
    }

    /**
     * Read fresh on each call, so the server's current list drives options, button states and
     * Apply; missing static properties give an empty list.
     */
    private fun getAllCarTypesFromServer(): List<CarClassType> = serversRepository.selectedServer.staticProperties?.carClassTypes ?: listOf()

    private fun isFilterKeyIncludedInAllTypes(carTypeInfo: CarTypeInfo): Boolean = getAllCarTypesFromServer().any { it.filterKey == carTypeInfo.filterKey }

    /**
     * The identity check on delivery drops a list built for a selection that has since been
     * replaced, so a slow rebuild cannot overwrite a newer one.
     */
    private fun onSelectedCarTypesChanged(selectedTypes: Set<String?>?) {
        // With matching cached results, only types the server also knows are shown, in the order
        // of the results; otherwise all server types are shown, in server order.
        Single.fromSupplier {
            val selectedTypes = selectedTypes.orEmpty()
            val carTypeLiveState = StreamingCarSearchBackgroundJob.getCarTypeLiveState()
            val carTypesInfo = carTypeLiveState?.value?.pollResponse?.vehicleTypeSearchResults
            val searchTypeRequest = carTypeLiveState?.value?.carTypeRequest
            // This logic checks that there are cached results that can be used for this search.
            carTypesInfo
                ?.takeIf { searchTypeRequest != null && searchTypeRequest == searchFormRequest.value }
                ?.carTypeResults
                ?.filter { isFilterKeyIncludedInAllTypes(it) }
                ?.map { generateOptionWithResults(selectedTypes, it, getAllCarTypesFromServer()) }
                ?: getAllCarTypesFromServer().map { generateOption(selectedTypes, it) }
        }
            .subscribeOn(schedulersProvider.computation())
            .observeOn(schedulersProvider.main())
            .subscribe({ if (selectedTypes === selectedCarTypes.value) { (options as MutableLiveData<List<ListItem>>).value = it } }, RxUtils.rx3LogExceptions())
    }

    /**
     * Copies the current selection without carType's key, and adds the key only if it was absent:
     * {A,B} toggling B gives {A}, and toggling C gives {A,B,C}.
     */
    private fun toggle(carType: CarClassType) {
        changeSelections {
            HashSet<String?>().apply {
                var found = false
                selectedCarTypes.value.orEmpty().forEach { key ->
                    if (key == carType.filterKey) {
                        found = true
                    } else {
                        add(key)
                    }
                }
                if (!found) add(carType.filterKey)
            }
        }
    }

    fun onAllButtonClicked() {
        // Sets the value directly, so the options rebuild right away from every server key.
        selectedCarTypes.value = getAllCarTypesFromServer().map { it.filterKey }.toSet()
    }

    fun onApplyButtonClicked() {
        val selectedCarTypes = selectedCarTypes.value.orEmpty()
        val allCarTypes = getAllCarTypesFromServer()
        // With 4 server types, 4 selected keys give an empty list, and 2 selected keys give those
        // 2 types in server order; keys unknown to the server are dropped.
        val carClassTypes = if (selectedCarTypes.size == allCarTypes.size) {
            listOf() // We consider "none selected" be "all selected".
        } else {
            allCarTypes.filter { selectedCarTypes.contains(it.filterKey) }
        }
        applyCommand.setValue(carClassTypes)
    }

    fun onCancelButtonClicked() {
        cancelCommand.call()
    }

    fun onNoneButtonClicked() {
        selectedCarTypes.value = setOf()
    }

    fun setSearchFormRequest(searchByCarTypeRequest: SearchByCarTypeRequest?) {
        // postValue applies later on the main thread, so a rebuild that runs before then still
        // compares against the previous request.
        searchFormRequest.postValue(searchByCarTypeRequest)
    }

    /**
     * A null or empty list selects every server key, which matches Apply's rule that empty means
     * all. The value is posted, so the rebuild follows later.
     */
    fun setSelections(carTypes: List<CarClassType>?) {
        selectedCarTypes.postValue(
            if (carTypes.isNullOrEmpty()) getAllCarTypesFromServer().map { it.filterKey }.toSet() else carTypes.map { it.filterKey }.toSet(),
        )
    }
}
