/*
 * Edits an existing place that is passed in under the "KEY_PLACE" bundle entry. updateUI must run
 * first, because it loads the lateinit place and fills the button text, address and name. Any
 * other method that reads place before then throws UninitializedPropertyAccessException. A new
 * search pick replaces place with a fresh Place that keeps the old name and locationId but takes
 * the new request text, display name, city and type. actionButtonClick sends place to editPlace
 * and finishes on success.
 */
package com.pelratra.android.profile.places.add

import android.app.Application
import android.os.Bundle
import com.pelratra.android.core.user.models.Place
import com.pelratra.android.core.user.models.PlaceType
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.smarty.model.SmartyResultAddress
import com.pelratra.android.smarty.model.SmartyResultAirport
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.smarty.model.SmartyResultCity
import com.pelratra.android.smarty.model.SmartyResultHotel
import com.pelratra.android.smarty.model.SmartyResultLandmark
import com.pelratra.android.swoodoo.R

class EditPlaceViewModel(
    app: Application,
    disposables: io.reactivex.rxjava3.disposables.CompositeDisposable,
    schedulersProvider: app.rx.SchedulersProvider,
    userRepository: ProfileRepository
) : PlaceViewModel(app, disposables, schedulersProvider, userRepository) {

    init {
        pageTitle.postValue(R.string.EDIT_PLACE_SCREEN_TITLE)
        // Set with value rather than postValue, so the address field is already disabled when the
        // view first reads it.
        placeAddressEditTextEnabled.value = false
    }

    private lateinit var place: Place

    override fun actionButtonClick() {
        // Clearing to null changes the held place itself, so a retry after a failure also sends
        // null.
        if (place.placeType == PlaceType.LOCAL_ADDRESS) {
            place.realDisplayName = null
        }
        userRepository.editPlace(place)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(io.reactivex.rxjava3.functions.Action { finishActivityWithResultOkCommand.call() }, ::onError)
            .let { disposables.add(it) }
    }

    override fun onFailedToAddOrEditPlace() {
        showExpectedErrorDialogCommand.postValue(R.string.EDIT_PLACES_ERROR)
    }

    /**
     * Whatever result is picked, every branch keeps the current place.locationId. Only the request
     * text, display name, city and type change.
     */
    override fun onNewSmartyPlaceSelected(userRequest: String, smartyResult: SmartyResultBase) {
        when (smartyResult) {
            is SmartyResultHotel -> {
                selectedPlaceType = PlaceType.HOTEL
                place = Place(
                    place.name,
                    userRequest,
                    smartyResult.localizedDisplayName,
                    smartyResult.cityId.toInt(),
                    place.locationId,
                    PlaceType.HOTEL
                )
            }
            is SmartyResultAirport -> {
                selectedPlaceType = PlaceType.AIR_PORT
                place = Place(
                    place.name,
                    userRequest,
                    smartyResult.localizedDisplayName,
                    smartyResult.cityId.toInt(),
                    place.locationId,
                    PlaceType.AIR_PORT
                )
            }
            is SmartyResultAddress -> {
                selectedPlaceType = PlaceType.LOCAL_ADDRESS
                place = Place(
                    place.name,
                    userRequest,
                    smartyResult.localizedDisplayName,
                    smartyResult.cityId.toInt(),
                    place.locationId,
                    PlaceType.LOCAL_ADDRESS
                )
            }
            is SmartyResultLandmark -> {
                selectedPlaceType = PlaceType.LANDMARK
                place = Place(
                    place.name,
                    userRequest,
                    smartyResult.localizedDisplayName,
                    smartyResult.cityId.toInt(),
                    place.locationId,
                    PlaceType.LANDMARK
                )
            }
            is SmartyResultCity -> {
                selectedPlaceType = PlaceType.CITY
                place = Place(
                    place.name,
                    userRequest,
                    smartyResult.localizedDisplayName,
                    smartyResult.cityId.toInt(),
                    place.locationId,
                    PlaceType.CITY
                )
            }
            else -> showExpectedErrorDialogCommand.postValue(R.string.WRONG_PLACE_TYPE_ERROR)
        }
        // After the unsupported-type branch, place is unchanged, and its current display name is
        // simply posted again.
        placeAddressText.postValue(place.realDisplayName)
    }

    override fun onPlaceNameChanged(updatedName: String) {
        // Place is updated in place here, with no copy made.
        place.name = updatedName
    }

    override fun updateUI(args: Bundle?) {
        actionButtonText.postValue(getString(R.string.PLACES_EDIT_BUTTON))
        // With no args this throws IllegalArgumentException. With args but no parcelable under
        // "KEY_PLACE", the elvis throws NullPointerException instead.
        place =
            args?.getParcelable("KEY_PLACE") ?: throw if (args == null) IllegalArgumentException("Place can't be NULL here") else NullPointerException()
        placeAddressText.postValue(place.realDisplayName)
        placeNameText.postValue(place.name)
        // The button is enabled at once, because an existing place can be saved without a new
        // pick.
        actionButtonEnabled.postValue(true)
    }
}
