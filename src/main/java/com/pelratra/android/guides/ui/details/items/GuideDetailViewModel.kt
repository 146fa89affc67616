/*
 * Drives the guide detail screen: it loads a guide together with an optional road trip route,
 * turns them into one ordered list of recycler items, and handles the screen's edit, like, clone,
 * share and delete actions. loadGuide fetches and zips the guide and route, then hands them to
 * processGuideBook. processGuideBook rebuilds guideEntries in this order: a header, then per
 * section a title followed by place, stay, note and next-place items, then an optional footer, and
 * pushes the list to guidesAdapter. Most repository calls run on the io scheduler and report back
 * on main, where they reprocess the returned guide or post to liveEvents, which the screen
 * observes. The state shared between calls includes guideKey, the editable flag, guideEntries and
 * the pending like or clone actions that wait for a login.
 */
package com.pelratra.android.guides.ui.details.items

import android.annotation.SuppressLint
import android.app.Application
import android.text.format.DateUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.appbase.ui.component.SwipeToDeleteCallback
import com.pelratra.android.appbase.ui.recycler.BindingViewHolder
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.units.DistanceUnit.METERS
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.guides.GuideKeyStatus
import com.pelratra.android.guides.GuidePlaceType
import com.pelratra.android.guides.GuidesBaseViewModel
import com.pelratra.android.guides.GuidesRepository
import com.pelratra.android.guides.GuidesTracker
import com.pelratra.android.guides.R
import com.pelratra.android.guides.toApiType
import com.pelratra.android.guides.models.Guide
import com.pelratra.android.guides.models.Guide.GuideLocation
import com.pelratra.android.guides.models.GuideBookEntry
import com.pelratra.android.guides.models.GuideSection
import com.pelratra.android.guides.models.GuideTag
import com.pelratra.android.guides.models.GeoPoint
import com.pelratra.android.guides.models.LegInfo
import com.pelratra.android.guides.models.PlaceCategory
import com.pelratra.android.guides.models.RoadTripRoute
import com.pelratra.android.guides.network.request.GuideBookUpdateEntryRequest
import com.pelratra.android.guides.network.request.GuideBookUpdateEntryRequest.PlaceParams
import com.pelratra.android.guides.network.request.GuideBookUpdateRequest
import com.pelratra.android.guides.roadtrips.viewmodel.RoadTripsCarouselViewModel
import com.pelratra.android.guides.ui.GuideSnackbar
import com.pelratra.android.guides.ui.GuideCloneErrorSnackbar
import com.pelratra.android.guides.ui.DiscoverLikedSnackbar
import com.pelratra.android.guides.ui.RoadTripEditSuccessSnackbar
import com.pelratra.android.guides.ui.DiscoverGuideUnlikeErrorSnackbar
import com.pelratra.android.guides.ui.GuideDetailLoadErrorSnackbar
import com.pelratra.android.guides.ui.GuideTagErrorSnackbar
import com.pelratra.android.guides.ui.DiscoverGuideLikeErrorSnackbar
import com.pelratra.android.guides.ui.DiscoverUnlikedSnackbar
import com.pelratra.android.guides.ui.details.items.GuideDetailLiveEvents.AddPlaceEvent
import com.pelratra.android.guides.ui.details.items.GuideDetailLiveEvents.GuideStayEvent
import com.pelratra.android.guides.ui.details.items.GuideDetailLiveEvents.ShareGuideEvent
import com.pelratra.android.guides.ui.details.models.GuideDetailFooter
import com.pelratra.android.guides.ui.details.models.GuideDetailSectionTitle
import com.pelratra.android.guides.ui.details.models.toNoteItem
import com.pelratra.android.guides.ui.details.models.toPlaceItem
import com.pelratra.android.guides.ui.photogallery.PhotoGalleryPagerAdapter
import com.pelratra.android.guides.ui.photogallery.toPhotoGalleryItem
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Notification
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.time.Duration
import kotlin.math.roundToInt

/**
 * Screen state for one guide, exposed as LiveData and adapters for data binding; guideKey must be
 * set through loadGuide before most actions do anything.
 */
