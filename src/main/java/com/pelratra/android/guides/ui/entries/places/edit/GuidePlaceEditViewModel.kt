/*
 * Runs the screen for creating or editing one place entry in a guide: it loads the place, exposes
 * its fields to data binding, lets the user pick a place type, and saves or deletes the entry
 * through the repository. The host calls setCallbacks first, then one of the init methods. That
 * init method calls showLoading, loads data from the repository on the io scheduler, and on the
 * main scheduler passes the result to setPlaceDetails, which fills the form and records the
 * original values. Saving and deleting follow the same path: showLoading, a repository call, then
 * a callback on success or onError on failure. The callbacks are lateinit, so a result that
 * arrives before setCallbacks has run throws UninitializedPropertyAccessException.
 */
package com.pelratra.android.guides.ui.entries.places.edit

import android.app.Application
import android.view.View
import androidx.annotation.DrawableRes
import androidx.databinding.Bindable
import androidx.lifecycle.MutableLiveData
import app.rx.SchedulersProvider
import com.google.android.gms.maps.model.LatLng
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItemAdapter
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.guides.BR
import com.pelratra.android.guides.GuidePlaceType
import com.pelratra.android.guides.GuidesRepository
import com.pelratra.android.guides.R
import com.pelratra.android.guides.entry.edit.GuideEditViewModel
import com.pelratra.android.guides.findEntry
import com.pelratra.android.guides.models.Guide
import com.pelratra.android.guides.models.GuideSection
import com.pelratra.android.guides.network.request.GuideBookUpdateEntryRequest
import com.pelratra.android.guides.toApiType
import com.pelratra.android.guides.toLatLng
import com.pelratra.android.guides.toViewType
import com.pelratra.android.guides.ui.details.models.GuideDetailPlaceItem
import com.pelratra.android.placesearch.PlaceSearch
import io.reactivex.rxjava3.core.Single
import kotlin.properties.Delegates

/**
 * Every repository call subscribes on schedulersProvider.io() and observes on main(), so the
 * LiveData value assignments in the result handlers run on the main thread.
 */
internal class GuidePlaceEditViewModel(app: Application, repository: GuidesRepository, private val schedulersProvider: SchedulersProvider) : GuideEditViewModel(app, repository) {
    /**
     * These four are assigned only in setCallbacks and are invoked from result handlers and
     * clicks.
     */
    private lateinit var placeUpdatedCallback: () -> Unit
    private lateinit var placeDeletedCallback: () -> Unit
    private lateinit var deleteCallback: () -> Unit
    private lateinit var errorCallback: () -> Unit

    /**
     * Assigned only by setPlaceDetails, and read by buildRequest. Saving before place details have
     * been applied fails the save.
     */
    private lateinit var smartyPlaceId: String
    private lateinit var smartyPlaceSource: String
    /**
     * Stays null until setPlaceDetails runs, and while it is null markerParams is null, so no
     * marker is drawn.
     */
    private var placeLatLng: LatLng? = null
    /**
     * The originals are snapshots taken when the place loads, and hasContentChanged compares the
     * current values against them.
     */
    private var originalDescription: String? = null
    private var originalPlaceType: GuidePlaceType? = null
    /**
     * Drives the five place type properties that notifyPlaceTypePropertiesChanged refreshes.
     */
    private var placeTypesExpanded: Boolean = false
    /**
     * By default a retry refetches the existing entry. Both init paths that load sections replace
     * this with a lambda that reruns the same init with the same arguments.
     */
    private var retryAction: () -> Unit = { fetchGuidePlace() }

    var placeName = MutableLiveData("")

    val placeImageUrl = MutableLiveData<String>("")
    val placeHolderImage = R.drawable.guides_place_placeholder

    val placeImageAttribution = MutableLiveData("")
    val placeAddress = MutableLiveData("")
    val saveButtonText = MutableLiveData("")
    /**
     * Holds a string resource id, not text. showLoading replaces it for each operation.
     */
    var loadingIndicatorMessage = MutableLiveData(R.string.GUIDE_PLACE_SAVING)
    /**
     * Exactly one of buttons, loading and error is normally visible. showLoading, the success
     * handlers and onError switch between them.
     */
    var buttonsVisibility = MutableLiveData(View.VISIBLE)
    var deletePlaceButtonVisibility = MutableLiveData(View.GONE)
    var loadingViewVisibility = MutableLiveData(View.GONE)
    var errorViewVisibility = MutableLiveData(View.GONE)

