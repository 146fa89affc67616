/*
 * Holds the state and flow shared by the add and edit place screens. Its LiveData fields carry the
 * title, address, name, button text, button state and loading flag to the view.
 * placeAddressSearchViewClick opens the search screen. onActivityResult unpacks a matching result
 * and hands it to the subclass's onNewSmartyPlaceSelected, and the name text watcher passes each
 * edit to onPlaceNameChanged. Subclasses save through userRepository on disposables, and failures
 * go to onError. onError picks the offline dialog, the subclass's duplicate-place message or the
 * generic error dialog.
 */
package com.pelratra.android.profile.places.add

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.decoration.SimpleTextWatcher
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.user.models.PlaceType
import com.pelratra.android.core.user.models.PreferenceErrorsResponse
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.smarty.CurrentLocationConfig
import com.pelratra.android.smarty.SmartyIntentBuilder
import com.pelratra.android.smarty.SmartyKind
import com.pelratra.android.smarty.SmartyResultUtils
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.swoodoo.R

abstract class PlaceViewModel(
    app: Application,
    protected val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable,
    protected val schedulersProvider: app.rx.SchedulersProvider,
    protected val userRepository: ProfileRepository
) : ObservableViewModel(app) {

    /**
     * This default shows until the subclass's init post is delivered.
     */
    val pageTitle = MutableLiveData(R.string.ADD_A_PLACE)
    val finishActivityWithResultOkCommand = SingleLiveEvent<Unit>()

    val placeAddressText = MutableLiveData("")
    val placeAddressEditTextEnabled = MutableLiveData(true)
    val placeNameText = MutableLiveData("")

    val actionButtonText = MutableLiveData("")
    val actionButtonEnabled = MutableLiveData(false)

    /**
     * Subclasses set this on each supported pick, and nothing in this class reads it.
     */
    var selectedPlaceType: PlaceType? = null

    val loadingViewVisibility = MutableLiveData(false)

    abstract fun actionButtonClick()

    abstract fun updateUI(args: Bundle?)

    abstract fun onPlaceNameChanged(updatedName: String)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // All three checks must pass, so a cancelled search, a missing intent or another request
        // code is ignored.
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == getInteger(R.integer.REQUEST_SEARCH_FOR_PLACE)) {
            val smartyResult = SmartyResultUtils.getSmartyItem(data)
            val request = SmartyResultUtils.getReturnUserSearchRequest(data)
            onNewSmartyPlaceSelected(request, smartyResult)
        }
    }

    abstract fun onNewSmartyPlaceSelected(userRequest: String, smartyResult: SmartyResultBase)

    val placeNameTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            onPlaceNameChanged(s.toString())
        }

        // Left empty so that only afterTextChanged passes the final text on.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    override fun onCleared() {
        // Clearing cancels any save still running, so its finish or error callback cannot fire
        // after the ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }

    /**
     * The offline check comes first, so even a duplicate-place error shows the no-internet dialog
     * while offline. An HttpException whose body lists a "FAILED_TO_ADD_PLACE" code gets the
     * subclass message. Any other HTTP error or other throwable is reported to CrashReporter and
     * shows the generic dialog.
     */
    override fun onError(throwable: Throwable) {
        if (deviceIsOffline()) {
            showNoInternetDialogCommand.call()
        } else if (throwable is retrofit2.HttpException) {
            val error = throwable.response()?.let { PreferenceErrorsResponse.fromResponse(it) }
            // The errors list can be null, and orEmpty turns that into an empty list, so a body
            // without errors falls through to the generic path.
            if (error != null && error.errors.orEmpty().isNotEmpty() && error.errors.orEmpty().any { it.code == ERROR_DUPLICATE_PLACE }) {
                onFailedToAddOrEditPlace()
            } else {
                CrashReporter.crashlytics(throwable)
                showUnexpectedErrorDialogCommand.call()
            }
        } else {
            CrashReporter.crashlytics(throwable)
            showUnexpectedErrorDialogCommand.call()
        }
    }

    abstract fun onFailedToAddOrEditPlace()

    fun placeAddressSearchViewClick(view: View) {
        // The cast can give null, and then the safe call below launches nothing.
        val activity = ContextUtils.castContextTo(view.context, NavigationDrawerActivity::class.java)

        // Returning the user's search request makes the typed query available to
        // getReturnUserSearchRequest in onActivityResult. The current-location option is hidden in
        // the search screen.
        val intent = SmartyIntentBuilder(activity)
            .setSmartyKind(SmartyKind.PLACES)
            .setCurrentLocationConfig(CurrentLocationConfig.HIDDEN)
            .setVestigoDataBundle(org.koin.java.KoinJavaComponent.get<AppBaseDeviceInfo>(AppBaseDeviceInfo::class.java).fromProfileOrigin())
            .setReturnUserSearchRequest(true)
            .build()

        // The request code comes from the same resource that onActivityResult checks, so the two
        // must stay the same.
        activity?.startActivityForResult(intent, getInteger(R.integer.REQUEST_SEARCH_FOR_PLACE))
    }

    companion object {
        /**
         * This is the server error code that onError treats as a duplicate place.
         */
        private const val ERROR_DUPLICATE_PLACE = "FAILED_TO_ADD_PLACE"
    }
}
