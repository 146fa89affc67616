package com.pelratra.android.search.filters.model.filterselection

data class FilterSelectionPrototype @JvmOverloads constructor(

    /**
     * Name of the filter associated with the event.
     */
    val filterName: String?,

    /**
     * Type of selection registration to perform [FilterSelectionType].
     */
    val action: FilterSelectionType?,

    /**
     * Unique value associated with the selection.
     */
    val selectedValue: String?,

    /**
     * Indicates if the filter is selected by default [True] or not [False].
     */
    val isSelectedByDefault: Boolean?,

    /**
     * Previous unique selected value (if any).
     */
    val previousSelectedValue: String?,

    /**
     * Default value being used if the filter is replaced for some reason.
     */
    val defaultSelectedValue: String?,

    /**
     * Integer value representing a flight leg if there are more than 1.
     */
    val flightLeg: Int?,

    val point: FilterSelectionPoint? = null
)