class GuideDetailViewModel(
    app: Application,
    repository: GuidesRepository,
    val liveEvents: GuideDetailLiveEvents,
    val roadTripsDiscoveryViewModel: RoadTripsCarouselViewModel,
    private val schedulersProvider: SchedulersProvider,
    private val loginController: LoginController,
    private val applicationSettings: ApplicationSettings
) : GuidesBaseViewModel(
    app,
    repository
), KoinComponent {
    /**
     * Holds View visibility constants; startLoading and stopLoading post VISIBLE and GONE here.
     */
    val loadingViewVisibility = MutableLiveData(View.GONE)
    /**
     * Set to true by onRefresh and reset to false once a load succeeds or fails.
     */
    val refreshLayoutIsRefreshing = MutableLiveData(false)
    /**
     * Full-screen error, shown only when the first load fails or a delete fails; later load
     * failures use a snackbar instead.
     */
    val errorViewVisibility = MutableLiveData(View.GONE)
    /**
     * VISIBLE only when the current user owns the guide, recomputed on every processGuideBook.
     */
    val actionButtonVisibility = MutableLiveData(View.GONE)
    /**
     * Reset to false at the start of each processGuideBook and set to true as soon as any place or
     * stay item is built, so the map menu appears only for guides with places.
     */
    val mapEnabled = MutableLiveData(false)
    /**
     * Carries the toggled open or closed state of the add-entry buttons to the view.
     */
    val animateActionButtons = MutableLiveData<Boolean>()
    /**
     * Single adapter for the whole detail list; every rebuild replaces its items with
     * guideEntries.
     */
    val guidesAdapter = ItemAdapter<ItemBase<*>>()
    /**
     * Replaced by a new adapter on each toolbar update, so observers see a fresh gallery per
     * processed guide.
     */
    val photosPagerAdapter: MutableLiveData<PhotoGalleryPagerAdapter?> =
        MutableLiveData<PhotoGalleryPagerAdapter?>(null)
    val isRoadTrip = MutableLiveData(false)
    /**
     * Last processed guide, posted by updateToolBarSection; the save button LiveData below are all
     * derived from it.
     */
    val guideBook = MutableLiveData<Guide?>(null)
    /**
     * Read as the guide name in share, clone and like snackbars.
     */
    val guideTitle = MutableLiveData<String>("")
    /**
     * Opens the edit screen for the current guide; does nothing before a guide has been posted.
     */
    val onGuideNameClicked: View.OnClickListener = View.OnClickListener { v: View? ->
        val guide = guideBook.value
        if (guide != null) {
            editGuideCallback.invoke(guide)
        }
    }
    /**
     * Accessibility text describing the action a tap would perform: unlike when the guide is
     * saved, like otherwise, including when there is no guide or save state.
     */
    val saveButtonContentDescription: LiveData<String> =
        guideBook.map { guide ->
            if (guide != null && guide.saveState != null && guide.saveState!!.saved) {
                return@map getString(R.string.GUIDES_ACCESSIBILITY_UNLIKE_GUIDE)
            }
            getString(R.string.GUIDES_ACCESSIBILITY_LIKE_GUIDE)
        }
    /**
     * Mirrors getSaveIcon for the guide posted in guideBook.
     */
    val saveButtonIcon: LiveData<Int> =
        guideBook.map { guide: Guide? -> getSaveIcon(guide) }
    /**
     * Hidden when there is no guide or save state, when the guide is not savable, or when the
     * no-personal-data server feature is on.
     */
    val saveButtonVisible: LiveData<Boolean> =
        guideBook.map { guide ->
            guide != null && guide.saveState != null && guide.saveState!!.savable && !appConfig.Feature_Server_NoPersonalData()
        }
    /**
     * Passes the current saved flag so onSaveGuide can toggle it; ignored until a guide with a
     * save state has loaded.
     */
    val onSaveGuideButtonClicked: View.OnClickListener = View.OnClickListener { v: View? ->
        val guide = guideBook.value
        val saveState = if (guide == null) null else guide.saveState
        if (saveState != null) {
            onSaveGuide(saveState.saved)
        }
    }
    /**
     * Set from the owner permission at the start of processGuideBook; isEditable reads it and
     * treats null as false.
     */
    val editable = MutableLiveData<Boolean?>(false)
    /**
     * Resource id 0 means no icon, which hides the edit icon for non-owners.
     */
    val editIconResId: LiveData<Int> = editable.map {
        if (it == true) R.drawable.ic_guide_edit else 0
    }
    /**
     * Enables swipe-to-delete on list rows; whether a row may move depends on its layout and the
     * editable flag.
     */
    val itemTouchHelper = ItemTouchHelper(object : SwipeToDeleteCallback(app) {
        // The view holder is force-unwrapped, so a null holder would throw here.
        override fun isMovementAllowed(viewHolder: RecyclerView.ViewHolder?): Boolean {
            return isSwipeSupported(viewHolder!!)
        }

        // The bound item model is stored on the row view under MODEL_TAG, which lets the swipe be
        // mapped back to an ItemBase.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            onItemSwiped(viewHolder.itemView.getTag(BindingViewHolder.MODEL_TAG) as ItemBase<*>)
        }
    })
    /**
     * Shared by every place and stay item; the screen opens the place whose id arrives on this
     * event.
     */
    private val openPlaceCallback: (String) -> Unit = { placeId: String ->
        liveEvents.openPlaceLiveEvent.value = placeId
    }
    private val openNoteCallback: (String) -> Unit = { noteId: String ->
        liveEvents.openNoteLiveEvent.value = noteId
    }
    /**
     * The lambda parameter shadows the guideBook property; it is the guide passed in by the click
     * listener.
     */
    private val editGuideCallback: (Guide) -> Unit = { guideBook: Guide ->
        liveEvents.editGuideLiveEvent.value = guideBook
    }
    /**
     * Place chosen by initPlaceEditing; savePlaceDescription and savePlaceType apply to it.
     */
    var editablePlace: PlaceItemViewModel? = null
    /**
     * Key of the loaded guide; null until loadGuide runs, and most actions are skipped while it is
     * null.
     */
    var guideKey: String? = null
    var shareUrl: String? = null
    /**
     * Location of the last processed guide; cloneGuide needs its type and locationId to build a
     * request.
     */
    var location: GuideLocation? = null
    var locationType: String? = null
    var locationId: String? = null
    /**
     * Refreshed from getGuideBookBio each time a guide is processed.
     */
    private var guideOwnerBio: String? = ""
    /**
     * Assigned only in processGuideBook, so onAddPlaceButtonClicked throws if it runs before any
     * guide has been processed.
     */
    private lateinit var guideCoordinates: GeoPoint
    /**
     * Tracks whether the add-entry buttons are open; toggleAddEntryButton flips it and posts the
     * new value.
     */
    private var isShowingActionButtons = false
    /**
     * Working copy of the list items; it is cleared and refilled by processGuideBook, and index 0
     * is always the header when it is not empty.
     */
    private val guideEntries: MutableList<ItemBase<*>> = ArrayList<ItemBase<*>>()
    /**
     * Like or unlike request held while the user logs in; onLoginSuccessful replays it and
     * onLoginCancelled drops it.
     */
    private var guideToLikedAfterLogin: GuideKeyStatus? = null
    /**
     * Guide key held while the user logs in to clone; cleared before the replay so the clone runs
     * once.
     */
    private var guideToCloneAfterLogin: String? = null
    /**
     * Stays false until the first successful load; it decides between the error view and a
     * snackbar, and tracking fires only before it turns true.
     */
    private var isGuideBookLoaded = false
    /**
     * Kept so a new like or unlike cancels the previous request's subscription.
     */
    private var likeGuideSubscription: Disposable? = null
    /**
     * Resolved lazily through Koin on first access.
     */
    private val appConfig: AppConfig by inject()

    /**
     * Builds the top list item with title line, bio, visibility flags and, for road trips, place
     * count plus route duration and distance; the route comes only from the repository cache, so
     * duration and distance are null until a route for this key is cached.
     */
    private fun createHeaderViewModel(guideBook: Guide): GuideHeaderItem {
        val roadTripRoute = repository.cachedRoadTripsRouts[guideBook.guideKey]
        val res = app.getResources()
        val location = guideBook.location
        val displayName = location.displayName
        // Combines the display name, or the plain location name when there is none, with a
        // relative "last modified" phrase.
        val guideTitle =
            res.getString(
                R.string.GUIDE_DETAIL_GUIDE_LOCATION_AND_LAST_SAVED,
                displayName ?: location.name,
                getLastModifiedDateFormatted(guideBook.modificationTimestamp)
            )
        // Must run before the header is created: the header shows a bio placeholder only when the
        // guide is not editable and this bio is empty.
        val guideBookBio = getGuideBookBio(guideBook)
        return GuideHeaderItem(
            context,
            guideBook,
            guideTitle,
            getVisibilityState(guideBook.saveState.savable),
            guideBookBio,
            isEditable,
            !isEditable && guideBookBio.isEmpty(),
            { bio: String? -> onBioClicked(bio) },
            getRoadTripPlacesText(guideBook),
            if (roadTripRoute == null) null else getRoadTripDurationText(roadTripRoute),
            if (roadTripRoute == null) null else getRoadTripDistanceText(roadTripRoute.distanceInMeters),
            guideBook.isRoadTrip
        )
    }

    /**
     * Uses the guide's own bio when it is non-empty, otherwise the creator's bio, and an empty
     * string when neither exists.
     */
    private fun getGuideBookBio(guideBook: Guide): String {
        return if (!guideBook.userBio.isNullOrEmpty()) guideBook.userBio!! else if (guideBook.creatorDetails != null) guideBook.creatorDetails!!.bio
            ?: "" else ""
    }

    /**
     * Adds the item for one entry of a regular guide to guideEntries; places get a numbered place
     * row, notes a note row, and any other entry type adds nothing.
     */
    private fun createDestinationPlacesAndNotesViewModels(
        entry: GuideBookEntry,
        entryIndex: Int,
        section: GuideSection,
        guideBook: Guide,
        placeNumber: Int
    ) {
        when (entry.entryType) {
            GuideBookEntry.EntryType.PLACE -> {
                mapEnabled.postValue(true)
                guideEntries.add(
                    getGuideDetailPlaceItemViewModel(
                        entry,
                        placeNumber,
                        R.layout.guides_detail_section_item_place,
                        guideBook
                    )
                )
            }

            GuideBookEntry.EntryType.NOTE -> {
                // Example: entries [PLACE, NOTE, NOTE] make the note at index 1 the first of its
                // group and the note at index 2 not; a note at index 0 always starts a group.
                var isFirstNote = true
                if (entryIndex != 0) {
                    //check previous entry type as first note in a group of notes will have the header
                    val lastEntryType = section.entries?.get(entryIndex - 1)?.entryType
                    isFirstNote = lastEntryType !== GuideBookEntry.EntryType.NOTE
                }

                guideEntries.add(
                    NoteItem(
                        entry.toNoteItem(context, guideBook, isFirstNote),
                        openNoteCallback,
                        R.layout.guides_detail_section_item_note
                    )
                )
            }

            else -> {}
        }
    }

    /**
     * Adds the items for one entry of a road trip: a note row, a stay tile for priced
     * accommodation, or a place row; place and stay rows may be followed by a next-place row
     * showing the leg to the following stop.
     */
    private fun createRoadTripPlacesAndNotesViewModels(
        entry: GuideBookEntry,
        entryIndex: Int,
        section: GuideSection,
        sectionIndex: Int,
        guideBook: Guide,
        placeNumber: Int,
        guideLeg: LegInfo?
    ) {
        // True when this note starts a run of notes; the header is drawn only on the first note of
        // each run.
        var isFirstNote = false
        // True only for the last entry of the last section; that row hides its connecting line and
        // gets no next-place row after it.
        val isLastEntryOfGuideBook =
            (guideBook.sections != null && guideBook.sections!!.size - 1 == sectionIndex
                    && section.entries != null && section.entries.size - 1 == entryIndex)

        // Note rows follow the same first-of-group rule as regular guides.
        if (entry.entryType === GuideBookEntry.EntryType.NOTE) {
            if (entryIndex != 0) {
                //check previous entry type as first note in a group of notes will have the header
                val lastEntryType = section.entries?.get(entryIndex - 1)?.entryType
                isFirstNote = lastEntryType !== GuideBookEntry.EntryType.NOTE
            } else {
                isFirstNote = true
            }
            val noteItem = entry.toNoteItem(context, guideBook, isFirstNote)

            //Adds Large Divider if Note Item is the last item in section
            val isLastItemInGuideSection = section.entries!!.size - 1 == entryIndex
            // Example: in a section with three entries, the note at index 2 gets the large gap and
            // notes at 0 or 1 the extra-small gap.
            val dividerDimensionRes =
                if (isLastItemInGuideSection) R.dimen.gap_large
                else R.dimen.gap_x_small

            val dividerSize = getDimensionPixelSize(dividerDimensionRes)
            // The last boolean draws the vertical connector below the note except after the final
            // entry of the guide.
            guideEntries.add(
                NoteItem(
                    noteItem,
                    openNoteCallback,
                    R.layout.road_trip_detail_section_item_note,
                    dividerSize,
                    !isLastEntryOfGuideBook
                )
            )
        } else if (entry.entryType === GuideBookEntry.EntryType.PLACE && entry.placeType?.type === PlaceCategory.ACCOMMODATION && entry.price != null && entry.price.totalAmount > 0) {
            //If a stay exists view stay tile
            mapEnabled.postValue(true)
            // Stay tiles are used only for accommodation places with a price total above zero;
            // other places fall through to the plain place branch below.
            guideEntries.add(
                getGuideDetailStayItemViewModel(
                    entry, placeNumber, guideBook,
                    !isLastEntryOfGuideBook
                )
            )

            // A leg row is added only when the leg is known and has a positive distance, and never
            // after the final entry.
            if (!isLastEntryOfGuideBook && guideLeg != null && guideLeg.distanceToNextPlaceInMeters != null && guideLeg.distanceToNextPlaceInMeters > 0) {
                guideEntries.add(
                    RoadTripNextPlaceItem(
                        guideBook,
                        getRoadTripDistanceText(guideLeg.distanceToNextPlaceInMeters),
                        guideLeg.durationToNextPlaceInSeconds.toLong(),
                        getNumberOfPlaces(guideBook)
                    )
                )
            }
        } else if (entry.entryType === GuideBookEntry.EntryType.PLACE) {
            // Plain place rows also make the map available.
            mapEnabled.postValue(true)
            // Road trip layout, which isSwipeSupported does not accept, so these rows cannot be
            // swiped away.
            guideEntries.add(
                getGuideDetailPlaceItemViewModel(
                    entry,
                    placeNumber,
                    R.layout.road_trip_detail_section_item_place,
                    guideBook,
                    !isLastEntryOfGuideBook
                )
            )

            // Same leg rule as for stays: a known leg, a positive distance, and not the final
            // entry.
            if (!isLastEntryOfGuideBook && guideLeg != null && guideLeg.distanceToNextPlaceInMeters != null && guideLeg.distanceToNextPlaceInMeters > 0) {
                guideEntries.add(
                    RoadTripNextPlaceItem(
                        guideBook,
                        getRoadTripDistanceText(guideLeg.distanceToNextPlaceInMeters),
                        guideLeg.durationToNextPlaceInSeconds.toLong(),
                        getNumberOfPlaces(guideBook)
                    )
                )
            }
        }
    }

    /**
     * Wraps an entry as a place row; the description and category actions only post events while
     * the guide is editable, so taps on a read-only guide do nothing.
     */
    private fun getGuideDetailPlaceItemViewModel(
        entry: GuideBookEntry,
        placeNumber: Int,
        layoutId: Int,
        guideBook: Guide,
        bottomVerticalLineVisible: Boolean = false
    ): PlaceTypeItem {
        // The place number is shown as text, so it is converted to a String here.
        return PlaceTypeItem(
            entry.toPlaceItem(), openPlaceCallback,
            placeNumber = placeNumber.toString(),
            layoutId = layoutId,
            roadTripBottomVerticalLineVisible = bottomVerticalLineVisible,
            editable = isEditable,
            changeDescriptionAction = { placeItemViewModel: PlaceItemViewModel ->
                if (isEditable) {
                    liveEvents.updatePlaceDescriptionLiveEvent.postValue(placeItemViewModel)
                }
            },
            changeCategoryAction = { placeItemViewModel: PlaceItemViewModel ->
                if (isEditable) {
                    liveEvents.updatePlaceCategoryLiveEvent.postValue(placeItemViewModel)
                }
            },
            guideKey = guideBook.guideKey,
            entry = entry
        )
    }

    /**
     * Wraps a priced accommodation entry as a stay tile whose deal button posts the place id, name
     * and city id for the stay details page.
     */
    private fun getGuideDetailStayItemViewModel(
        entry: GuideBookEntry,
        placeNumber: Int,
        guideBook: Guide,
        bottomVerticalLineVisible: Boolean
    ): GuideDetailPlaceStayItem {
        // The stay tile has no category action, and the description action posts the tapped item
        // only while editable.
        return GuideDetailPlaceStayItem(
            entry.toPlaceItem(),
            openPlaceCallback,
            placeNumber = placeNumber.toString(),
            roadTripBottomVerticalLineVisible = bottomVerticalLineVisible,
            editable = isEditable,
            changeDescriptionAction = { placeItemViewModel: PlaceItemViewModel ->
                if (isEditable) {
                    liveEvents.updatePlaceDescriptionLiveEvent.postValue(
                        placeItemViewModel
                    )
                }
            },
            onViewDealClickedAction = { stayClickState: GuideStayEvent ->
                liveEvents.openStayDetailsPageLiveEvent.postValue(
                    GuideStayEvent(
                        stayClickState.placeId,
                        stayClickState.placeName,
                        stayClickState.cityId
                    )
                )
            },
            guideKey = guideBook.guideKey,
            entry = entry,
            locationId = guideBook.location.id.orEmpty()
        )
    }

    /**
     * Formats the time as a relative phrase with minute resolution, such as a few minutes or days
     * ago, measured from the current clock.
     */
    private fun getLastModifiedDateFormatted(modifiedTimestamp: Long): String {
        return app.getResources().getString(
            R.string.GUIDE_DETAIL_MODIFICATION_TIME,
            DateUtils.getRelativeTimeSpanString(
                modifiedTimestamp,
                System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS
            )
        )
    }

    /**
     * Counts PLACE entries across all sections, including a road trip's starting point; notes and
     * sections without entries add nothing.
     */
    private fun getNumberOfPlaces(guideBook: Guide): Int {
        var numberPlaces = 0
        if (guideBook.sections != null) {
            for (guideBookSections in guideBook.sections!!) {
                numberPlaces += if (guideBookSections.entries != null) guideBookSections.entries
                    .filter { entry: GuideBookEntry ->
                        entry.entryType === GuideBookEntry.EntryType.PLACE
                    }.size else 0
            }
        }

        return numberPlaces
    }

    /**
     * Returns null for an unknown distance; otherwise converts metres to kilometres or miles by
     * the unit setting and rounds to whole units, so 12 500 m becomes 13 km because roundToInt
     * rounds 12.5 up.
     */
    private fun getRoadTripDistanceText(distanceInMeters: Double?): String? {
        if (distanceInMeters == null) {
            return null
        }

        return if (applicationSettings.isMetric) getString(
            R.string.GUIDES_DISCTANCE_KM,
            METERS.toKilometers(distanceInMeters).roundToInt()
        )
        else getString(
            R.string.GUIDES_DISCTANCE_MI,
            METERS.toMiles(distanceInMeters).roundToInt()
        )
    }

    /**
     * Picks one of three formats: 5400 s is 1 h and 30 min, giving hours and minutes; 1800 s gives
     * minutes only; 7200 s gives hours only.
     */
    private fun getRoadTripDurationText(roadTripRoute: RoadTripRoute): String {
        // Seconds below one minute drop out, so 59 s yields 0 hours and 0 minutes and reaches the
        // hours-only format with 0.
        val duration = Duration.ofSeconds(roadTripRoute.durationInSeconds.toLong())

        val hoursPart = duration.toHours()
        // Keeps only the minutes past the whole hours, so 150 minutes becomes 30.
        val minutesPart = duration.toMinutes() % MINUTES_IN_1_HOUR

        if (hoursPart != 0L && minutesPart != 0L) {
            return getString(
                R.string.GUIDES_DURATION_HOURS_MINUTES,
                hoursPart,
                minutesPart
            )
        } else if (hoursPart == 0L && minutesPart != 0L) {
            return getString(
                R.string.GUIDES_DURATION_MINUTES,
                minutesPart
            )
        } else {
            return getString(
                R.string.GUIDES_DURATION_HOURS,
                hoursPart
            )
        }
    }

    /**
     * Plural string chosen by the count of PLACE entries in the guide.
     */
    private fun getRoadTripPlacesText(guideBook: Guide): String? {
        return getQuantityString(
            R.plurals.GUIDES_PLACES_COUNT,
            getNumberOfPlaces(guideBook)
        )
    }

    /**
     * Starts or restarts loading the guide for a key; retry and refresh call it again with the
     * stored key and road trip flag.
     */
    @SuppressLint("CheckResult")
    fun loadGuide(guideKey: String, isRoadTrip: Boolean?) {
        // Stored before the request so that retry, refresh and every later action use this key.
        this.guideKey = guideKey
        this.isRoadTrip.setValue(isRoadTrip)
        // The loading view appears only when the guide is not cached. The guide stream is zipped
        // with the route, which is materialized so that a failed or absent route arrives as a
        // notification instead of failing the zip. Zip pairs items by position and ends with the
        // shorter source: an absent or failed route gives one notification, a found route two, so
        // at most that many guide emissions reach the success handler.
        repository.isGuideBookCached(guideKey)
            .doOnSuccess { isGuideBookCached: Boolean ->
                if (!isGuideBookCached) {
                    startLoading()
                }
            }
            .flatMapObservable { it: Boolean ->
                Observable.zip<Guide, Notification<RoadTripRoute>, Pair<Guide, Notification<RoadTripRoute>>>(
                    getGuideBookObservable(guideKey),
                    loadRoadTripRoute(guideKey, isRoadTrip).toObservable().materialize(),
                    BiFunction { guide, routeNotification -> Pair(guide, routeNotification) }
                )
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                { onGuideBookAndRouteLoadedSuccessfully(it) }
            ) { error: Throwable -> onGuideBookLoadingError(error) }
    }

    /**
     * Fetches a route only for a signed-in user on a road trip; otherwise returns an empty Maybe,
     * which yields a route-less notification.
     */
    private fun loadRoadTripRoute(
        guideKey: String,
        isRoadTrip: Boolean?
    ): Maybe<RoadTripRoute> {
        // Compares against the boxed TRUE so that a null flag counts as not a road trip.
        if (loginController.isUserSignedIn && isRoadTrip == java.lang.Boolean.TRUE) {
            return repository.fetchRoadTripRoute(guideKey)
                .toMaybe()
        } else {
            return Maybe.empty<RoadTripRoute>()
        }
    }

    /**
     * Passes the offline state so the repository can choose how to serve the guide.
     */
    private fun getGuideBookObservable(guideKey: String): Observable<Guide> {
        return repository.getGuideBook(guideKey, deviceIsOffline())
    }

    /**
     * Clears both loading indicators, reports the error to crash reporting, and picks the error UI
     * by whether anything has been shown yet.
     */
    private fun onGuideBookLoadingError(it: Throwable) {
        stopLoading()
        if (refreshLayoutIsRefreshing.getValue() == true) {
            refreshLayoutIsRefreshing.postValue(false)
        }
        // Before the first success the full error view is shown; afterwards the loaded content
        // stays and a snackbar offers a retry.
        if (!isGuideBookLoaded) {
            errorViewVisibility.postValue(View.VISIBLE)
        } else {
            liveEvents.showSnackbarLiveEvent.setValue(
                GuideDetailLoadErrorSnackbar(
                    context
                ) { this.retryLoadingGuide() }
            )
        }
        CrashReporter.crashlytics(it)
    }

    /**
     * Handles each zipped guide and route pair: marks the guide as loaded, clears the loading
     * indicators, rebuilds the list, then asks for the route's points of interest.
     */
    private fun onGuideBookAndRouteLoadedSuccessfully(
        guideBookResponse: Pair<Guide, Notification<RoadTripRoute>>
    ) {
        val guideBook: Guide = guideBookResponse.first
        // Null when the notification is an error or completion rather than a value, that is when
        // no route was loaded.
        val roadTripRoute: RoadTripRoute? = guideBookResponse.second.getValue()
        // Checked before the flag below is set, so a non-owner view is tracked only once per view
        // model, not on refreshes.
        if (!isGuideBookLoaded && !guideBook.editPermissions.owner) {
            GuidesTracker.trackGuideViewedByNonOwner()
        }
        isGuideBookLoaded = true
        if (refreshLayoutIsRefreshing.getValue() == true) {
            refreshLayoutIsRefreshing.postValue(false)
        }
        stopLoading()
        processGuideBook(guideBook, roadTripRoute)

        loadRoadTripPoiList(roadTripRoute)
    }

    /**
     * Requests points of interest only for a route with a non-empty coordinate list; the result is
     * not used here, and failures go to crash reporting.
     */
    private fun loadRoadTripPoiList(route: RoadTripRoute?) {
        if ((route != null) && (route.coordinates != null) && !(route.coordinates!!.isEmpty())) {
            repository.getRoadTripPointsOfInterest(route, guideKey)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                    { },
                    { CrashReporter.crashlytics(it) }
                )
        }
    }

    /**
     * Rebuilds all list items for a guide and pushes them to the adapter; it is called after
     * loading and after every edit that returns an updated guide.
     */
    private fun processGuideBook(guideBook: Guide, roadTripRoute: RoadTripRoute? = null) {
        var roadtripRoute = roadTripRoute
        // Falls back to the cached route for this key when none was passed, so edits of a road
        // trip keep their leg rows.
        roadtripRoute = roadtripRoute ?: (repository.cachedRoadTripsRouts[guideBook.guideKey])

        //Editable status needs to be sorted before processing entries
        this.editable.setValue(guideBook.editPermissions.owner)
        // Throws if the location has no geo point; the coordinates are used later by
        // onAddPlaceButtonClicked.
        guideCoordinates = guideBook.location.geoPoint!!
        guideTitle.postValue(guideBook.title)
        guideOwnerBio = getGuideBookBio(guideBook)
        mapEnabled.postValue(false)
        shareUrl = guideBook.shareUrl
        location = guideBook.location
        locationId = guideBook.location.id
        locationType = if (guideBook.location.type == null) null else guideBook.location.type!!.name
        actionButtonVisibility.postValue(getVisibilityState(isEditable))
        // Cleared before the header is added so the header stays at index 0, which
        // handleNewSavedState relies on.
        guideEntries.clear()
        // createHeaderViewModel reads isEditable, which is why the editable value is set
        // synchronously above.
        val guideHeaderViewModel = createHeaderViewModel(guideBook)
        guideEntries.add(guideHeaderViewModel)
        updateToolBarSection(guideBook)
        // Place numbers run across all sections and start at 1; see the skip of the starting point
        // below.
        var placeNumber = 1
        if (guideBook.sections != null) {
            for (guideBookSectionIndex in guideBook.sections!!.indices) {
                val guideBookSection = guideBook.sections!!.get(guideBookSectionIndex)
                val guideDetailSectionTitle: ItemBase<*>
                // Road trip titles use their own layout and show the name of the section's first
                // entry, falling back to the location name.
                if (guideBook.isRoadTrip) {
                    guideDetailSectionTitle =
                        SectionTitleItem(
                            GuideDetailSectionTitle(
                                guideBookSection.id, guideBookSection.title
                            ),
                            { sectionTitleItem: SectionTitleItem ->
                                if (isEditable) {
                                    liveEvents.updateSectionTitleLiveEvent.postValue(sectionTitleItem)
                                }
                            },
                            isEditable, R.layout.road_trip_detail_section_title_layout,
                            guideBookSectionIndex == 0,
                            guideBookSection.entries?.firstOrNull()?.placeName ?: guideBook.location.name.orEmpty(),
                            app
                        )
                } else {
                    guideDetailSectionTitle =
                        SectionTitleItem(
                            GuideDetailSectionTitle(guideBookSection.id, guideBookSection.title),
                            { sectionTitleItem: SectionTitleItem ->
                                if (isEditable) {
                                    liveEvents.updateSectionTitleLiveEvent.postValue(sectionTitleItem)
                                }
                            },
                            isEditable, R.layout.guides_detail_section_title_layout,
                            guideBookSectionIndex == 0,
                            guideBook.location.name.orEmpty(), app
                        )
                }
                guideEntries.add(guideDetailSectionTitle)

                // For road trips, the leg for this section index is looked up, but it is used only
                // in section 0 to show the leg that starts at the starting point.
                if (guideBook.isRoadTrip) {
                    val roadLegInfo: LegInfo? = roadtripRoute?.legsInfo?.getOrNull(guideBookSectionIndex);

                    if (guideBookSectionIndex == 0 && roadLegInfo != null && roadLegInfo.distanceToNextPlaceInMeters != null && roadLegInfo.distanceToNextPlaceInMeters > 0) {
                        guideEntries.add(
                            RoadTripNextPlaceItem(
                                guideBook,
                                getRoadTripDistanceText(roadLegInfo.distanceToNextPlaceInMeters),
                                roadLegInfo.durationToNextPlaceInSeconds.toLong(),
                                getNumberOfPlaces(guideBook)
                            )
                        )
                    }
                }

                if (guideBookSection.entries != null) {
                    for (entryIndex in guideBookSection.entries.indices) {
                        val entry = guideBookSection.entries[entryIndex]

                        // The first entry of the first section of a road trip is the starting
                        // point, already shown in the section title, so it gets no row; it still
                        // takes place number 1, and the next place becomes 2.
                        if (isRoadTripStartingPoint(
                                guideBookSectionIndex,
                                guideBook,
                                entryIndex
                            )
                        ) {
                            placeNumber++
                            continue
                        }

                        // For later road trip entries, the leg is matched by the entry id instead
                        // of by position.
                        if (guideBook.isRoadTrip) {
                            var roadTripLegInfo: LegInfo? = null;

                            roadTripLegInfo = roadtripRoute?.legsInfo?.filter { legInfo -> legInfo.placeEntryId == entry.id }?.firstOrNull();

                            createRoadTripPlacesAndNotesViewModels(
                                entry, entryIndex, guideBookSection,
                                guideBookSectionIndex, guideBook, placeNumber, roadTripLegInfo
                            )
                        } else {
                            createDestinationPlacesAndNotesViewModels(
                                entry, entryIndex, guideBookSection,
                                guideBook, placeNumber
                            )
                        }
                        // Only places advance the counter, so notes never take a number.
                        if (entry.entryType === GuideBookEntry.EntryType.PLACE) placeNumber++
                    }
                }
            }
        }
        // The footer, holding tags, clone and edit actions, is added only when the road trips
        // feature is enabled.
        if (appConfig.Feature_Road_Trips_V1()) {
            val guideDetailsFooter =
                GuideDetailFooter(guideBook, R.string.GUIDES_EDIT_BUTTON_TEXT)
            guideEntries.add(
                GuideDetailHeaderItem(
                    guideDetailsFooter,
                    guideBook.isRoadTrip && !isEditable,
                    isEditable,
                    R.layout.guides_details_footer,
                    roadTripsDiscoveryViewModel, {
                        if (isEditable) {
                            liveEvents.addTagLiveEvent.call()
                        }
                    },
                    { item: GuideTag ->
                        if (isEditable) {
                            deleteTag(item)
                        }
                    },
                    { cloneGuide() },
                    guideBook.tags,
                    app
                )
            )
        }
        // Replaces the adapter items with the rebuilt list and asks the screen to refresh its
        // menu, whose map item depends on mapEnabled.
        guidesAdapter.updateItems(guideEntries)
        liveEvents.invalidateOptionsMenuLiveEvent.call()
    }

    /**
     * Removes a tag on the server and rebuilds the list from the returned guide; a failure shows a
     * tag error snackbar in delete mode.
     */
    private fun deleteTag(item: GuideTag) {
        if (guideKey != null) {
            repository.deleteTag(guideKey!!, item.tag!!).subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main()).subscribe(
                    { guide: Guide -> this.processGuideBook(guide) },
                    { throwable: Throwable? -> onTagError(item.tagName, false) }
                )
        }
    }

    /**
     * Adds a tag on the server, rebuilds the list from the returned guide and then hides the
     * loading view; onTagError hides it on failure.
     */
    fun addTag(tag: GuideTag) {
        // Loading is shown before the key check, so with no guide key the loading view stays
        // visible.
        startLoading()
        if (guideKey != null) {
            repository.addTag(guideKey!!, tag.tag!!)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main()).subscribe(
                    { guide: Guide ->
                        processGuideBook(guide)
                        stopLoading()
                    },
                    { throwable: Throwable? -> onTagError(tag.tagName, true) }
                )
        }
    }

    /**
     * True only for a road trip's first entry in its first section, and only when that entry has a
     * place name.
     */
    private fun isRoadTripStartingPoint(
        sectionIndex: Int,
        guideBook: Guide,
        entryIndex: Int
    ): Boolean {
        return (sectionIndex == 0 && guideBook.isRoadTrip && entryIndex == 0 && guideBook.sections != null && (guideBook.sections!!.firstOrNull()?.entries?.firstOrNull()?.placeName != null))
    }

    /**
     * Hides loading and shows a snackbar naming the tag, with the add or delete wording chosen by
     * the flag; a null tag name becomes an empty string.
     */
    private fun onTagError(tag: String?, adding: Boolean) {
        stopLoading()
        liveEvents.showSnackbarLiveEvent.setValue(
            GuideTagErrorSnackbar(
                context, tag ?: "", adding
            )
        )
        RxUtils.rx3LogExceptions()
    }

    /**
     * Hides the error view and shows loading right away, because loadGuide shows loading only for
     * guides that are not cached.
     */
    fun retryLoadingGuide() {
        val guideKey = guideKey
        if (guideKey != null) {
            errorViewVisibility.postValue(View.GONE)
            loadingViewVisibility.setValue(View.VISIBLE)
            loadGuide(guideKey, isRoadTrip.getValue())
        }
    }

    /**
     * Shows the pull-to-refresh spinner, which both load handlers reset.
     */
    fun onRefresh() {
        val guideKey = guideKey
        if (guideKey != null) {
            refreshLayoutIsRefreshing.postValue(true)
            loadGuide(guideKey, isRoadTrip.getValue())
        }
    }

    private fun getVisibilityState(condition: Boolean): Int {
        return if (condition) View.VISIBLE else View.GONE
    }

    /**
     * Treats a null editable value as not editable.
     */
    val isEditable: Boolean
        get() = editable.getValue() == true

    /**
     * Publishes the toolbar gallery and the current guide; posting the guide also recomputes the
     * save button LiveData derived from it.
     */
    private fun updateToolBarSection(guideBook: Guide) {
        photosPagerAdapter.value =
            PhotoGalleryPagerAdapter().apply {
                galleryTitle = guideBook.title
                gallerySubtitle = guideBook.location.displayName ?: guideBook.location.name.orEmpty()
            }
        isRoadTrip.postValue(guideBook.isRoadTrip)
        // Screen width is converted from dp to pixels so gallery items can be sized to the full
        // width.
        val screenWidth = ViewUtils.dpToPx(
            context.resources.configuration.screenWidthDp.toFloat()
        ).toInt()
        // A location without images gets an empty photo list instead of null.
        photosPagerAdapter.value?.setPhotos((if (guideBook.location.images != null) guideBook.location.images!!
            .map{ locationImage -> locationImage.toPhotoGalleryItem(screenWidth) } else null) ?: emptyList())

        // Posted last, so observers of guideBook see the guide after the gallery has been set up.
        this.guideBook.postValue(guideBook)
    }

    /**
     * The add button both opens and closes the action buttons by toggling.
     */
    fun onAddEntryButtonClicked() {
        toggleAddEntryButton()
    }

    /**
     * Toggles only when the buttons are open, so dismissing an already closed sheet does not
     * reopen them.
     */
    fun onAddSheetDismissed() {
        if (isShowingActionButtons) {
            toggleAddEntryButton()
        }
    }

    /**
     * Closes the add buttons and asks the screen to add a place near the guide's coordinates,
     * including the location id and type for the search.
     */
    fun onAddPlaceButtonClicked() {
        toggleAddEntryButton()
        val guideKey = guideKey
        if (guideKey != null) {
            liveEvents.addPlaceLiveEvent.value = AddPlaceEvent(
                guideKey,
                guideCoordinates.lat,
                guideCoordinates.lon,
                locationId, locationType
            )
        }
    }

    /**
     * Closes the add buttons and asks the screen to add a note to this guide.
     */
    fun onAddNoteButtonClicked() {
        toggleAddEntryButton()
        val guideKey = guideKey
        if (guideKey != null) {
            liveEvents.addNoteLiveEvent.value = guideKey
        }
    }

    /**
     * Closes the add buttons and asks the screen for a section name, which comes back through
     * onSectionNameSubmitted.
     */
    fun onAddSectionButtonClicked() {
        toggleAddEntryButton()
        liveEvents.createSectionLiveEvent.call()
    }

    /**
     * Reads mapEnabled, so it is false until a processed guide has at least one place.
     */
    val isMapMenuVisible: Boolean
        get() = mapEnabled.getValue() ?: false

    /**
     * Each call flips the open state and posts it for the view to animate.
     */
    private fun toggleAddEntryButton() {
        isShowingActionButtons = !isShowingActionButtons
        animateActionButtons.postValue(isShowingActionButtons)
    }

    fun onCloseSheetButtonClicked() {
        toggleAddEntryButton()
    }

    /**
     * Only the regular-guide place and note layouts can be swiped, and only while the guide is
     * editable; road trip rows and headers are not.
     */
    private fun isSwipeSupported(viewHolder: RecyclerView.ViewHolder): Boolean {
        // The layout id is stored on the row view under LAYOUT_TAG; a row without it would fail
        // this cast.
        val model = viewHolder.itemView.getTag(BindingViewHolder.LAYOUT_TAG) as Int
        return isEditable &&
                (model == R.layout.guides_detail_section_item_place || model == R.layout.guides_detail_section_item_note)
    }

    /**
     * Removes the swiped row from the adapter right away, then deletes the entry on the server by
     * the item's id.
     */
    fun onItemSwiped(viewModel: ItemBase<*>) {
        // A model no longer in the adapter, for example after a rebuild, gives -1 and is ignored.
        val index = guidesAdapter.items.indexOf(viewModel)
        if (index >= 0) {
            guidesAdapter.removeItem(index)
            // If the delete fails, or there is no guide key, the adapter is refilled from
            // guideEntries, which this method leaves unchanged, so the removed row reappears.
            if (guideKey == null || repository.deleteEntry(
                    guideKey!!,
                    viewModel.id
                ).subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main()).subscribe(
                        { },
                        { guidesAdapter.updateItems(guideEntries) }
                    ) == null
            ) {
                guidesAdapter.updateItems(guideEntries)
            }
        }
    }

    /**
     * Builds the share title from the guide name and the message from the brand name and share
     * URL; nothing happens without a share URL.
     */
    fun onShareGuide() {
        val shareUrl = shareUrl
        if (shareUrl != null) {
            val title = app.getString(R.string.GUIDE_DETAIL_SHARE_TITLE, guideTitle.getValue())
            val brandName = app.getString(R.string.BRAND_NAME)
            val message =
                app.getString(R.string.GUIDE_DETAIL_SHARE_MESSAGE, brandName, shareUrl)
            liveEvents.shareGuideLiveEvent.value = ShareGuideEvent(title, message)
        }
    }

    /**
     * Posts the same share event as onShareGuide.
     */
    fun onCustomiseGuide() {
        val shareUrl = shareUrl
        if (shareUrl != null) {
            val title = app.getString(R.string.GUIDE_DETAIL_SHARE_TITLE, guideTitle.getValue())
            val brandName = app.getString(R.string.BRAND_NAME)
            val message =
                app.getString(R.string.GUIDE_DETAIL_SHARE_MESSAGE, brandName, shareUrl)
            liveEvents.shareGuideLiveEvent.value = ShareGuideEvent(title, message)
        }
    }

    /**
     * Creates a section on the server and rebuilds the list from the returned guide; a failure is
     * reported and shows the load error snackbar with retry.
     */
    fun onSectionNameSubmitted(sectionName: String) {
        if (guideKey != null) {
            repository.createSection(guideKey!!, sectionName)
                .subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.main()).subscribe(
                    { guideBook: Guide -> this.processGuideBook(guideBook) },
                    { error: Throwable ->
                        CrashReporter.crashlytics(error)
                        liveEvents.showSnackbarLiveEvent.value =
                            GuideDetailLoadErrorSnackbar(
                                context
                            ) { this.retryLoadingGuide() }
                    }
                )
        }
    }

    /**
     * Asks the screen to confirm; the deletion itself happens in onDeleteGuideConfirmed.
     */
    fun onDeleteGuide() {
        liveEvents.deleteGuideLiveEvent.call()
    }

    /**
     * Deletes the guide on the server and closes the screen on success; a failure shows the full
     * error view.
     */
    fun onDeleteGuideConfirmed() {
        if (guideKey != null) {
            repository.deleteGuideBook(guideKey!!).subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main()).subscribe(
                    { liveEvents.closeGuideLiveEvent.call() }
                ) { error: Throwable ->
                    CrashReporter.crashlytics(error)
                    errorViewVisibility.postValue(View.VISIBLE)
                }
        }
    }

    /**
     * Hides loading and shows a clone error snackbar with the guide name, or an empty name when
     * none is set.
     */
    internal fun onCloneGuideError() {
        stopLoading()
        liveEvents.showSnackbarLiveEvent.setValue(
            GuideCloneErrorSnackbar(
                context,
                guideTitle.getValue().orEmpty()
            )
        )
        RxUtils.rx3LogExceptions()
    }

    /**
     * Applies a new title to the section whose item was last posted on
     * updateSectionTitleLiveEvent, so that event must have been posted first; a missing or empty
     * id is only reported.
     */
    fun onSectionTitleUpdated(updatedTitle: String) {
        if (isEditable) {
            if (guideKey != null) {
                // The section id is taken from the item stored in the event, not passed in by the
                // caller.
                val itemModel = liveEvents.updateSectionTitleLiveEvent.value
                val id = itemModel?.id
                if (id != null && id.isNotEmpty()) {
                    repository.updateSection(guideKey!!, id, updatedTitle)
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.main()).subscribe(
                            { guide: Guide -> this.processGuideBook(guide) },
                            { CrashReporter.crashlytics(it) }
                        )
                } else {
                    CrashReporter.crashlytics(
                        NullPointerException("Section id was null")
                    )
                }
            }
        }
    }

    /**
     * Saves the bio on the server and rebuilds the list from the returned guide; only owners can
     * reach this, and guideKey is force-unwrapped.
     */
    @SuppressLint("CheckResult")
    fun onBioUpdated(updatedBio: String) {
        if (isEditable) {
            repository.updateGuideBookBio(guideKey!!, updatedBio)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main()).subscribe(
                    { guide: Guide -> this.processGuideBook(guide) },
                    { CrashReporter.crashlytics(it) }
                )
        }
    }

    /**
     * Uses the given guide or else the current one: the liked icon when it is saved, and the like
     * icon when it is not saved, is missing or has no save state.
     */
    fun getSaveIcon(guideBook: Guide? = null): Int {
        var guide = guideBook;
        if(guide == null)
            guide = this.guideBook.value
        if (guide != null && guide.saveState != null) {
            return if (guide.saveState!!.saved) R.drawable.ic_guide_liked else R.drawable.ic_guide_like
        }
        return R.drawable.ic_guide_like
    }

    /**
     * Replays whatever the user tried before logging in: a pending like or unlike, then a pending
     * clone.
     */
    fun onLoginSuccessful() {
        if (guideToLikedAfterLogin != null) {
            onGuideLiked(guideToLikedAfterLogin!!.guideKey, guideToLikedAfterLogin!!.guideStatus)
        }
        if (guideToCloneAfterLogin != null) {
            // Cleared before cloneGuide runs so the clone is not replayed twice.
            guideToCloneAfterLogin = null
            cloneGuide()
        }
    }

    /**
     * Drops both pending actions so a later login does not replay them.
     */
    fun onLoginCancelled() {
        guideToLikedAfterLogin = null
        guideToCloneAfterLogin = null
    }

    internal fun stopLoading() {
        loadingViewVisibility.postValue(View.GONE)
    }

    private fun startLoading() {
        loadingViewVisibility.postValue(View.VISIBLE)
    }

    /**
     * Remembers the place the user is editing; the save methods below act on it.
     */
    fun initPlaceEditing(editablePlace: PlaceItemViewModel?) {
        this.editablePlace = editablePlace
    }

    /**
     * Sends the new description for the edited place, then updates its description in the list and
     * shows the success snackbar without waiting for the request.
     */
    fun savePlaceDescription(description: String?) {
        if (guideKey != null && editablePlace != null) {
            val entry = editablePlace!!.entry
            if (entry != null) {
                repository.updateEntry(
                    guideKey!!,
                    entry.id!!,
                    buildDescriptionRequest(entry, description)
                )
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main()).subscribe(
                        { },
                        { CrashReporter.crashlytics(it) }
                    )
            }
        }
        // Updates the bound description value so the row shows the new text even if the list is
        // not rebuilt.
        if (editablePlace != null && editablePlace!!.description != null) {
            editablePlace!!.description!!.value = description
        }
        // Refreshes all rows and reports success even when there was no key, place or entry to
        // send.
        guidesAdapter.notifyDataSetChanged()
        onGuideEditSuccess()
    }

    /**
     * Sends the new category for the edited place and reports success without waiting for the
     * server; the row itself is not changed before the refresh.
     */
    fun savePlaceType(placeType: GuidePlaceType) {
        if (guideKey != null && editablePlace != null) {
            val entry = editablePlace!!.entry
            if (entry != null) {
                repository.updateEntry(guideKey!!, entry.id!!, buildPlaceTypeRequest(entry, placeType))
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main()).subscribe(
                        { },
                        { CrashReporter.crashlytics(it) }
                    )
            }
        }
        guidesAdapter.notifyDataSetChanged()
        onGuideEditSuccess()
    }

    /**
     * Keeps the entry's name and sets the given description; place parameters are sent only when
     * the entry has a place reference and a type, otherwise they are null.
     */
    private fun buildDescriptionRequest(
        entry: GuideBookEntry?,
        description: String?
    ): GuideBookUpdateEntryRequest {
        // The place source name is force-unwrapped, so an entry with a reference but no source
        // throws here.
        return GuideBookUpdateEntryRequest(
            if (entry == null) null else entry.placeName,
            description,
            if (entry == null || entry.placeReference == null || entry.placeType == null || entry.placeType.type == null) null else PlaceParams(
                entry.placeReference.placeId,
                entry.placeReference.placeSource!!.placeName,
                entry.placeType.type!!
            )
        )
    }

    /**
     * Keeps the entry's name and description and swaps only the type, converted to its API form by
     * toApiType.
     */
    private fun buildPlaceTypeRequest(
        entry: GuideBookEntry?,
        placeType: GuidePlaceType
    ): GuideBookUpdateEntryRequest {
        return GuideBookUpdateEntryRequest(
            if (entry == null) null else entry.placeName,
            if (entry == null) null else entry.description,
            if (entry == null || entry.placeReference == null || entry.placeType == null || entry.placeType.type == null) null else PlaceParams(
                entry.placeReference.placeId,
                entry.placeReference.placeSource!!.placeName,
                placeType.toApiType()
            )
        )
    }

    /**
     * Shared success feedback for place description and category edits.
     */
    private fun onGuideEditSuccess() {
        liveEvents.showSnackbarLiveEvent.setValue(RoadTripEditSuccessSnackbar(context))
    }

    /**
     * Entry point for saving from outside the click listener; like it, this passes the current
     * saved flag to be toggled.
     */
    fun saveGuide() {
        val guide = guideBook.value
        val saveState = if (guide == null) null else guide.saveState
        if (saveState != null) {
            onSaveGuide(saveState.saved)
        }
    }

    /**
     * The state is the current saved flag; a signed-in user toggles it now, otherwise the request
     * is cached and the login screen opens.
     */
    private fun onSaveGuide(state: Boolean) {
        val guideKey = guideKey
        if (guideKey != null) {
            if (loginController.isUserSignedIn) {
                likeGuide(guideKey, state)
            } else {
                // cache guide key to like after login
                guideToLikedAfterLogin = GuideKeyStatus(guideKey, state)
                liveEvents.openLoginEvent.call()
            }
        }
    }

    /**
     * Used to replay a cached like after login; when signed out and a like is already cached, the
     * cache is cleared rather than opening login again.
     */
    private fun onGuideLiked(guideKey: String, currentStatus: Boolean) {
        if (loginController.isUserSignedIn) {
            likeGuide(guideKey, currentStatus)
        } else if (guideToLikedAfterLogin == null) {
            // cache guide key to like after login
            guideToLikedAfterLogin = GuideKeyStatus(guideKey, currentStatus)
            liveEvents.openLoginEvent.call()
        } else {
            // clean cached guide key if already logging in
            guideToLikedAfterLogin = null
        }
    }

    /**
     * Sends unsave when the guide was saved and save when it was not, then updates the header, the
     * menu and a snackbar from the outcome.
     */
    private fun likeGuide(guideKey: String, wasSaved: Boolean) {
        // Cancels the previous like request so only the latest tap's result reaches the UI.
        likeGuideSubscription?.dispose()
        // Cleared here so a later login does not replay a like that has already run.
        guideToLikedAfterLogin = null
        val saveGuide = if (wasSaved) repository.unSaveGuideBook(guideKey) else repository.saveGuideBook(guideKey)
        likeGuideSubscription = saveGuide
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({
                // Example: wasSaved true sends unsave, so isSaved becomes false and the unliked
                // snackbar is shown.
                val isSaved = !wasSaved
                val guideName: String = if (guideTitle.value == null) "" else guideTitle.value!!
                handleNewSavedState(isSaved)
                liveEvents.invalidateOptionsMenuLiveEvent.call()
                liveEvents.showSnackbarLiveEvent.setValue(
                    if (isSaved) DiscoverLikedSnackbar(context, guideName) else DiscoverUnlikedSnackbar(
                        context,
                        guideName
                    )
                )
            }) { error: Throwable ->
                CrashReporter.crashlytics(error)
                // The error snackbar matches the attempted action: unlike when it was saved, like
                // otherwise.
                val snackbar: GuideSnackbar =
                    if (wasSaved) DiscoverGuideUnlikeErrorSnackbar(
                        context,
                        if (guideTitle.getValue() == null) "" else guideTitle.getValue()!!
                    )
                    else DiscoverGuideLikeErrorSnackbar(
                        context,
                        if (guideTitle.getValue() == null) "" else guideTitle.getValue()!!
                    )
                liveEvents.showSnackbarLiveEvent.setValue(snackbar)
            }
    }

    /**
     * Writes the new saved flag into the guide held by the header item, then rebuilds only the
     * header and the toolbar instead of the whole list.
     */
    private fun handleNewSavedState(state: Boolean) {
        if (guideKey != null) {
            // Only the first entry is the Guide header item in which the new saved state is included
            val modelBase = guideEntries[0].item
            // The header item is expected to hold a Guide; if index 0 holds anything else nothing
            // is updated.
            if (modelBase is Guide) {
                val guide = modelBase

                // Updating new saved state
                guide.saveState.saved = state

                // Replaces the header at index 0 so the position rule used by processGuideBook
                // still holds.
                guideEntries.removeAt(0)
                guideEntries.add(0, createHeaderViewModel(guide))

                this.guidesAdapter.updateItems(guideEntries);

                // Update toolbar
                updateToolBarSection(guide)
            }
        }
    }

    /**
     * Clones the guide for a signed-in user, or caches the key and opens login; onLoginSuccessful
     * resumes the clone after login.
     */
    fun cloneGuide() {
        if (loginController.isUserSignedIn) {
            startLoading()
            val location = location
            val type = location?.type
            // Location parameters need both a location type and a location id; without them no
            // request is built and no clone is sent.
            val locationParams = if (type == null) null else locationId?.let {
                GuideBookUpdateRequest.LocationParams(type, it)
            }
            // The current title, or an empty one, is reused as the name of the clone.
            val request = if (locationParams == null) null else GuideBookUpdateRequest(
                guideTitle.value ?: "", locationParams
            )
            val guideKey = guideKey
            if (request != null && guideKey != null) {
                repository.cloneGuideBook(guideKey, request)
                    .subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.main())
                    .subscribe(
                        { stopLoading() },
                        { onCloneGuideError() }
                    )
            }
        } else {
            // cache guide key to clone after login
            guideToCloneAfterLogin = guideKey
            liveEvents.openLoginEvent.call()
        }
    }

    /**
     * Only owners can edit; the current bio is passed so the dialog opens prefilled.
     */
    private fun onBioClicked(currentBio: String?) {
        if (isEditable) {
            //Sets bio text in dialog to blank if no bio was supplied
            liveEvents.updateBioLiveEvent.postValue(BioEditData(currentBio ?: ""))
        }
    }

    /**
     * Lets the adapter's bound items observe LiveData with the screen's lifecycle.
     */
    fun setLifeCycleOwner(lifeCycleOwner: LifecycleOwner) {
        guidesAdapter.setLifecycleOwner(lifeCycleOwner)
    }

    companion object {
        /**
         * Number of minutes in 1 hour.
         */
        private const val MINUTES_IN_1_HOUR = 60
    }
}
