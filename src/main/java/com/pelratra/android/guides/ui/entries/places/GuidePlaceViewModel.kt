/*
 * Loads one place entry from a guide book through the repository and shows it through LiveData
 * fields that the view binds to. It also sends the screen's clicks to callbacks that the host
 * sets. loadGuidePlace stores the keys and calls fetchGuidePlace, which shows the loading state.
 * fetchGuidePlace then runs the repository call on the io scheduler and delivers the result on the
 * main scheduler to onSuccess or onError. onSuccess copies what the click handlers need into
 * private fields and fills the LiveData. The toolbar delegate must be set before a load succeeds,
 * and every callback must be set before its click can happen.
 */
package com.pelratra.android.guides.ui.entries.places

import android.app.Application
import android.net.Uri
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.rx.SchedulersProvider
import com.google.android.gms.maps.model.LatLng
import com.pelratra.android.appbase.ui.collapsing.InvertColorsCollapsingToolbarDelegate
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.ProfilePictureTransformation
import com.pelratra.android.guides.GuidePlaceType
import com.pelratra.android.guides.GuidesBaseViewModel
import com.pelratra.android.guides.GuidesRepository
import com.pelratra.android.guides.findEntry
import com.pelratra.android.guides.models.Guide
import com.pelratra.android.guides.models.GuideBookEntry
import com.pelratra.android.guides.toLatLng
import com.pelratra.android.guides.toViewType
import com.pelratra.android.guides.ui.photogallery.PhotoGalleryPagerAdapter
import com.pelratra.android.guides.ui.photogallery.toPhotoGalleryItem