    /**
     * Notifies binding only when the value really differs, so assigning the same text again
     * triggers no refresh.
     */
    @get:Bindable
    var placeDescription: String? by Delegates.observable<String?>(null) { _, old, new ->
        if (old != new) {
            notifyPropertyChanged(BR.placeDescription)
        }
    }

    /**
     * Recomputed on every read from the current type's pin and the location, so BR.markerParams
     * must be notified whenever placeType or placeLatLng changes.
     */
    @get:Bindable
    val markerParams: Pair<Int, LatLng>?
        get() = placeLatLng?.let {
            Pair(placeType.pin, it)
        }

    /**
     * Built once from every GuidePlaceType value. Picking an item sets the type, collapses the
     * list and refreshes both the type views and the marker pin.
     */
    val placeTypesAdapter = ListItemAdapter<ListItem>(GuidePlaceType.values()
            .map { type ->
                PlaceTypeItem(type) { selectedType ->
                    placeType = selectedType
                    placeTypesExpanded = false
                    notifyPlaceTypePropertiesChanged()
                    notifyPropertyChanged(BR.markerParams)
                }
            })

    /**
     * While the list is expanded the hint text replaces the chosen type's label.
     */
    @get:Bindable
    val selectedPlaceTypeText: String
        get() = getString(if (placeTypesExpanded) R.string.GUIDE_PLACE_TYPE_HINT else placeType.label)

    @get:DrawableRes
    @get:Bindable
    val selectedPlaceTypeIcon: Int
        get() = placeType.icon

    @get:Bindable
    val selectedPlaceTypeIconVisibility: Int
        get() = if (placeTypesExpanded) View.GONE else View.VISIBLE

