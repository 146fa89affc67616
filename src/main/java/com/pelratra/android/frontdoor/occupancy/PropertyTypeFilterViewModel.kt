/*
 * Keeps the set of selected property-type filter keys for a filter dialog and rebuilds its list of
 * option rows whenever that set changes. Row toggles, group toggles, the All and None buttons, and
 * setSelections all write selectedPropertyTypes. The mediator reacts to each write by building the
 * rows on the computation scheduler and publishing them on the main scheduler. Groups and types
 * are read again from the selected server's static properties each time they are needed. Apply
 * emits the chosen types in server order, or an empty list when every type is selected.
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
import com.pelratra.android.serverproperties.StaysPropertyType
import com.pelratra.android.serverproperties.StaysPropertyTypeGroup
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Supplier

class PropertyTypeFilterViewModel(
    app: Application,
    private val schedulersProvider: SchedulersProvider,
    private val serversRepository: ServersRepository
) : BaseViewModel(app) {

    /**
     * Filter keys of the checked types. The value is null until one of the writers first sets it.
     */
    private val selectedPropertyTypes = MutableLiveData<Set<String?>>()
    /**
     * The object is a MediatorLiveData exposed as LiveData. onSelectedPropertyTypesChanged depends
     * on that when it casts it back to MutableLiveData to publish rows.
     */
    val options: LiveData<List<ListItem>> = MediatorLiveData<List<ListItem>>().apply {
        addSource(selectedPropertyTypes) { onSelectedPropertyTypesChanged(it) }
    }

    val applyButtonEnabled: LiveData<Boolean> = selectedPropertyTypes.map { !it.isNullOrEmpty() }
    /**
     * Compares counts only. For example, 3 of 5 types selected enables All, and 5 of 5 disables
     * it.
     */
    val allButtonEnabled: LiveData<Boolean> = selectedPropertyTypes.map { (it ?: emptySet()).size != getAllPropertyTypes().size }
    val noneButtonEnabled: LiveData<Boolean> = selectedPropertyTypes.map { !it.isNullOrEmpty() }

    val cancelCommand = SingleLiveEvent<Unit>()
    val applyCommand = SingleLiveEvent<List<StaysPropertyType>>()

    private fun changeSelections(source: () -> Set<String?>) {
        // The new set is computed and assigned at once on the calling (main) thread, so each
        // change starts from the previously assigned selection.
        // Errors are logged, and the selection stays unchanged.
        Single.fromSupplier<Set<String?>>(SelectionsSupplier(source))
                .subscribe(
                Consumer {
                    selectedPropertyTypes.value = it
                },
                RxUtils.rx3LogExceptions())
    }

    private fun onSelectedPropertyTypesChanged(selectedPropertyTypes: Set<String?>?) {
        // The selection is captured at subscribe time, and the rows are built from that snapshot.
        Single.fromSupplier<ArrayList<ListItem>>(OptionsLoader(this, selectedPropertyTypes))
                .subscribeOn(schedulersProvider.computation())
                .observeOn(schedulersProvider.main())
                .subscribe(
                        Consumer {
                            // The identity check drops stale results. If the selection changes
                            // again before an earlier build finishes, that build's rows are
                            // discarded, so only the latest set is shown.
                            if (selectedPropertyTypes === this@PropertyTypeFilterViewModel.selectedPropertyTypes.value) {
                                (options as MutableLiveData<List<ListItem>>).setValue(it)
                            }
                        },
                        RxUtils.rx3LogExceptions())
    }

    /**
     * A single-type row is checked when its key is in the set. It is indented by the large gap
     * dimension when it sits under a group header, with 0 for ungrouped types, and a click toggles
     * just that type.
     */
    private fun generateOption(
        selectedSet: Set<String?>,
        propertyType: StaysPropertyType,
        isPaddingNeeded: Boolean
    ): PropertyTypeOptionItem =
            PropertyTypeOptionItem(
                    selectedSet.contains(propertyType.filterKey),
                    propertyType.title,
                    if (isPaddingNeeded) context.resources.getDimensionPixelSize(R.dimen.gap_xxx_large) else 0,
                    { _: View? -> toggle(propertyType) })


    /**
     * A getter, so each access reads the currently selected server again. It returns an empty list
     * when static properties are absent.
     */
    private val allPropertyTypeGroups: List<StaysPropertyTypeGroup>
        get() = serversRepository.selectedServer.staticProperties?.staysPropertyTypeGroups ?: emptyList()

    private fun getAllPropertyTypes(): List<StaysPropertyType> =
            serversRepository.selectedServer.staticProperties?.staysPropertyTypes?: emptyList()

    /**
     * Rebuilds the set without this key and adds the key back only if it was absent. For example,
     * {a,b} toggling b gives {a}, and toggling c gives {a,b,c}.
     */
    private fun toggle(propertyType: StaysPropertyType) {
        changeSelections {
            val set = HashSet<String?>()
            var found = false
            val selectedSet = selectedPropertyTypes.value ?: emptySet()
            for (s in selectedSet) {
                if (s == propertyType.filterKey) {
                    found = true
                } else {
                    set.add(s)
                }
            }

            if (!found) {
                set.add(propertyType.filterKey)
            }

            set
        }
    }

    private fun toggleGroup(groupFilterKeys: Set<String?>) {
        changeSelections {
            val selectedSet = selectedPropertyTypes.value ?: emptySet()
            // The group is removed only if every key in it is already selected. An empty group
            // gives true here, so nothing changes.
            val shouldRemove = groupFilterKeys.none { !selectedSet.contains(it) }
            val set = HashSet<String?>()

            for (filterKey in selectedSet) {
                if (!(shouldRemove && groupFilterKeys.contains(filterKey))) {
                    set.add(filterKey)
                }
            }

            // Otherwise the missing keys are added. For example, group {x,y} on {x,z} gives
            // {x,y,z}, and toggling again gives {z}.
            if (!shouldRemove) {
                set.addAll(groupFilterKeys)
            }

            set
        }
    }

    fun onAllButtonClicked() {
        selectedPropertyTypes.value = getAllPropertyTypes().map { t -> t.filterKey }.toSet()
    }

    fun onApplyButtonClicked() {
        val selectedSet = selectedPropertyTypes.value ?: emptySet()
        val paymentTypes = getAllPropertyTypes()
        // Only sizes are compared, so a full selection is detected without checking the keys. With
        // 5 of 5 selected the result is an empty list, and with 2 of 5 it is those 2 in the
        // server's order.
        val fullFilter = selectedSet.size == paymentTypes.size
        applyCommand.value = if (fullFilter) {
            emptyList()
        } else {
            paymentTypes.filter { selectedSet.contains(it.filterKey) }
        }
    }

    fun onCancelButtonClicked() {
        cancelCommand.call()
    }

    fun onNoneButtonClicked() {
        selectedPropertyTypes.value = emptySet()
    }

    /**
     * Uses postValue, so it can be called from any thread, and the mediator sees the value later
     * on the main thread. A null or empty list selects every type.
     */
    fun setSelections(selections: List<StaysPropertyType>?) {
        if (selections.isNullOrEmpty()) {
            selectedPropertyTypes.postValue(getAllPropertyTypes().map { it.filterKey }.toSet())
        } else {
            selectedPropertyTypes.postValue(selections.map { it.filterKey }.toSet())
        }
    }

    /**
     * Wraps the selection lambda so it can feed Single.fromSupplier.
     */
    private class SelectionsSupplier(private val source: () -> Set<String?>) : Supplier<Set<String?>> {
        override fun get(): Set<String?> = source()
    }

    private class OptionsLoader(private val viewModel: PropertyTypeFilterViewModel, private val selections: Set<String?>?): Supplier<ArrayList<ListItem>> {
        /**
         * Runs on the computation scheduler and reads server data through the view model.
         */
        override fun get(): ArrayList<ListItem> {
            val selectedSet = selections ?: emptySet()
            val propertyTypeGroups = viewModel.allPropertyTypeGroups
            val propertyTypes = viewModel.getAllPropertyTypes()
            // A LinkedHashMap keeps each group's types in server order. Types whose groupId
            // matches no known group are collected under NO_GROUP.
            val groupToPropertyTypesMap = LinkedHashMap<StaysPropertyTypeGroup, MutableList<StaysPropertyType>>()
            propertyTypes.forEach {
                val key = propertyTypeGroups.firstOrNull { group -> it.groupId == group.groupId } ?: NO_GROUP
                val list = groupToPropertyTypesMap.getOrPut(key) { ArrayList<StaysPropertyType>() }
                list.add(it)
            }

            val options = ArrayList<ListItem>()

            // Rows follow the order of the groups list, with each header followed by its indented
            // types. Groups with no types get no header.
            for (group in propertyTypeGroups) {
                val currentGroupPaymentTypes = groupToPropertyTypesMap[group]
                if (currentGroupPaymentTypes?.isNotEmpty() == true) {
                    val currentGroupKeys = currentGroupPaymentTypes.map { it.filterKey }.toSet()
                    // The header row shows as checked only when all of its types are selected, and
                    // clicking it runs toggleGroup with the same keys.
                    val fullGroupSelection = selectedSet.containsAll(currentGroupKeys)
                    options.add(
                        PropertyTypeOptionItem(
                            fullGroupSelection,
                            group.title,
                            0
                        ) { viewModel.toggleGroup(currentGroupKeys) }
                    )
                    options.addAll(currentGroupPaymentTypes.map { propertyType ->
                        viewModel.generateOption(selectedSet, propertyType, true)
                    })
                }
            }

            // Ungrouped types are appended after all groups, without indentation.
            groupToPropertyTypesMap[NO_GROUP]?.apply {
                options.addAll(map { viewModel.generateOption(selectedSet, it, false)})
            }

            return options
        }
    }

    companion object {
        /**
         * A fixed group object used only as the map key for types that have no matching group.
         */
        private val NO_GROUP = StaysPropertyTypeGroup("NO_GROUP_GROUP_ID", "NO_GROUP_TITLE")
    }
}
