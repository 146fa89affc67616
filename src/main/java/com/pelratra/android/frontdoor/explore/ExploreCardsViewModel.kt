/*
 * Builds the front door's horizontal carousel of explore cards, each opening the explore map with
 * a preset date or trip filter for the user's home airport. update() reads the home airport. When
 * that airport has changed and the device is online, it loads the card images on the io scheduler,
 * then builds the card list on the main thread and publishes it through adapterItems. isVisible
 * follows whether that list is empty. Card clicks and carousel scrolls are reported to the
 * trackers, tagged with currentVertical. latestAirportCode is shared between update() and the
 * load's error path, so a failed or skipped load is retried on the next update().
 */
package com.pelratra.android.frontdoor.explore

import android.app.Application
import android.content.Intent
import android.content.res.Resources
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.ExploreDeepLinkParams
import com.pelratra.android.common.data.explore.ExploreRequest
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.ImageResizer
import com.pelratra.android.dateselector.DateSelectorDateUtils
import com.pelratra.android.explore.ExploreMapActivity
import com.pelratra.android.explore.ExploreTracker
import com.pelratra.android.explore.model.ExploreStopsOption
import com.pelratra.android.explore.net.ExploreDateMode
import com.pelratra.android.explore.repository.ExploreRepository
import com.pelratra.android.frontdoor.FrontDoorTracker
import com.pelratra.android.frontdoor.components.EdgeGapItemDecoration
import com.pelratra.android.smarty.popular.PopularDestinationsSource
import com.pelratra.android.swoodoo.R
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth

/**
 * The front door explore cards viewmodel.
 *
 * @property app [Application] instance.
 * @property compositeDisposable Collects the rx subscriptions made here.
 * @property schedulersProvider [SchedulersProvider] instance providing the io and main schedulers.
 * @property popularDestinationsRepository A reference to [PopularDestinationsSource] providing
 * the data for the card images.
 * @property exploreRepository A reference to [ExploreRepository] providing user's airport data.
 * @property vestigoTracker A reference to [FrontDoorTracker] used to track user's interactions.
 * @property resizeServlet A reference to [ImageResizer] used to resize the images to fit the card.
 */