    @get:DrawableRes
    @get:Bindable
    val placeTypesExpanderIcon: Int
        get() = if (placeTypesExpanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down

    @get:Bindable
    val placeTypesListVisibility: Int
        get() = if (placeTypesExpanded) View.VISIBLE else View.GONE

    /**
     * Starts as OTHER and is replaced when place details are applied or an item is picked in the
     * type list.
     */
    private var placeType: GuidePlaceType = GuidePlaceType.OTHER

    /**
     * Writes every form field, then snapshots the type as originalPlaceType, so only later type
     * changes count as edits.
     */
    private fun setPlaceDetails(placeName: String, smartyPlaceId: String, smartyPlaceSource: String, placeType: GuidePlaceType,
                                placeLatLng: LatLng, placeMainPhotoUrl: String?, placePhotoAttribution: String?, address: String?, isRoadTrip: Boolean?) {
        this.placeName.value = placeName
        placeImageUrl.value = placeMainPhotoUrl
        placeImageAttribution.value = placePhotoAttribution
        placeAddress.value = address
        this.smartyPlaceId = smartyPlaceId
        this.smartyPlaceSource = smartyPlaceSource
        this.placeType = placeType
        this.placeLatLng = placeLatLng
        // A null isRoadTrip counts as false and selects the regular guide save label.
        saveButtonText.value = getString(if (isRoadTrip == true) R.string.ROADTRIP_SAVE_ENTRY_BUTTON else R.string.GUIDES_SAVE_ENTRY_BUTTON)

        originalPlaceType = placeType
        notifyPlaceTypePropertiesChanged()
        notifyPropertyChanged(BR.markerParams)
    }

    /**
     * All five properties derive from placeTypesExpanded or placeType, so they are refreshed
     * together.
     */
    private fun notifyPlaceTypePropertiesChanged() {
        notifyPropertyChanged(BR.placeTypesListVisibility)
        notifyPropertyChanged(BR.placeTypesExpanderIcon)
        notifyPropertyChanged(BR.selectedPlaceTypeIcon)
        notifyPropertyChanged(BR.selectedPlaceTypeText)
        notifyPropertyChanged(BR.selectedPlaceTypeIconVisibility)
    }

    /**
     * Hides both the buttons and the error view so the user cannot send a second request while one
     * is running.
     */
    private fun showLoading(loadingIndicatorMessageId: Int) {
        buttonsVisibility.value = View.GONE
        errorViewVisibility.value = View.GONE
        loadingViewVisibility.value = View.VISIBLE
        loadingIndicatorMessage.value = loadingIndicatorMessageId
    }

    /**
     * Needs entryId to be set, which initPlaceEditing with a place id does before fetching. The !!
     * operators throw if the entry or any required reference field is missing.
     */
    private fun onGuideFetched(guideBook: Guide) {
        errorViewVisibility.value = View.GONE
        loadingViewVisibility.value = View.GONE
        buttonsVisibility.value = View.VISIBLE

        val guide = guideBook.findEntry(entryId!!)
        placeName.value = guide.placeName
        placeImageUrl.value = guide.placePhotos?.firstOrNull()?.url
        placeImageAttribution.value = guide.placePhotos?.firstOrNull()?.htmlAttributions?.firstOrNull()
        // The description is assigned only when non-null, but originalDescription is recorded even
        // when it is null, so both start equal.
        guide.description?.let { placeDescription = it }
        originalDescription = guide.description

        // Type, id, source and location are applied only when the entry has a place reference.
        // Without one, the type stays OTHER and buildRequest later fails on the unset id.
        guide.placeReference?.apply {
            setPlaceDetails(guide.placeName!!,
                    placeId!!, placeSource!!.placeName, guide.placeType?.type!!.toViewType(), guide.placeAddress!!.latLng!!.toLatLng(),
                    guide.placePhotos?.firstOrNull()?.url, guide.placePhotos?.firstOrNull()?.htmlAttributions?.firstOrNull(),
                    guide.placeAddress.address, isRoadTrip)
            originalPlaceType = guide.placeType!!.type.toViewType()
        }
    }

    /**
     * A new entry (entryId null or empty) counts as changed once it has any description or a
     * different type. Example: a new place with a null description and an unchanged type gives
     * false, and typing "x" gives true. An existing entry compares both fields with its originals.
     */
    override fun hasContentChanged() =
            (entryId.isNullOrEmpty() && (placeDescription != null || placeType != originalPlaceType))
                    || (originalDescription != placeDescription) || (originalPlaceType != placeType)

    /** Initialize the view model for editing an existing place.  */
    fun initPlaceEditing(guideKey: String, placeId: String, isRoadTrip: Boolean?) {
        // A null isRoadTrip is stored as false. The delete button is shown only on this path.
        this.guideKey = guideKey
        entryId = placeId
        deletePlaceButtonVisibility.value = View.VISIBLE
        this.isRoadTrip = isRoadTrip ?: false

        fetchGuidePlace()
    }

    /** Initialize the view model for editing a road trip place from its detail item. */
    fun initPlaceEditing(guideKey: String, place: GuideDetailPlaceItem?) {
        this.guideKey = guideKey
        retryAction = { initPlaceEditing(guideKey, place) }
        showLoading(R.string.GUIDES_PLACE_LOADING)

        getSections()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                        {
                            sections = it

                            place?.placeSource?.placeName?.let { source ->
                                place.placeType?.let { type ->
                                    setPlaceDetails(place.placeName, place.id, source, type,
                                            LatLng(place.lat, place.lng), place.pictureUrl,
                                            place.pictureAttribution, place.formattedAddress, true)
                                }
                            }

                            errorViewVisibility.value = View.GONE
                            loadingViewVisibility.value = View.GONE
                            buttonsVisibility.value = View.VISIBLE
                        },
                        { onError(false, it) }
                )
    }

