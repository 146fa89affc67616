/*
 * Builds a new saved place from a search pick and sends it to the profile repository. A search
 * result arrives through the base class's onActivityResult in onNewSmartyPlaceSelected. That
 * method maps the concrete result type to a PlaceType and an id, and stores a SavedPlace in
 * request. Name edits from the base text watcher reach onPlaceNameChanged, which keeps the name in
 * step. actionButtonClick then saves request on the io scheduler and fires the finish command on
 * main, while failures go to the base onError. The button starts disabled and is enabled only once
 * request is set, so before a pick a click does nothing.
 */
package com.pelratra.android.profile.places.add

import android.app.Application
import android.os.Bundle
import com.pelratra.android.core.user.models.PlaceType
import com.pelratra.android.core.user.models.SavedPlace
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.smarty.model.SmartyResultAddress
import com.pelratra.android.smarty.model.SmartyResultAirport
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.smarty.model.SmartyResultCity
import com.pelratra.android.smarty.model.SmartyResultHotel
import com.pelratra.android.smarty.model.SmartyResultLandmark
import com.pelratra.android.swoodoo.R

class AddPlaceViewModel(
    app: Application,
    disposables: io.reactivex.rxjava3.disposables.CompositeDisposable,
    schedulersProvider: app.rx.SchedulersProvider,
    userRepository: ProfileRepository
) : PlaceViewModel(app, disposables, schedulersProvider, userRepository) {

    init {
        pageTitle.postValue(R.string.ADD_PLACE_SCREEN_TITLE)
    }

    /**
     * Stays null until a supported search result is picked, and actionButtonClick skips the save
     * while it is null.
     */
    var request: SavedPlace? = null
    /**
     * Kept apart from request because the user can type a name before picking any result. Each new
     * SavedPlace copies this value, so text typed earlier is not lost.
     */
    var lastTypedPlaceName = ""

    override fun actionButtonClick() {
        request?.let { request ->
            if (request.placeType == PlaceType.LOCAL_ADDRESS) {
                // This changes the held request itself, so a retry after a failed save also sends
                // the blank display name.
                request.realDisplayName = ""
            }
            // The save runs on the io scheduler and its result is delivered on main, so the finish
            // command is posted from the main thread. Adding the subscription to disposables lets
            // onCleared cancel a save that is still running.
            userRepository.addPlace(request)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(io.reactivex.rxjava3.functions.Action { finishActivityWithResultOkCommand.call() }, ::onError)
                .let { disposables.add(it) }
        }
    }

    override fun onFailedToAddOrEditPlace() {
        showExpectedErrorDialogCommand.postValue(R.string.ADD_PLACES_ERROR)
    }

    /**
     * Each branch takes a different id into the place: hotelId, airportCode, googlePlaceId (or
     * destinationId when that is null), landmarkId or cityId. An unsupported result type only
     * shows an error and leaves any earlier request untouched.
     */
    override fun onNewSmartyPlaceSelected(userRequest: String, smartyResult: SmartyResultBase) {
        when (smartyResult) {
            is SmartyResultHotel -> {
                selectedPlaceType = PlaceType.HOTEL
                request = SavedPlace(
                    lastTypedPlaceName,
                    userRequest,
                    smartyResult.localizedDisplayName,
                    smartyResult.cityId.toInt(),
                    smartyResult.hotelId,
                    PlaceType.HOTEL
                )
            }
            is SmartyResultAirport -> {
                selectedPlaceType = PlaceType.AIR_PORT
                request = SavedPlace(
                    lastTypedPlaceName,
                    userRequest,
                    smartyResult.localizedDisplayName,
                    smartyResult.cityId.toInt(),
                    smartyResult.airportCode,
                    PlaceType.AIR_PORT
                )
            }
            is SmartyResultAddress -> {
                selectedPlaceType = PlaceType.LOCAL_ADDRESS
                request = SavedPlace(
                    lastTypedPlaceName,
                    userRequest,
                    smartyResult.localizedDisplayName,
                    smartyResult.cityId.toInt(),
                    smartyResult.googlePlaceId ?: smartyResult.destinationId,
                    PlaceType.LOCAL_ADDRESS
                )
            }
            is SmartyResultLandmark -> {
                selectedPlaceType = PlaceType.LANDMARK
                request = SavedPlace(
                    lastTypedPlaceName,
                    userRequest,
                    smartyResult.localizedDisplayName,
                    smartyResult.cityId.toInt(),
                    smartyResult.landmarkId,
                    PlaceType.LANDMARK
                )
            }
            is SmartyResultCity -> {
                selectedPlaceType = PlaceType.CITY
                request = SavedPlace(
                    lastTypedPlaceName,
                    userRequest,
                    smartyResult.localizedDisplayName,
                    smartyResult.cityId.toInt(),
                    smartyResult.cityId,
                    PlaceType.CITY
                )
            }
            else -> showExpectedErrorDialogCommand.postValue(R.string.WRONG_PLACE_TYPE_ERROR)
        }
        // Request may still hold an earlier pick after the unsupported-type branch, and then the
        // old address is posted again. With no pick yet, nothing is posted and the button stays
        // disabled.
        if (request != null) {
            placeAddressText.postValue(request?.realDisplayName)
            actionButtonEnabled.postValue(true)
        }
    }

    override fun onPlaceNameChanged(updatedName: String) {
        lastTypedPlaceName = updatedName
        // This also renames a request that was already picked, so an edit made after the pick
        // reaches the save.
        request?.name = updatedName
    }

    override fun updateUI(args: Bundle?) {
        // Args are not read here, because a new place starts empty.
        actionButtonText.postValue(getString(R.string.PLACES_SAVE_BUTTON))
    }
}