class GuidePlaceViewModel(
    app: Application,
    repository: GuidesRepository,
    private val schedulersProvider: SchedulersProvider
) : GuidesBaseViewModel(app, repository) {

    // Callbacks are write-only from outside; they are set through the setters below
    private lateinit var openMapCallback: (LatLng, String, Uri?) -> Unit
    /**
     * Each callback is lateinit, so invoking one before its setter has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var removeFromRouteCallback: () -> Unit
    private lateinit var openHotelDetailsCallback: (String, String, String) -> Unit
    private lateinit var openPlaceDetailsCallback: (String, String) -> Unit

    /**
     * showPlaceDetails ends by calling this delegate, so it must be set before the first
     * successful load.
     */
    private lateinit var toolbarDelegate: InvertColorsCollapsingToolbarDelegate
    /**
     * These hold View visibility constants. Before any result arrives, only the loading view is
     * visible.
     */
    var contentVisibility = MutableLiveData(View.GONE)
    var loadingViewVisibility = MutableLiveData(View.VISIBLE)
    var errorViewVisibility = MutableLiveData(View.GONE)
    var detailsButtonVisibility = MutableLiveData(View.GONE)

    /**
     * These flags are plain Booleans rather than View constants. onSuccess sets them from the
     * road-trip flag and the owner permission.
     */
    val getDirectionsVisible = MutableLiveData(false)
    val removeButtonVisible = MutableLiveData(false)
    val placeAddressVisible = MutableLiveData(false)
    var photosPagerAdapter = PhotoGalleryPagerAdapter()
    var placeName = MutableLiveData("")
    var placeTypeIcon = MutableLiveData(GuidePlaceType.OTHER.icon)
    var placeTypeLabel = MutableLiveData("")
    var placeAddress = MutableLiveData("")
    var creatorInitial = MutableLiveData("")

    var placeDescription = MutableLiveData("")

    var creatorProfilePictureUrl = MutableLiveData("")
    var profilePictureTransformation = ProfilePictureTransformation()
    /**
     * This stays null until a place loads. It then holds the pin for the place type paired with
     * the entry's coordinates.
     */
    var markerParams = MutableLiveData<Pair<Int, LatLng>?>(null)
    val isRoadTrip = MutableLiveData(false)
    val learnMoreVisible = MutableLiveData(false)

    /**
     * These are filled by loadGuidePlace and onSuccess and read by the click handlers. A click
     * before a successful load hits an unset lateinit.
     */
    private lateinit var guideKey: String
    private lateinit var placeId: String
    private lateinit var placeDetailsId: String
    private lateinit var placeDetailsName: String
    /**
     * This chooses which details callback onViewDetailsClick invokes.
     */
    private var kayakHotel: Boolean = false
    private var placeDetailsUrl: String? = null
    private lateinit var address: String
    private lateinit var latLng: LatLng
    private var googlePlaceUrl: String? = null
    private lateinit var locationId: String

    /**
     * onRetryClick reuses the keys stored here, so this must run before any retry.
     */
    fun loadGuidePlace(guideKey: String, placeId: String, isRoadTrip: Boolean) {
        this.guideKey = guideKey
        this.placeId = placeId
        this.isRoadTrip.value = isRoadTrip
        fetchGuidePlace()
    }

    /**
     * The view resets to the loading state on every fetch, including retries. Results are observed
     * on the main scheduler because LiveData.value may only be set from the main thread.
     */
    private fun fetchGuidePlace() {
        contentVisibility.value = View.GONE
        errorViewVisibility.value = View.GONE
        loadingViewVisibility.value = View.VISIBLE
        repository.getGuideBook(guideKey, true).subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({ onSuccess(it) }, { onError(it) })
    }

    private fun onSuccess(guideBook: Guide) {
        contentVisibility.value = View.VISIBLE
        errorViewVisibility.value = View.GONE
        loadingViewVisibility.value = View.GONE

        // The entry must have an address with coordinates and a placeReference. Otherwise the !!
        // operators below throw a NullPointerException.
        val place = guideBook.findEntry(placeId)
        address = place.placeAddress!!.address.orEmpty()
        latLng = place.placeAddress!!.latLng!!.toLatLng()
        googlePlaceUrl = place.placeAddress!!.googlePlaceUrl
        placeDetailsUrl = place.detailsUrl
        placeDetailsId = place.placeReference!!.placeId.orEmpty()
        placeDetailsName = place.placeReference!!.placeName.orEmpty()
        locationId = guideBook.location.id.orEmpty()
        kayakHotel = place.placeReference!!.isKayakHotel()

        // For a road trip whose owner is viewing: details button GONE, directions false, remove
        // true. Outside a road trip: directions true, remove false.
        detailsButtonVisibility.value = if (place.detailsUrl.isNullOrBlank() || isRoadTrip.value == true) View.GONE else View.VISIBLE
        // This and removeButtonVisible are always opposites, because one is the negation of the
        // other's condition.
        getDirectionsVisible.value = isRoadTrip.value != true || !guideBook.editPermissions.owner
        removeButtonVisible.value = isRoadTrip.value == true && guideBook.editPermissions.owner
        // Unlike the details button, this flag ignores the road-trip flag.
        learnMoreVisible.value = !place.detailsUrl.isNullOrBlank()

        showPlaceDetails(place)
        showOwnerInfo(guideBook.creator, guideBook.creatorDetails?.profileImageUrl)
    }

    private fun showOwnerInfo(creator: Guide.GuideCreator, profilePictureUrl: String?) {
        creatorInitial.value = creator.getInitial(appContext)
        // A null URL leaves the earlier value, which starts as an empty string.
        if (profilePictureUrl != null) {
            creatorProfilePictureUrl.value = profilePictureUrl
        }
    }

    private fun showPlaceDetails(place: GuideBookEntry) {
        // This throws if placeType or its type is null.
        val guidePlaceType = place.placeType?.type!!.toViewType()
        placeName.value = place.placeName
        placeDescription.value = place.description
        placeTypeIcon.value = guidePlaceType.icon
        placeTypeLabel.value = getString(guidePlaceType.label)
        // When the entry has photos, the title is replaced by place.title. The subtitle is set to
        // placeName only when it differs from the title. For example, title "A" with name "B"
        // gives title A and subtitle B.
        photosPagerAdapter.galleryTitle = place.placeName ?: ""
        placeAddress.value = place.placeAddress!!.address
        markerParams.value = guidePlaceType.pin to place.placeAddress!!.latLng!!.toLatLng()
        placeAddressVisible.value = !place.placeAddress!!.address.isNullOrEmpty()
        place.placePhotos?.let { photos ->
            photosPagerAdapter.setPhotos(photos.map { it.toPhotoGalleryItem() })
            photosPagerAdapter.galleryTitle = place.title ?: ""
            if (place.title != place.placeName) {
                photosPagerAdapter.gallerySubtitle = place.placeName ?: ""
            }
        }
        // This runs after the fields above are set, so the color reflects the loaded content.
        toolbarDelegate.updateTitleColor()
    }

    /**
     * Content visibility is not changed here, because both callers set it to GONE before their
     * request.
     */
    override fun onError(throwable: Throwable) {
        CrashReporter.crashlytics(throwable)
        errorViewVisibility.value = View.VISIBLE
        loadingViewVisibility.value = View.GONE
    }

    fun onGetDirectionsClick() {
        // Uri.parse runs only when a Google place URL exists; otherwise the map gets null.
        openMapCallback(latLng, address, googlePlaceUrl?.let { Uri.parse(it) })
    }

    /**
     * On success, content stays hidden and the host is notified. On failure, the error view
     * appears, and retrying refetches the guide.
     */
    fun onRemoveFromRouteClick() {
        contentVisibility.value = View.GONE
        loadingViewVisibility.value = View.VISIBLE
        repository.deleteEntry(guideKey, placeId)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({
                    loadingViewVisibility.value = View.GONE
                    removeFromRouteCallback()
                }, { onError(it) })
    }

    fun onRetryClick() {
        fetchGuidePlace()
    }

    fun onViewDetailsClick() {
        // Hotels pass the name, reference id and the guide's location id. Other entries pass the
        // details URL, whose blank value keeps the details button hidden.
        if (kayakHotel) {
            openHotelDetailsCallback(placeDetailsName, placeDetailsId, locationId)
        } else {
            openPlaceDetailsCallback(placeDetailsName, placeDetailsUrl!!)
        }
    }

    /**
     * Each setter below must run before the event that uses its callback.
     */
    fun setOpenHotelDetailsCallback(openHotelDetailsCallback: (String, String, String) -> Unit) {
        this.openHotelDetailsCallback = openHotelDetailsCallback
    }

    fun setOpenMapCallback(openMapCallback: (LatLng, String, Uri?) -> Unit) {
        this.openMapCallback = openMapCallback
    }

    fun setOpenPlaceDetailsCallback(openPlaceDetailsCallback: (String, String) -> Unit) {
        this.openPlaceDetailsCallback = openPlaceDetailsCallback
    }

    fun setRemoveFromRouteCallback(removeFromRouteCallback: () -> Unit) {
        this.removeFromRouteCallback = removeFromRouteCallback
    }

    fun setToolbarDelegate(toolbarDelegate: InvertColorsCollapsingToolbarDelegate) {
        this.toolbarDelegate = toolbarDelegate
    }

}
