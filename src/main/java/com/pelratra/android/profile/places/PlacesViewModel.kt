/*
 * Backs the saved-places screen: fetchPlaces loads places from ProfileRepository on the io
 * scheduler, and handlePlacesResponse keeps a copy in places, turns each into a row model with a
 * resized image URL and switches the LiveData flags between list and empty state. deletePlace
 * removes a place on the server, then rebuilds the rows from the local copy without refetching.
 * Adding opens AddEditPlaceActivity, and a RESULT_OK return for that request reloads the list.
 * Every subscription goes into one CompositeDisposable that is cleared with the view model.
 */
package com.pelratra.android.profile.places

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.FlavorChecker
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.user.models.Place
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.ImageResizer
import com.pelratra.android.profile.places.add.AddEditPlaceActivity
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.swoodoo.R
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PlacesViewModel(
    app: Application,
    private val disposables: CompositeDisposable,
    private val schedulersProvider: SchedulersProvider,
    private val userRepository: ProfileRepository,
    buildConfigHelper: FlavorChecker,
    appConfig: AppConfig,
    private val resizeServlet: ImageResizer
) : BaseViewModel(app) {

    /**
     * Starts true so the loading view shows before the first fetch begins.
     */
    val loadingViewVisible = MutableLiveData(true)
    val emptyStateViewVisible = MutableLiveData(false)
    val emptyStateImageVisible = MutableLiveData(true)
    val placesListVisible = MutableLiveData(false)
    val descriptionText = app.getString(
        if (appConfig.Feature_Stay_Renaming()) R.string.FIND_PROPERTIES_AND_RENTALS
        else R.string.FIND_HOTELS_AND_RENTALS
    )
    /**
     * The empty-state image and its vertical bias are both picked once, at construction, from the
     * same buildConfigHelper flag.
     */
    val emptyStateImage = MutableLiveData(
        if (buildConfigHelper.isKayak) {
            R.drawable.ic_light_multicity
        } else {
            R.drawable.ic_poi_places
        }
    )

    val emptyStateImageVerticalBias = MutableLiveData(
        if (buildConfigHelper.isKayak) {
            VERTICAL_BIAS_KAYAK
        } else {
            VERTICAL_BIAS_WHITELABEL
        }
    )

    /**
     * Local copy of the last loaded list, which deletePlace filters instead of asking the server
     * again.
     */
    private val places = ArrayList<Place>()
    val placesAdapter: ItemAdapter<PlaceAdapterItemViewModel> = ItemAdapter()

    /**
     * Replaces the whole list on each call, and the visibility flags follow the new count, so an
     * empty result hides the list and shows both the empty-state view and its image.
     */
    private fun handlePlacesResponse(receivedPlaces: List<Place>) {
        places.clear()
        places.addAll(receivedPlaces)

        val placeItems = ArrayList<PlaceAdapterItemViewModel>()
        for (place in places) {
            var imageUrl = place.imageUrl
            val placeImageUrl = place.imageUrl
            // Drop the query string before asking for a resized image
            if (placeImageUrl != null && placeImageUrl.contains("?")) {
                imageUrl = placeImageUrl.substring(0, placeImageUrl.indexOf("?"))
            }
            val imageResizeUrl = resizeServlet.getImageResizeUrl(
                imageUrl,
                getDimensionPixelSize(R.dimen.place_icon_width),
                getDimensionPixelSize(R.dimen.place_icon_height), true
            )
            placeItems.add(PlaceAdapterItemViewModel(place, imageResizeUrl, !place.name.isNullOrBlank()))
        }
        placesAdapter.updateItems(placeItems)
        placesListVisible.postValue(placeItems.isNotEmpty())
        emptyStateViewVisible.postValue(places.isEmpty())
        emptyStateImageVisible.postValue(places.isEmpty())
    }

    fun addPlacesButtonClick(view: View) {
        // If the view's context cannot be cast to BaseActivity, activity is null and nothing is
        // launched.
        val activity = ContextUtils.castContextTo(view.context, BaseActivity::class.java)
        activity?.startActivityForResult(
            Intent(activity, AddEditPlaceActivity::class.java),
            getInteger(R.integer.REQUEST_ADD_PLACE)
        )
    }

    fun deletePlace(place: Place) {
        disposables.add(
            userRepository.deletePlace(place.placeType.value, place.locationId)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({
                    // A new list is built because handlePlacesResponse clears places before
                    // adding, so passing places itself would empty it. Every entry with the same
                    // locationId is dropped.
                    val placeList = ArrayList<Place>()
                    for (p in places) {
                        if (p.locationId != place.locationId) {
                            placeList.add(p)
                        }
                    }
                    handlePlacesResponse(placeList)
                }) { onError(it) })
    }

    fun fetchPlaces() {
        // Shows the loading view on subscribe and hides it in doFinally after success or error
        // alike. A null places field is treated as an empty list.
        disposables.add(
            userRepository.places
                .doOnSubscribe { loadingViewVisible.postValue(true) }
                .doFinally { loadingViewVisible.postValue(false) }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({ handlePlacesResponse(it.places.orEmpty()) }) { onError(it) })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the add request started by addPlacesButtonClick triggers a
        // reload, so cancelling leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == getInteger(R.integer.REQUEST_ADD_PLACE)) {
            fetchPlaces()
        }
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    companion object {
        const val VERTICAL_BIAS_KAYAK = 0.2f
        const val VERTICAL_BIAS_WHITELABEL = 0.4f
    }
}