    /** Initialize the view model for creating a new place.  */
    fun initPlaceCreation(guideKey: String, result: PlaceSearch.Details, isRoadTrip: Boolean? = false) {
        // The search result's type key is mapped through GuidePlaceType.fromKey, and the sections
        // are cached for choosing a target section.
        this.guideKey = guideKey
        retryAction = { initPlaceCreation(guideKey, result, isRoadTrip) }
        showLoading(R.string.GUIDES_PLACE_LOADING)

        getSections()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                        {
                            sections = it
                            with(result) { setPlaceDetails(name, id, source, GuidePlaceType.fromKey(typeKey), location.toLatLng(), photos?.firstOrNull()?.url, photos?.firstOrNull()?.htmlAttributions?.firstOrNull(), address, isRoadTrip) }
                            errorViewVisibility.value = View.GONE
                            loadingViewVisibility.value = View.GONE
                            buttonsVisibility.value = View.VISIBLE
                        },
                        { onError(false, it) }
                )
    }

    private fun fetchGuidePlace() {
        showLoading(R.string.GUIDES_PLACE_LOADING)
        repository.getGuideBook(guideKey, true)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                        { onGuideFetched(it) }, { onError(false, it) })
    }

    /**
     * Reports the throwable, then restores the buttons after a failed save or delete so the user
     * can try again, or shows the error view with retry after a failed load. errorCallback runs in
     * both cases.
     */
    private fun onError(isSaveRelatedError: Boolean, throwable: Throwable) {
        CrashReporter.crashlytics(throwable)
        loadingViewVisibility.value = View.GONE
        if (isSaveRelatedError) {
            buttonsVisibility.value = View.VISIBLE
        } else {
            errorViewVisibility.value = View.VISIBLE
        }
        errorCallback()
    }

    /**
     * Reads the lateinit id and source, so it throws if setPlaceDetails has not run. Callers
     * invoke it inside Rx operators so the throw reaches onError(true).
     */
    private fun buildRequest(): GuideBookUpdateEntryRequest =
            GuideBookUpdateEntryRequest(placeName.value, placeDescription, GuideBookUpdateEntryRequest.PlaceParams(smartyPlaceId, smartyPlaceSource, placeType.toApiType()))

    /** Save the current place to the currently selected section.  */
    override fun saveEntry() {
        showLoading(R.string.GUIDE_PLACE_SAVING)

        // With no entry id the place is created in selectedSection. Otherwise the existing entry
        // is updated in place. Deferred, so a request that cannot be built fails the save.
        val saveCall = Single.defer {
            if (entryId.isNullOrEmpty()) {
                repository.createEntry(guideKey, selectedSection.id, buildRequest())
            } else {
                repository.updateEntry(guideKey, entryId!!, buildRequest())
            }
        }
        // Errors thrown while building the request inside defer also reach onError(true) here.
        saveCall.subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                        { placeUpdatedCallback() }, { onError(true, it) })
    }

    /** Save the current place to the provided section id.  */
    fun savePlaceIntoSection(sectionId: String) {
        // Throws if sectionId is not among the cached sections or if no sections were loaded.
        selectedSection = sections.firstOrNull { it.id == sectionId }!!
        saveEntry()
    }


    /** Create a new section and put the place into it.  */
    fun savePlaceIntoNewSection(newSectionName: String) {
        showLoading(R.string.GUIDE_PLACE_SAVING)

        // Finds the new section by matching its title to the trimmed name. With duplicate titles
        // the first match wins, and if nothing matches, the !! throws inside flatMap and the save
        // reports the error through onError(true).
        repository.createSection(guideKey, newSectionName)
                .flatMap { guideBook ->
                    val newSection = guideBook.sections!!.firstOrNull { it.title == newSectionName.trim() }!!
                    repository.createEntry(guideKey, newSection.id, buildRequest())
                }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({ placeUpdatedCallback() }, { onError(true, it) })
    }

    /** Delete the currently selected place.  */
    fun deletePlace() {
        // Requires entryId, so it applies only to the editing path that fetched an existing entry.
        showLoading(R.string.GUIDE_PLACE_DELETING)
        repository.deleteEntry(guideKey, entryId!!)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                        { placeDeletedCallback() }, { onError(true, it) })    }

    fun onRetryClick() {
        retryAction()
    }

    /**
     * Only asks the host, usually to confirm, through deleteCallback. The actual removal happens
     * in deletePlace.
     */
    fun onDeletePlaceClick() {
        deleteCallback()
    }

    /**
     * The marker is not refreshed because its pin depends on the type, not on whether the list is
     * expanded.
     */
    fun onTypesExpanderClick() {
        placeTypesExpanded = !placeTypesExpanded
        notifyPlaceTypePropertiesChanged()
    }

    /**
     * Four callbacks are kept here and four are passed to properties of GuideEditViewModel. Call
     * this before any init method so that no result handler finds an uninitialized callback.
     */
    fun setCallbacks(placeUpdatedCallback: () -> Unit,
                     placeDeletedCallback: () -> Unit,
                     deleteCallback: () -> Unit,
                     errorCallback: () -> Unit,
                     showSectionsCallback: (sections: List<GuideSection>) -> Unit,
                     doIfOnlineCallback: (() -> Unit) -> Unit,
                     showDiscardChangesDialogCallback: () -> Unit,
                     exitScreenCallback: () -> Unit) {
        this.placeUpdatedCallback = placeUpdatedCallback
        this.placeDeletedCallback = placeDeletedCallback
        this.deleteCallback = deleteCallback
        this.errorCallback = errorCallback
        this.showSectionsCallback = showSectionsCallback
        this.doIfOnlineCallback = doIfOnlineCallback
        this.showDiscardChangesDialogCallback = showDiscardChangesDialogCallback
        this.exitScreenCallback = exitScreenCallback
    }
}