class ExploreCardsViewModel(
    app: Application,
    private val compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable,
    private val schedulersProvider: SchedulersProvider,
    private val popularDestinationsRepository: PopularDestinationsSource,
    private val exploreRepository: ExploreRepository,
    private val vestigoTracker: FrontDoorTracker,
    private val resizeServlet: ImageResizer
) : BaseViewModel(app), ListItem {

    /**
     * The currently shown vertical.
     */
    val currentVertical = MutableLiveData("")

    /**
     * The explore adapter items.
     */
    val adapterItems = MutableLiveData<List<ListItem>>()

    /**
     * Whether or not the explore carousel is visible.
     */
    val isVisible: LiveData<Boolean> = adapterItems.map { it.isNotEmpty() }

    /**
     * The RecyclerView scroll listener. We use it to track user's scroll interactions within
     * the explore card carousel.
     */
    val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        // Runs on every scroll callback, so tracking can fire many times during one scroll while
        // the carousel sits past its first card.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The cast requires the RecyclerView using this listener to have an
            // ExploreDiscoveryLayoutManager; any other layout manager throws ClassCastException
            // here.
            val firstCompletelyVisibleItemPosition =
                (recyclerView.layoutManager as ExploreDiscoveryLayoutManager).findFirstCompletelyVisibleItemPosition()
            // Counts only once the first card has scrolled partly off, that is, when a card at
            // index 1 or later is the first one fully shown.
            if (firstCompletelyVisibleItemPosition != RecyclerView.NO_POSITION &&
                firstCompletelyVisibleItemPosition > 0
            ) {
                vestigoTracker.trackExploreThemesScrollAction(currentVertical.value.orEmpty())
            }
        }
    }

    /**
     * Home airport code of the last image load started; update() skips loading while the home code
     * still equals it.
     */
    private var latestAirportCode = ""

    /**
     * On success the returned list is mapped by index onto the cards, and getOrNull gives null for
     * any index past the end of a short list. Both callbacks run on the main scheduler, which the
     * adapterItems.value writes need. The subscription is held in compositeDisposable, so
     * disposing that container drops a pending result.
     */
    private fun fetchPopularDestinationsImages(airportCode: String) {
        compositeDisposable.add(
            popularDestinationsRepository.getImages(airportCode)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({ imageList ->
                    setExploreCards(
                        quickGetawaysImageUrl = imageList.getOrNull(POSITION_QUICK_GETAWAYS),
                        thisWeekendImageUrl = imageList.getOrNull(POSITION_THIS_WEEKEND),
                        nextWeekendImageUrl = imageList.getOrNull(POSITION_NEXT_WEEKEND),
                        thisMonthImageUrl = imageList.getOrNull(POSITION_THIS_MONTH),
                        nextMonthImageUrl = imageList.getOrNull(POSITION_NEXT_MONTH),
                        thirdMonthImageUrl = imageList.getOrNull(POSITION_THIRD_MONTH),
                        anywhereImageUrl = imageList.getOrNull(POSITION_ANYWHERE)
                    )
                }, { throwable ->
                    latestAirportCode = ""

                    // Clearing the code first lets the next update() retry the load. Offline, the
                    // cards are still shown without image sources; online failures hide the
                    // carousel instead.
                    if (deviceIsOffline()) {
                        setExploreCards()
                    } else {
                        // An empty list turns isVisible false, hiding the carousel.
                        adapterItems.value = emptyList()

                        CrashReporter.crashlytics(throwable)
                    }
                }))
    }

    /**
     * Width comes from the caller (half the screen in setExploreCards), while height is always the
     * card height dimension in pixels.
     */
    private fun getResizedImageUrl(imageUrl: String?, width: Int) =
        resizeServlet.getImageResizeUrl(
            imageUrl,
            width,
            getDimensionPixelSize(R.dimen.fd_explore_card_height),
            true
        )

    /**
     * Searches from today, not from the 1st, to the last day of this month; on the 14th of a
     * 31-day month the range is the 14th to the 31st.
     */
    private fun onCurrentMonthCardClicked(view: View) {
        ExploreTracker.onThisMonthCardClicked()
        vestigoTracker.trackExploreThemesClickAction(currentVertical.value.orEmpty(), POSITION_THIS_MONTH, "thismonth")

        val deepLinkParams = ExploreRequest.Builder()
            .airportCode(exploreRepository.getHomeAirportCode())
            .firstMonth(LocalDate.now())
            .lastMonth(YearMonth.from(LocalDate.now()).atEndOfMonth())
            .datesMode(ExploreDateMode.MONTHS)
            .build()
        view.context.startActivity(ExploreMapActivity.newIntent(view.context, deepLinkParams))
    }

    /**
     * Opens the map with a plain intent and no request, unlike the other cards, so no airport or
     * dates are passed.
     */
    private fun onExploreTheWorldCardClicked(view: View) {
        ExploreTracker.onAnywhereCardClicked()
        vestigoTracker.trackExploreThemesClickAction(currentVertical.value.orEmpty(), POSITION_ANYWHERE, "anywhere")

        view.context.startActivity(Intent(view.context, ExploreMapActivity::class.java))
    }

    private fun onNextWeekendCardClicked(view: View) {
        ExploreTracker.onNextWeekendCardClicked()
        vestigoTracker.trackExploreThemesClickAction(currentVertical.value.orEmpty(), POSITION_NEXT_WEEKEND, "nextweekend")

        // Starts one week from today and then moves forward to that week's Friday. On a Tuesday
        // this lands 7 + 3 = 10 days ahead. A Friday is kept as it is, and a Saturday or Sunday
        // moves back to that week's Friday.
        var fridayDate = LocalDate.now().plusWeeks(1)

        if (fridayDate.dayOfWeek != DayOfWeek.FRIDAY) {
            fridayDate = fridayDate.plusDays((DayOfWeek.FRIDAY.value - fridayDate.dayOfWeek.value).toLong())
        }

        // The range runs from that Friday to Friday plus two days, the Sunday.
        val deepLinkParams = ExploreRequest.Builder()
            .airportCode(exploreRepository.getHomeAirportCode())
            .firstMonth(fridayDate)
            .lastMonth(fridayDate.plusDays(2))
            .datesMode(ExploreDateMode.EXACT_DATES)
            .build()
        view.context.startActivity(ExploreMapActivity.newIntent(view.context, deepLinkParams))
    }

    /**
     * Filters by QUICK_GETAWAYS_FLIGHT_DURATION and nonstop flights only, and sets no dates mode.
     */
    private fun onQuickGetawaysClicked(view: View) {
        ExploreTracker.onQuickGetawaysCardClicked()
        vestigoTracker.trackExploreThemesClickAction(currentVertical.value.orEmpty(), POSITION_QUICK_GETAWAYS, "quickgetaways")

        val deepLinkParams = ExploreRequest.Builder()
            .airportCode(exploreRepository.getHomeAirportCode())
            .duration(QUICK_GETAWAYS_FLIGHT_DURATION)
            .stops(ExploreStopsOption.NONSTOP)
            .build()
        view.context.startActivity(ExploreMapActivity.newIntent(view.context, deepLinkParams))
    }

    private fun onSecondMonthCardClicked(view: View) {
        ExploreTracker.onNextMonthCardClicked()
        vestigoTracker.trackExploreThemesClickAction(currentVertical.value.orEmpty(), POSITION_NEXT_MONTH, "nextmonth")

        // The month is added before YearMonth is taken, so short months clamp. On 31 January,
        // plusMonths(1) gives the last day of February, and the range becomes all of February.
        val nextMonth = YearMonth.from(LocalDate.now().plusMonths(1))
        val deepLinkParams = ExploreRequest.Builder()
            .airportCode(exploreRepository.getHomeAirportCode())
            .firstMonth(nextMonth.atDay(1))
            .lastMonth(nextMonth.atEndOfMonth())
            .datesMode(ExploreDateMode.MONTHS)
            .build()
        view.context.startActivity(ExploreMapActivity.newIntent(view.context, deepLinkParams))
    }

    private fun onThirdMonthCardClicked(view: View) {
        ExploreTracker.onThirdMonthCardClicked()
        vestigoTracker.trackExploreThemesClickAction(currentVertical.value.orEmpty(), POSITION_THIRD_MONTH, "thirdmonth")

        // Same as the next-month card but two months ahead; on 15 November this covers 1 to 31
        // January of the next year.
        val thirdMonth = YearMonth.from(LocalDate.now().plusMonths(2))
        val deepLinkParams = ExploreRequest.Builder()
            .airportCode(exploreRepository.getHomeAirportCode())
            .firstMonth(thirdMonth.atDay(1))
            .lastMonth(thirdMonth.atEndOfMonth())
            .datesMode(ExploreDateMode.MONTHS)
            .build()
        view.context.startActivity(ExploreMapActivity.newIntent(view.context, deepLinkParams))
    }

    private fun onThisWeekendCardClicked(view: View) {
        ExploreTracker.onThisWeekendCardClicked()
        vestigoTracker.trackExploreThemesClickAction(currentVertical.value.orEmpty(), POSITION_THIS_WEEKEND, "thisweekend")

        // Monday to Thursday move forward to Friday; for example, Wednesday (3) moves 5 - 3 = 2
        // days. Friday and later days keep today. setExploreCards builds this card only Monday to
        // Friday, so the range normally starts on this week's Friday and ends two days later.
        var fridayDate = LocalDate.now()

        if (fridayDate.dayOfWeek < DayOfWeek.FRIDAY) {
            fridayDate = fridayDate.plusDays((DayOfWeek.FRIDAY.value - fridayDate.dayOfWeek.value).toLong())
        }

        val deepLinkParams = ExploreRequest.Builder()
            .airportCode(exploreRepository.getHomeAirportCode())
            .firstMonth(fridayDate)
            .lastMonth(fridayDate.plusDays(2))
            .datesMode(ExploreDateMode.EXACT_DATES)
            .build()
        view.context.startActivity(ExploreMapActivity.newIntent(view.context, deepLinkParams))
    }

    /**
     * Every parameter defaults to null, so the no-argument calls on the offline paths build the
     * full card set with no image sources. The order of adds here sets the carousel order and does
     * not depend on the POSITION constants.
     */
    private fun setExploreCards(
        quickGetawaysImageUrl: String? = null,
        thisWeekendImageUrl: String? = null,
        nextWeekendImageUrl: String? = null,
        thisMonthImageUrl: String? = null,
        nextMonthImageUrl: String? = null,
        thirdMonthImageUrl: String? = null,
        anywhereImageUrl: String? = null
    ) {
        // Image width is half the physical display width from system resources; for example, 540
        // on a 1080-pixel-wide screen.
        val width = Resources.getSystem().displayMetrics.widthPixels / 2

        val items = mutableListOf<ListItem>()
        items.add(
            ExploreDiscoveryCardItem(
                getResizedImageUrl(quickGetawaysImageUrl, width),
                getString(R.string.EXPLORE_QUICK_GETAWAYS),
                ::onQuickGetawaysClicked
            )
        )

        // The this-weekend card is left out on Saturday and Sunday, so the carousel has six cards
        // then and seven otherwise. Its image index stays 1 either way.
        if (LocalDate.now().dayOfWeek <= DayOfWeek.FRIDAY) {
            items.add(
                ExploreDiscoveryCardItem(
                    getResizedImageUrl(thisWeekendImageUrl, width),
                    getString(R.string.EXPLORE_THIS_WEEKEND),
                    ::onThisWeekendCardClicked
                )
            )
        }

        items.add(
            ExploreDiscoveryCardItem(
                getResizedImageUrl(nextWeekendImageUrl, width),
                getString(R.string.EXPLORE_NEXT_WEEKEND),
                ::onNextWeekendCardClicked
            )
        )

        // Month card titles come from today's date plus 0, 1 and 2 months, matching the months
        // their click handlers search.
        items.add(
            ExploreDiscoveryCardItem(
                getResizedImageUrl(thisMonthImageUrl, width),
                DateSelectorDateUtils.getStandaloneMonthDisplayName(LocalDate.now()),
                ::onCurrentMonthCardClicked
            )
        )

        items.add(
            ExploreDiscoveryCardItem(
                getResizedImageUrl(nextMonthImageUrl, width),
                DateSelectorDateUtils.getStandaloneMonthDisplayName(LocalDate.now().plusMonths(1)),
                ::onSecondMonthCardClicked
            )
        )

        items.add(
            ExploreDiscoveryCardItem(
                getResizedImageUrl(thirdMonthImageUrl, width),
                DateSelectorDateUtils.getStandaloneMonthDisplayName(LocalDate.now().plusMonths(2)),
                ::onThirdMonthCardClicked
            )
        )

        items.add(
            ExploreDiscoveryCardItem(
                getResizedImageUrl(anywhereImageUrl, width),
                getString(R.string.FRONT_DOOR_EXPLORE_ANYWHERE),
                ::onExploreTheWorldCardClicked
            )
        )

        // Replaces the whole list at once; this uses setValue, so it must run on the main thread.
        adapterItems.value = items
    }

    // 101 is the data binding variable id of the item layout
    override fun getBindingGenerator(): ListItem.BindingGenerator =
       ListItem.BindingGenerator(R.layout.front_door_explore_discovery, 101)

    /**
     * Returns a single decoration that spaces the cards by the carousel item gap dimension.
     */
    fun decorations(): List<EdgeGapItemDecoration> {
        val space = context.resources.getDimensionPixelSize(R.dimen.cheddar_carousel_item_gap)
        return listOf(EdgeGapItemDecoration(space))
    }

    /**
     * Updates the view based on the new airport code.
     */
    fun update() {
        val airportCode = exploreRepository.getHomeAirportCode()
        // A null home code leaves the carousel as it is, and the same code as last time is not
        // reloaded.
        if (airportCode != null && airportCode != latestAirportCode) {
            if (deviceIsOnline()) {
                // Recorded before the load starts, so repeated update() calls during the load do
                // not start another one; the error path clears it.
                latestAirportCode = airportCode
                fetchPopularDestinationsImages(airportCode)
            } else {
                // Offline, the cards show without images and the code is not recorded, so a later
                // online update() still loads the images.
                setExploreCards()
            }
        }
    }

    companion object {
        /**
         * These are indices into the image list from PopularDestinationsSource and the position
         * values sent with click tracking. They are not adapter positions, which shift when the
         * this-weekend card is absent.
         */
        private const val POSITION_QUICK_GETAWAYS = 0
        private const val POSITION_THIS_WEEKEND = 1
        private const val POSITION_NEXT_WEEKEND = 2
        private const val POSITION_THIS_MONTH = 3
        private const val POSITION_NEXT_MONTH = 4
        private const val POSITION_THIRD_MONTH = 5
        private const val POSITION_ANYWHERE = 6

        /**
         * Passed to ExploreRequest.Builder.duration for the quick getaways card.
         */
        private const val QUICK_GETAWAYS_FLIGHT_DURATION = 3
    }
}
