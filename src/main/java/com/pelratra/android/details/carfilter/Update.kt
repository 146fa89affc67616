package com.pelratra.android.details.carfilter

/**
 * @param previous: FilterData before the change, null if there is none.
 */
internal data class Update<FilterData, Request>(
    val searchId: String?,
    val previous: FilterData?,
    val current: FilterData?,
    val isLoggedIn: Boolean,
    val request: Request?,
) {

    /**
     * Takes the search ID and the current filter data from [current].
     */
    @Suppress("ConvertSecondaryConstructorToPrimary")
    constructor(
        previous: FilterData?,
        current: FilterState<FilterData>,
        isLoggedIn: Boolean,
        request: Request?,
    ) : this(
        searchId = current.searchId,
        previous = previous,
        current = current.filterData,
        isLoggedIn = isLoggedIn,
        request = request,
    )
}
