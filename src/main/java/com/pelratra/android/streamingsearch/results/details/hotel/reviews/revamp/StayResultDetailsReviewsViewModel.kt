/*
 * Backs the stay reviews screen by turning review responses into recycler rows grouped by page,
 * with a sort header, reviewer-type filter chips, a score chart and error rows. onReviewsReceived
 * stores each response in a saved-state LiveData, and MediatorLiveData chains then rebuild the
 * chart, the sort text and the review list. The review list is built from bucketsByPage, a
 * per-filter cache that holds one bucket per loaded page. A filter tap goes through
 * onFilterUpdate, which rebuilds the chip states and then switches currentFilter, so the list is
 * redrawn from cached buckets. Reaching the bottom of the NestedScrollView runs checkAndLoad,
 * which counts the loaded reviews without section labels and raises currentPageCount if more
 * remain.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.reviews.revamp

import android.app.Application
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.AppResources
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.RecyclerItem
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.RecyclerItem.BindingGenerator
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.RecyclerItemBinder
import com.pelratra.android.core.util.ImageResizeServlet
import com.pelratra.android.core.viewmodel.ViewModelCommand
import com.pelratra.android.search.hotels.model.HotelRating
import com.pelratra.android.streamingsearch.results.list.hotel.HotelReviewUtils
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StaysItemUtils
import java.text.NumberFormat
import tracking.VestigoStaysDetailPageTracker

class StayResultDetailsReviewsViewModel(
    savedStateHandle: SavedStateHandle,
    private val resizeServlet: ImageResizeServlet,
    private val vestigoStaysDetailPageTracker: VestigoStaysDetailPageTracker,
    app: Application,
    appConfig: AppConfig,
) : BaseViewModel(app) {

    /**
     * Largest review count, section labels excluded, that checkAndLoad has seen on the current
     * page; clearBuckets and every filter tap reset it to zero.
     */
    private var previousTotalItemCount: Int = REVIEW_COUNT_ZERO

    /**
     * Latest response, backed by saved state so it survives recreation; it is the source for the
     * chart, the sort text and the review list mediators.
     */
    private val irisReviewsResponse = savedStateHandle.getLiveData<StayResultDetailsReviewResponse>(KEY_IRIS_REVIEWS_RESPONSE)
    /**
     * Last non-null rating passed to populateScoreChart, reused when a later response rebuilds the
     * chart.
     */
    private val hotelRatingData = MutableLiveData<HotelRating>()
    /**
     * Rebuilt on each response, but it stays null while no rating has been given, because
     * populateScoreChart clears it for a null rating.
     */
    val reviewScoreChart = MediatorLiveData<ReviewScoreChart>().apply {
        addSource(irisReviewsResponse) { response ->
            populateScoreChart(hotelRatingData.value, response)
        }
    }
    /**
     * GONE without a rating and VISIBLE once a chart is built; updateCurrentReviews reads it to
     * choose between the two empty-result errors.
     */
    val reviewScoreChartVisibility = MutableLiveData<Int>()

    val selectSortTypeCommand = ViewModelCommand<StayResultDetailsReviewSortType>()
    val retryCommand = ViewModelCommand<Boolean>()

    /**
     * Keyed by reviewer type code; each list holds one bucket per loaded page in page order, so a
     * bucket's index is its zero-based page index.
     */
    private val bucketsByPage = HashMap<String, MutableList<StayResultDetailsReviewBucket>>()
    /**
     * Every filter built from the first page, including the default entry; reviewCountForCategory
     * looks counts up here.
     */
    private val filterList = MutableLiveData<List<StayResultDetailsReviewFilter>>()
    /**
     * Chips actually shown: filterList without the default entry, carrying their current selection
     * state.
     */
    private val filterItems = MutableLiveData<List<StayResultDetailsReviewFilter>>()
    private val currentFilter = savedStateHandle.getLiveData(KEY_FILTER, REVIEW_DEFAULT_FILTER)
    val currentSortOption = savedStateHandle.getLiveData(KEY_SORT_TYPE, StayResultDetailsReviewSortType.RECENT)

    /**
     * Recomputed when either the sort type or the response changes, because the localized sort
     * name depends on the response's available sorts; an absent sort list is passed as empty.
     */
    private val sortOptionsText = MediatorLiveData<CharSequence>().apply {
        addSource(currentSortOption) { sortType ->
            val sortOptions = irisReviewsResponse.value?.availableSorts ?: listOf()
            onSortOptionTextUpdate(getString(AppResources.StringIds.SDP_REVIEWS_CURRENT_SORT, sortType.getLocalizedName(sortOptions)))
        }
        addSource(irisReviewsResponse) { reviewsResponse: StayResultDetailsReviewResponse ->
            val sortType: StayResultDetailsReviewSortType = currentSortOption.value!!
            val sortOptions = reviewsResponse.availableSorts ?: listOf()
            onSortOptionTextUpdate(getString(AppResources.StringIds.SDP_REVIEWS_CURRENT_SORT, sortType.getLocalizedName(sortOptions)))
        }
    }

    /**
     * Sort header row followed by the filter chips; an empty string or an empty chip list is used
     * until the other source has a value.
     */
    val sortAndFilterItems = MediatorLiveData<List<RecyclerItem>>().apply {
        addSource(sortOptionsText) { sortOption ->
            updateSortAndFilters(sortOption, filterItems.value ?: listOf())
        }
        addSource(filterItems) { filterItems ->
            val sortOption = sortOptionsText.value ?: ""
            updateSortAndFilters(sortOption, filterItems)
        }
    }
    val currentPageCount = savedStateHandle.getLiveData(KEY_PAGE_NUM, REVIEW_DEFAULT_PAGE_NUM)
    /**
     * Redrawn from the cache on a filter change, with no new request, and from the response
     * whenever a page arrives.
     */
    val currentReviews = MediatorLiveData<List<RecyclerItem>>().apply {
        addSource(irisReviewsResponse) { response ->
            updateCurrentReviews(response)
        }
        addSource(currentFilter) { filter ->
            updateReviewsList(bucketsByPage[filter])
        }
    }

    val sortAndFiltersVisibility = MutableLiveData(View.VISIBLE)
    /**
     * Visible while the list has any row, and that includes a single error row.
     */
    val currentReviewsVisibility: LiveData<Int> = Transformations.map(currentReviews) { list ->
        updateVisibilityForList(list)
    }

    val loadingVisibility = MutableLiveData(View.VISIBLE)
    /**
     * Review count of the filterList entry whose code matches currentFilter, or 0 when none
     * matches; it caps paging and feeds the count label.
     */
    private val reviewCountForCategory = MediatorLiveData<Int>().apply {
        addSource(filterList) { list ->
            getFilterReviewCount(list, currentFilter.value)
        }
        addSource(currentFilter) { filter ->
            getFilterReviewCount(filterList.value, filter)
        }
    }
    val reviewCountForCategoryText: LiveData<String> = Transformations.map(reviewCountForCategory) { reviewNum ->
        getString(AppResources.StringIds.SDP_REVIEWS_LABEL_WITH_COUNT, HotelReviewUtils.getFormattedReviewCount(reviewNum))
    }

    /**
     * Both actions emit retryCommand: false for a plain retry after an offline error, and true for
     * the show-all action, which is also tracked.
     */
    private val retryAction = View.OnClickListener { retryCommand.setValue(false) }
    private val showAllReviewsAction = View.OnClickListener {
        retryCommand.setValue(true)
        vestigoStaysDetailPageTracker.trackShowAllLanguagesClicked()
    }

    val scrollViewListener: NestedScrollView.OnScrollChangeListener = NestedScrollView.OnScrollChangeListener { vw: NestedScrollView, _, scrollY, _, oldScrollY ->
        onScrollChange(vw, scrollY, oldScrollY)
    }
    /**
     * Emits the current sort type when the sort header row is tapped.
     */
    private val onSortClick: () -> Unit = {
        selectSortTypeCommand.value = currentSortOption.value
    }

    /**
     * Pixel size passed to the resize servlet for every review's site logo.
     */
    private val logoWidth = getDimensionPixelSize(AppResources.DimenIds.sdp_reviews_site_logo_width)
    private val logoHeight = getDimensionPixelSize(AppResources.DimenIds.sdp_reviews_site_logo_height)

    /**
     * Section label row placed between pages; it writes its label through TextUtils so the
     * CharSequence is carried across the parcel as a single field.
     */
    data class StayDetailsReviewSectionCountItem(
        val labelText: CharSequence,
    ) : RecyclerItem, Parcelable {
        override fun getBindingGenerator(): BindingGenerator =
            BindingGenerator(AppResources.LayoutIds.stay_details_reviews_section_count, 29)

        override fun onBind(binding: ViewDataBinding): Boolean {
            return RecyclerItemBinder.bind(this, binding)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            TextUtils.writeToParcel(labelText, out, flags)
        }

        // Reads the label back as the single CharSequence that writeToParcel wrote.
        class Creator : Parcelable.Creator<StayDetailsReviewSectionCountItem> {
            override fun createFromParcel(source: Parcel): StayDetailsReviewSectionCountItem {
                return StayDetailsReviewSectionCountItem(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source))
            }

            override fun newArray(size: Int): Array<StayDetailsReviewSectionCountItem?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }
    }

    /**
     * Single row that replaces the whole review list on errors; the defaults give the no-reviews
     * message with its action hidden and a no-op listener.
     */
    class ErrorItem(
        val errorMessage: Int = AppResources.StringIds.SDP_REVIEWS_NO_REVIEWS,
        val actionText: Int = AppResources.StringIds.TRY_AGAIN,
        val retryAction: View.OnClickListener = View.OnClickListener { },
        val actionVisibility: Int = View.GONE
    ) : RecyclerItem {
        override fun getBindingGenerator(): BindingGenerator =
            BindingGenerator(
                AppResources.LayoutIds.stay_details_reviews_error_message_item,
                29
            )

        override fun onBind(binding: ViewDataBinding): Boolean {
            return RecyclerItemBinder.bind(this, binding)
        }
    }

    /**
     * Decides whether the user has reached the end of the loaded reviews. lastPosition counts the
     * items up to the last visible one, so 0 means nothing is visible. Both counts have the page's
     * section labels removed. For page 2 with 21 items (20 reviews plus one label) scrolled to the
     * end, both values are 20 and triggerLoadMore runs with 20.
     */
    private fun checkAndLoad(layoutManager: LinearLayoutManager) {
        val lastPosition = layoutManager.findLastVisibleItemPosition() + 1
        if (lastPosition == 0) return
        val currentPageNumber = getRealPageNum(lastPosition)
        val currentPageItemCount =
            getNumWithoutSectionLabel(layoutManager.itemCount, currentPageNumber)
        if (currentPageItemCount > previousTotalItemCount) {
            previousTotalItemCount = currentPageItemCount
        }
        if (getNumWithoutSectionLabel(lastPosition, currentPageNumber) >= currentPageItemCount) {
            triggerLoadMore(currentPageNumber, currentPageItemCount)
        }
    }

    /**
     * At the call site, selectedFilter is the tapped code, currentFilter is the chip being rebuilt
     * and previousFilter is the filter active before the tap. Tapping the active filter clears
     * every chip; otherwise only the chip matching the tapped code is selected.
     */
    private fun checkSelectState(
        selectedFilter: String,
        currentFilter: String,
        previousFilter: String
    ): Boolean {
        return if (selectedFilter == previousFilter) {
            false
        } else {
            selectedFilter == currentFilter
        }
    }

    /**
     * Drops the cached pages and returns paging to page 1; showError runs it so that a later
     * response starts from an empty cache.
     */
    fun clearBuckets() {
        bucketsByPage.clear()
        currentPageCount.value = REVIEW_DEFAULT_PAGE_NUM
        previousTotalItemCount = REVIEW_COUNT_ZERO
    }

    /**
     * Builds one filter per first-page bucket, selected only for the default reviewer type; a
     * missing bucket count becomes 0.
     */
    private fun generateFilters(buckets: List<StayResultDetailsReviewBucket>) {
        val filterList: MutableList<StayResultDetailsReviewFilter> = ArrayList()
        for (bucket in buckets) {
            filterList.add(
                StayResultDetailsReviewFilter(
                    bucket.reviewerType,
                    bucket.reviewCount ?: REVIEW_COUNT_ZERO,
                    bucket.reviewerType.code == REVIEW_DEFAULT_FILTER,
                    this::onFilterUpdate
                )
            )
        }
        this.filterList.value = filterList
        // The default entry stays in filterList for the count lookup but is left out of the
        // visible chips.
        this.filterItems.value = this.filterList.value?.filter { it.reviewerType.code != REVIEW_DEFAULT_FILTER }
    }

    private fun getFilterReviewCount(list: List<StayResultDetailsReviewFilter>?, filter: String?) {
        reviewCountForCategory.value = list?.firstOrNull { it.reviewerType.code == filter }?.reviewCount ?: 0
    }

    /**
     * Removes the pageNum - 1 section labels from an item count; for example, 32 items on page 3
     * give 30 reviews.
     */
    private fun getNumWithoutSectionLabel(listIndex: Int, pageNum: Int): Int {
        return listIndex - pageNum + 1
    }

    /**
     * Works out which page the last visible position falls on. If itemSize matches the full-page
     * layout, pageNum is returned. Otherwise the result is the page count implied by the category
     * total, capped at pageNum. Example: total 25, pageNum 3, itemSize 27 (25 reviews and 2
     * labels). The full-page layout would be 32, not 27, so ceil(2.5) = 3 gives page 3. Both
     * reviewCountForCategory and currentPageCount must hold values.
     */
    private fun getRealPageNum(itemSize: Int): Int {
        val currentReviewNum = reviewCountForCategory.value!!
        val pageNum = currentPageCount.value!!
        val pageSize = REVIEW_DEFAULT_PAGE_SIZE
        // Loaded reviews plus one section label per page after the first
        val sectionLabels = pageNum * pageSize + (pageNum - 1)
        if (sectionLabels != itemSize) {
            val previousFullPage = currentReviewNum.toDouble() / pageSize
            val finalPage = Math.ceil(previousFullPage).toInt()
            return Math.min(finalPage, pageNum)
        }
        return pageNum
    }

    /**
     * Label for the page at a zero-based index: index 1 with 7 reviews gives start 11 and end 17,
     * both formatted with the default locale's number grouping.
     */
    private fun getReviewSectionCount(index: Int, reviewCount: Int): StayDetailsReviewSectionCountItem {
        val start: Int = index * REVIEW_DEFAULT_PAGE_SIZE + 1 /*Start count at 1*/
        val end: Int = start + Math.min(REVIEW_DEFAULT_PAGE_SIZE, reviewCount) - 1
        val startFormat: String = NumberFormat.getInstance().format(start.toLong())
        val endFormat: String = NumberFormat.getInstance().format(end.toLong())
        val groupByDelimiter = getString(AppResources.StringIds.SDP_REVIEWS_SECTION_LABEL_WITH_COUNT, startFormat, endFormat)
        return StayDetailsReviewSectionCountItem(groupByDelimiter)
    }

    /**
     * Tracks whether the tap selects a new filter or clears the active one, rebuilds the chips,
     * then toggles currentFilter, so tapping the active filter returns to the default. The chips
     * must be rebuilt first, because checkSelectState reads currentFilter as the value before the
     * tap.
     */
    private fun onFilterUpdate(selectedFilter: StayResultDetailsReviewerType) {
        previousTotalItemCount = REVIEW_COUNT_ZERO
        vestigoStaysDetailPageTracker.trackReviewFilterClicked(selectedFilter.code, selectedFilter.code != currentFilter.value!!)
        filterItems.value = filterItems.value?.map {
            StayResultDetailsReviewFilter(
                it.reviewerType,
                it.reviewCount,
                checkSelectState(selectedFilter.code, it.reviewerType.code, currentFilter.value!!),
                this::onFilterUpdate
            )
        }
        // Setting this redraws currentReviews from the cached buckets for the new filter and
        // updates the category count.
        currentFilter.value = if (selectedFilter.code == currentFilter.value!!) {
            REVIEW_DEFAULT_FILTER
        } else {
            selectedFilter.code
        }
    }

    /**
     * Acts only when the scroll view sits exactly at its bottom, the last move was downward and no
     * page is loading, so a page that is already loading is not requested again.
     */
    private fun onScrollChange(vw: NestedScrollView, scrollY: Int, oldScrollY: Int) {
        val loading = loadingVisibility.value == View.VISIBLE
        if (scrollY == vw.getChildAt(0).measuredHeight - vw.measuredHeight && scrollY > oldScrollY && !loading) {
            // Looks up the reviews RecyclerView inside the scroll view; nothing happens if the
            // view or its layout manager is absent.
            vw.findViewById<RecyclerView>(AppResources.ViewIds.reviewsList)?.layoutManager?.run {
                checkAndLoad(this as LinearLayoutManager)
            }
        }
    }

    private fun onSortOptionTextUpdate(text: CharSequence) {
        sortOptionsText.value = text
    }

    /**
     * Sort and filters show only when both the sorts and the buckets are present and non-empty.
     */
    private fun shouldShowSortAndFilters(response: StayResultDetailsReviewResponse): Boolean {
        return !(response.availableSorts.isNullOrEmpty() || response.buckets.isNullOrEmpty())
    }

    /**
     * Resets paging and replaces the list with the error row, hiding sort, filters and loading.
     */
    private fun showError(error: ErrorItem) {
        clearBuckets()
        sortAndFiltersVisibility.setValue(View.GONE)
        currentReviews.setValue(listOf(error))
        loadingVisibility.setValue(View.GONE)
    }

    /**
     * Adds the show-all action; this error is chosen when a score chart is visible but the
     * response has no buckets.
     */
    private fun showNoLocalReviewsError() {
        showError(ErrorItem(AppResources.StringIds.SDP_REVIEWS_NO_LOCAL_REVIEWS, AppResources.StringIds.SDP_REVIEWS_SHOW_ALL, showAllReviewsAction, View.VISIBLE))
    }

    private fun showNoReviewsError() {
        showError(ErrorItem())
    }

    /**
     * Retry row, used for a null response and for paging while offline.
     */
    private fun showOfflineError() {
        showError(ErrorItem(AppResources.StringIds.NO_INTERNET_CONNECTIVITY_MESSAGE, AppResources.StringIds.TRY_AGAIN, retryAction, View.VISIBLE))
    }

    /**
     * Maps one review to its row model. A null or empty author becomes the anonymous label, and
     * the site logo URL is resized to the logo dimensions.
     */
    private fun toViewModel(review: StayResultDetailsReview) =
        AdType(
            review.author.takeUnless { it.isNullOrEmpty() }
                ?: getString(AppResources.StringIds.SDP_REVIEWS_ANONYMOUS),
            review.localizedMonthYear,
            review.score,
            resizeServlet.getImageResizeUrl(review.siteLogo, logoWidth, logoHeight, false),
            review.localizedRatingCategory,
            review.positiveComment,
            review.negativeComment,
            review.genericComment,
            review.siteName,
            review.siteLink,
            review.isInternal
        )

    private fun toViewModels(reviews: List<StayResultDetailsReview>): List<AdType> {
        return reviews.map { toViewModel(it) }
    }

    /**
     * Here previousTotalItemCount is the loaded review count passed in from checkAndLoad.
     * pageNumContext is the count the next page would reach, capped at the category total. With 20
     * of 25 loaded on page 2, it is 25: loading shows and currentPageCount becomes 3, or the
     * offline error is shown instead. When everything is already loaded, only the tracker runs,
     * with the previous page, and only past page 1.
     */
    private fun triggerLoadMore(page: Int, previousTotalItemCount: Int) {
        val pageNumContext = (previousTotalItemCount + REVIEW_DEFAULT_PAGE_SIZE)
            .coerceAtMost(reviewCountForCategory.value!!)
        if (previousTotalItemCount < reviewCountForCategory.value!!) {
            loadingVisibility.setValue(View.VISIBLE)
            if (isDeviceOnline) {
                currentPageCount.value = page + 1
            } else {
                showOfflineError()
            }
            vestigoStaysDetailPageTracker.trackReviewOnScrollPagination(
                pageNumContext,
                page,
                reviewCountForCategory.value!!
            )
        } else if (page > 1) {
            vestigoStaysDetailPageTracker.trackReviewOnScrollPagination(
                pageNumContext, page - 1,
                reviewCountForCategory.value!!
            )
        }
    }

    /**
     * Appends a received bucket to its filter's cache only while that cache holds fewer buckets
     * than currentPageCount. This stores one bucket per page and ignores a repeated response for
     * the same page. Example: on page 2, a cache with one bucket is appended to, while a cache
     * with two is left unchanged.
     */
    private fun updateBuckets(buckets: List<StayResultDetailsReviewBucket>?) {
        buckets?.forEach { receivedBucket ->
            val receivedFilterLabel = receivedBucket.reviewerType.code
            val previousBucket = bucketsByPage[receivedFilterLabel] ?: emptyList()
            val updatedBucket = mutableListOf<StayResultDetailsReviewBucket>()
            if (previousBucket.size < (currentPageCount.value ?: REVIEW_DEFAULT_PAGE_NUM)) {
                updatedBucket.addAll(previousBucket)
                updatedBucket.add(receivedBucket)
                bucketsByPage[receivedFilterLabel] = updatedBucket
            }
        }
    }

    /**
     * An empty response means there are no reviews for this query. A visible score chart gives the
     * no-local-reviews row with its show-all action; otherwise the plain no-reviews row is shown.
     */
    private fun updateCurrentReviews(irisResponse: StayResultDetailsReviewResponse) {
        if (irisResponse.buckets.isNullOrEmpty()) {
            if (reviewScoreChartVisibility.value == View.VISIBLE) {
                showNoLocalReviewsError()
            } else {
                showNoReviewsError()
            }
        } else {
            updateBuckets(irisResponse.buckets)
            updateReviewsList(bucketsByPage[currentFilter.value])
        }
    }

    /**
     * Flattens the cached pages into rows, with a section label before every page after the first.
     * A bucket with null reviews adds no rows but still counts toward later label indexes.
     * Publishing the list also hides the loading indicator.
     */
    private fun updateReviewsList(bucketList: List<StayResultDetailsReviewBucket>?) {
        val newReviewList: MutableList<RecyclerItem> = ArrayList()
        bucketList?.forEachIndexed { index, bucket ->
            bucket.reviews?.let { reviews ->
                if (index > 0) {
                    val sectionHeader = getReviewSectionCount(index, reviews.size)
                    newReviewList.add(sectionHeader)
                }
                newReviewList.addAll(toViewModels(reviews))
            }
        }
        currentReviews.value = newReviewList
        loadingVisibility.value = View.GONE
    }

    private fun updateSortAndFilters(sortOption: CharSequence, filters: List<StayResultDetailsReviewFilter>) {
        val list = mutableListOf<RecyclerItem>()
        list.add(SortHeaderItem(sortOption, onSortClick))
        list.addAll(filters)
        sortAndFilterItems.value = list
    }

    private fun updateVisibilityForList(list: List<RecyclerItem>?): Int {
        return StaysItemUtils.toVisibility(list.isNullOrEmpty().not())
    }

    /**
     * Entry point for each fetched page; a null response is treated as offline. Filters are
     * generated only from a page-1 response and only while filterList is empty, so later pages
     * keep the chips built from the first page.
     */
    fun onReviewsReceived(response: StayResultDetailsReviewResponse?) {
        if (response != null) {
            irisReviewsResponse.value = response
            val reviewBuckets = response.buckets
            when (currentPageCount.value) {
                REVIEW_DEFAULT_PAGE_NUM -> {
                    if (!reviewBuckets.isNullOrEmpty()) {
                        if (filterList.value.isNullOrEmpty()) {
                            generateFilters(reviewBuckets)
                        }
                    }
                }
                else -> {
                }
            }
            sortAndFiltersVisibility.value = StaysItemUtils.toVisibility(shouldShowSortAndFilters(response))
        } else {
            showOfflineError()
        }
    }

    /**
     * Builds the chart header. A null rating clears and hides the chart. Otherwise the rating is
     * stored for later responses and formatted with the locale's NumberFormat over a "/10" scale.
     * It is paired with a pluralized review count, where a null count becomes 0. scoresByType
     * comes from the response and may be null.
     */
    fun populateScoreChart(hotelResultRating: HotelRating?, reviewsResponse: StayResultDetailsReviewResponse?) {
        val scoresByType = reviewsResponse?.scoresByType
        if (hotelResultRating == null) {
            reviewScoreChart.value = null
            reviewScoreChartVisibility.value = View.GONE
        } else {
            hotelRatingData.value = hotelResultRating
            val reviewCount = hotelResultRating.reviewCount ?: 0
            val rating = NumberFormat.getInstance().format(hotelResultRating.rating)
            val scale = "/" + NumberFormat.getInstance().format(REVIEW_SCORE_MAX.toLong())
            val reviewCountLabel = context.resources.getQuantityString(
                AppResources.PluralIds.STAYS_NUMBER_OF_REVIEWS_IRIS,
                reviewCount,
                HotelReviewUtils.getFormattedReviewCount(reviewCount)
            )
            reviewScoreChart.value = ReviewScoreChart(rating, scale, hotelResultRating.evaluation, reviewCountLabel, scoresByType)
            reviewScoreChartVisibility.value = View.VISIBLE
        }
    }

    /**
     * Keys for the saved-state values: pages start at 1 and hold 10 reviews each, and "none" is
     * the reviewer type code that means no filter.
     */
    companion object {
        private const val KEY_PAGE_NUM = "StayResultDetailsViewModel.KEY_PAGE_NUM"
        private const val KEY_FILTER = "StayResultDetailsViewModel.KEY_FILTER"
        private const val KEY_SORT_TYPE = "StayResultDetailsViewModel.KEY_SORT_TYPE"
        private const val KEY_IRIS_REVIEWS_RESPONSE = "StayResultDetailsViewModel.KEY_IRIS_REVIEWS_RESPONSE"
        const val REVIEW_DEFAULT_PAGE_NUM = 1
        const val REVIEW_DEFAULT_PAGE_SIZE = 10
        const val REVIEW_COUNT_ZERO = 0

        const val REVIEW_SCORE_MAX = 10
        const val REVIEW_DEFAULT_FILTER = "none"
    }
}
