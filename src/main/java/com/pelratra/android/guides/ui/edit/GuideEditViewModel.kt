/*
 * Backs a screen for creating or editing a guide or road trip, keeping each form field in LiveData
 * and deriving what the screen shows from it. Two MediatorLiveData chains do most of the work: one
 * merges the guide and road trip locations into `location`, and the other recomputes whether
 * saving is allowed whenever location, name, user name or terms change. Loading runs through
 * `loadGuide`, `fetchGuide` and `onGuideFetched`, and saving runs through `onSaveClick`,
 * `saveGuide` and `createSaveGuideSingle`. Requests run on the io scheduler and report back on
 * main. `setCallbacks` must run before any method that invokes a callback, because the callbacks
 * are lateinit.
 */
package com.pelratra.android.guides.ui.edit

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.appcompat.content.res.AppCompatResources
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.account.AccountDataStore
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.guides.GuidesBaseViewModel
import com.pelratra.android.guides.GuidesRepository
import com.pelratra.android.guides.GuidesTracker
import com.pelratra.android.guides.R
import com.pelratra.android.guides.models.Guide
import com.pelratra.android.guides.models.GuideLocationType
import com.pelratra.android.guides.network.request.GuideBookUpdateRequest
import com.pelratra.android.guides.network.request.RoadTripPlace
import com.pelratra.android.guides.network.request.RoadTripUpdateRequest
import com.pelratra.android.guides.ui.details.items.GuideDetailLiveEvents
import com.pelratra.android.smarty.model.SmartyLocationResult
import com.pelratra.android.smarty.model.SmartyResultBase
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.java.KoinJavaComponent.get

/**
 * `isEditMode` hides the road trip switch and waives the terms checkbox in
 * `isSaveButtonAccessible`, while `isRoadTripByDefault` only seeds the initial switch state.
 */
class GuideEditViewModel(
    app: Application,
    repository: GuidesRepository,
    private val schedulersProvider: SchedulersProvider,
    appConfig: AppConfig,
    isRoadTripByDefault: Boolean = false,
    val isEditMode: Boolean = false
) : GuidesBaseViewModel(app, repository) {

    /**
     * Holds the display name of the location for a regular guide; `roadTripLocation` holds the
     * road trip start, and the screen reads both through `location`.
     */
    @VisibleForTesting
    internal val guideLocation = MutableLiveData<String?>()

    @VisibleForTesting
    internal val roadTripLocation = MutableLiveData<String>()

    val guideName = MutableLiveData<String>()

    val loadingViewVisible = MutableLiveData<Boolean>(false)
    val errorViewVisible = MutableLiveData<Boolean>(false)
    val saveButtonVisible = MutableLiveData<Boolean>(true)
    /**
     * The switch is shown only when the road trip feature flag is on and the screen is creating
     * rather than editing.
     */
    val roadTripSwitchVisible = MutableLiveData<Boolean>(appConfig.Feature_Road_Trips_V1() && !isEditMode)

    @StringRes
    val saveButtonText = MutableLiveData<Int>(R.string.CREATE_GUIDE_CONFIRMATION_BUTTON)

    @StringRes
    val loadingIndicatorMessage = MutableLiveData<Int>(R.string.GUIDE_NOTE_SAVING)

    val roadTripChecked = MutableLiveData<Boolean>(isRoadTripByDefault)
    val termsOfUseChecked = MutableLiveData<Boolean>(false)
    val userName = MutableLiveData<String>()
    val userNameConfirmationIcon: LiveData<Drawable?>
    val guideNameConfirmationIcon: LiveData<Drawable?>
    val saveButtonAccessibility: MediatorLiveData<Boolean>
    val linkMovementMethod: MovementMethod = LinkMovementMethod.getInstance()
    /**
     * `roadTripSwitchVisible` is read only when `roadTripChecked` emits, so a later change to the
     * switch visibility alone does not refresh this value.
     */
    val roadTripInfoVisible =
        roadTripChecked.map { roadTripChecked -> roadTripSwitchVisible.value == true && roadTripChecked }
    val locationTitle: LiveData<Int>
    val locationSubTitleText: LiveData<Int>
    val locationHintText: LiveData<Int>
    val location: MediatorLiveData<String?>
    val guideLocationConfirmationIcon: LiveData<Drawable?>

    /**
     * Resolved from Koin when the view model is constructed; `saveGuide` also writes the confirmed
     * public name back here.
     */
    private val accountPreferencesStorage = get<AccountDataStore>(AccountDataStore::class.java)
    private val confirmationIcon: Drawable?
    private val userNameRequired: Boolean

    /**
     * Location ids sent with a save; set either from a fetched guide in `onGuideFetched` or from a
     * picked result in `setSmartyResult`.
     */
    private var guideLocationParams: GuideBookUpdateRequest.LocationParams? = null
    /**
     * Null means the create flow; `loadGuide` sets it, and both save and change detection branch
     * on it.
     */
    private var guideKey: String? = null
    /**
     * Snapshot of the fetched guide, set last in `onGuideFetched`, against which
     * `hasContentChanged` compares the edited fields.
     */
    private var originalGuideBook: Guide? = null
    private var roadTripLocationParams: GuideBookUpdateRequest.LocationParams? = null
    private val requestDisposables = CompositeDisposable()

    /**
     * Reading any of these before `setCallbacks` throws UninitializedPropertyAccessException.
     */
    private lateinit var closeCallback: () -> Unit
    private lateinit var openGuideCallback: (event: GuideDetailLiveEvents.OpenGuideEvent) -> Unit
    private lateinit var openSmartyCallback: (isRoadTripFlow: Boolean) -> Unit
    private lateinit var showErrorCallback: () -> Unit
    private lateinit var doIfOnlineCallback: (action: () -> Unit) -> Unit
    private lateinit var showDiscardChangesDialogCallback: () -> Unit

    /**
     * A null switch value counts as not a road trip.
     */
    val isRoadTrip: Boolean
        get() = roadTripChecked.value == true

    val userNameSectionVisible
        get() = userNameRequired

    /**
     * Built anew on every read, so each access creates a fresh clickable span.
     */
    val termsOfUseText: SpannableStringBuilder
        get() = ViewUtils.makeDoubleSpanTextClickable(
            app,
            app.getString(R.string.GUIDES_TERMS_TEXT),
            PrivacyPolicyComponent(), TermsOfUseComponent(), R.style.GuidesTermsAndConditions)

    init {
        confirmationIcon = AppCompatResources.getDrawable(appContext, R.drawable.ic_check_circle_primary)

        userNameConfirmationIcon = userName.map { getConfirmationIcon(it) }
        guideNameConfirmationIcon = guideName.map { getConfirmationIcon(it) }

        // `RoadTripLocationObserver` re-emits the stored location for the newly selected mode
        // whenever the switch flips.
        val locationMediator = MediatorLiveData<String?>()
        locationMediator.addSource(roadTripLocation, RoadTripLocationForwarder(locationMediator))
        locationMediator.addSource(roadTripChecked, RoadTripLocationObserver(locationMediator, this))
        locationMediator.addSource(guideLocation, GuideLocationForwarder(locationMediator))

        location = locationMediator

        // Any of the four inputs changing reruns the full `isSaveButtonAccessible` check, so the
        // result never depends on which input fired.
        val saveButtonMediator = MediatorLiveData<Boolean>()
        saveButtonMediator.addSource(location, LocationChangeObserver(saveButtonMediator, this))
        saveButtonMediator.addSource(guideName, GuideNameChangeObserver(saveButtonMediator, this))
        saveButtonMediator.addSource(userName, UserNameChangeObserver(saveButtonMediator, this))
        saveButtonMediator.addSource(termsOfUseChecked, TermsOfUseChangeObserver(saveButtonMediator, this))

        saveButtonAccessibility = saveButtonMediator

        guideLocationConfirmationIcon = location.map { guideValue ->
            if (location.value.isNullOrBlank()) null else confirmationIcon
        }

        // The three mapped labels each pick a road trip or guide string resource from the switch
        // state.
        locationTitle = roadTripChecked.map(LocationTitleMapper::apply)
        locationSubTitleText = roadTripChecked.map(LocationSubtitleTextMapper::apply)
        locationHintText = roadTripChecked.map(LocationHintTextMapper::apply)

        userNameRequired = accountPreferencesStorage.publicName.isNullOrEmpty()
    }

    @SuppressLint("CheckResult")
    fun fetchGuide() {
        // The save button and error view are hidden while loading, and either `onGuideFetched` or
        // `onLoadingError` restores the view state.
        saveButtonVisible.value = false
        errorViewVisible.value = false
        loadingViewVisible.value = true
        loadingIndicatorMessage.value = R.string.GUIDE_LOADING

        // `guideKey!!` throws if `loadGuide` has not stored a key first.
        requestDisposables.add(repository.getGuideBook(guideKey!!, true)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ guide -> onGuideFetched(guide) }) { error -> onLoadingError(error) })
    }

    /**
     * In the create flow an empty but non-null name already counts as a change, since only null is
     * excluded. In the edit flow, an original title "Paris" against a current name "Paris 2"
     * returns true. With no loaded guide and nothing entered, the result is false.
     */
    private fun hasContentChanged(): Boolean {
        // In the creation flow any entered guide name, location or road trip place counts as a change
        if (guideKey.isNullOrEmpty()) {
            if (guideName.value != null) return true
            if (!guideLocation.value.isNullOrEmpty()) return true
            if (!roadTripLocation.value.isNullOrEmpty()) return true
        }

        // Otherwise compare against the loaded guide, if any
        return originalGuideBook?.run {
            title != guideName.value ||
                (if (this@GuideEditViewModel.isRoadTrip) {
                    // In road trip mode the location is compared with the place name of the first
                    // entry of the first section, which is the same entry `onGuideFetched` loaded.
                    sections?.firstOrNull()?.entries?.firstOrNull()?.placeName != roadTripLocation.value
                } else {
                    location.name != guideLocation.value
                }) ||
                !userName.value.isNullOrEmpty() && creator.name != userName.value
        } ?: false
    }

    /**
     * Saving is allowed only when the location and name are non-blank, the user name is present if
     * one is required, and the terms are accepted or the screen is in edit mode.
     */
    internal fun isSaveButtonAccessible(): Boolean {
        if (location.value.isNullOrBlank()) {
            return false
        }

        if (guideName.value.isNullOrBlank()) {
            return false
        }

        if (userNameRequired && userName.value.isNullOrBlank()) {
            return false
        }

        return isEditMode || termsOfUseChecked.value == true
    }

    /**
     * The switch selects a guide or road trip request, and `guideKey` selects update or create.
     * For a regular guide, `guideName` and `guideLocationParams` must both be set or `!!` throws.
     */
    private fun createSaveGuideSingle(): Single<Guide> {
        return if (roadTripChecked.value != true) {
            val request = GuideBookUpdateRequest(guideName.value!!, guideLocationParams!!)

            guideKey?.let { repository.updateGuideBook(it, request) } ?: repository.createGuideBook(request)
        } else {
            // Road trip requests carry the selected place and the default section name
            val request = RoadTripUpdateRequest(guideName.value!!,
                    startPlace = RoadTripPlace(roadTripLocationParams?.locationId),
                    sectionTitle = getString(R.string.GUIDE_DEFAULT_SECTION_NAME)
            )

            guideKey?.let { repository.updateRoadTrip(it, request) } ?: repository.createRoadTrip(request)
        }
    }

    private fun getConfirmationIcon(guideValue: String?): Drawable? {
        return if (guideValue.isNullOrBlank()) null else confirmationIcon
    }

    /**
     * Branches on the current switch state rather than on the fetched guide's own road trip flag.
     * Both setters post their values, so those values arrive after this method returns.
     */
    private fun onGuideFetched(guideBook: Guide) {
        loadingViewVisible.value = false
        errorViewVisible.value = false
        saveButtonVisible.value = true
        saveButtonText.value = R.string.GUIDES_SAVE_BUTTON
        if (isRoadTrip) {
            val initialItem = guideBook.sections?.firstOrNull()?.entries?.firstOrNull()
            // A road trip start place is always sent with the CITY type, using the first entry's
            // place id; a missing id leaves the params null.
            roadTripLocationParams = initialItem?.placeReference?.placeId?.let {
                GuideBookUpdateRequest.LocationParams(GuideLocationType.CITY, it)
            }
            setGuideLocation(initialItem?.placeName)
        } else {
            // `type!!` throws if the fetched location has no type.
            guideLocationParams = GuideBookUpdateRequest.LocationParams(guideBook.location.type!!, guideBook.location.id)
            setGuideLocation(guideBook.location.name)
        }
        setGuideName(guideBook.title)
        originalGuideBook = guideBook
    }

    /**
     * The save button stays hidden, so only the error view is left to act on.
     */
    private fun onLoadingError(error: Throwable) {
        CrashReporter.crashlytics(error)
        loadingViewVisible.value = false
        errorViewVisible.value = true
    }

    /**
     * Unlike a load error, this restores the save button so the user can retry, and it reports the
     * error through the callback.
     */
    private fun onSaveError(error: Throwable) {
        CrashReporter.crashlytics(error)
        loadingViewVisible.value = false
        saveButtonVisible.value = true
        showErrorCallback.invoke()
    }

    @SuppressLint("CheckResult")
    private fun saveGuide() {
        saveButtonVisible.value = false
        loadingViewVisible.value = true
        // The loading message follows the create flow (no key) or the update flow.
        loadingIndicatorMessage.value =
            if (guideKey == null) R.string.GUIDE_CREATING else R.string.GUIDE_UPDATING

        var saveGuideSingle: Completable
        // When a public name is required, it is saved first and stored locally only after the
        // server call completes; if that call fails, the guide request is skipped and
        // `onSaveError` runs.
        if (userNameRequired) {
            val requestedPublicName = userName.value!!
            saveGuideSingle =
                repository.updatePublicName(requestedPublicName).doOnComplete {
                    accountPreferencesStorage.publicName = requestedPublicName
                }
        } else {
            saveGuideSingle = Completable.complete()
        }

        // `createSaveGuideSingle()` is evaluated here as the argument to `andThen`, so the request
        // captures the form values at click time, before the name update subscribes.
        requestDisposables.add(saveGuideSingle
            .andThen(createSaveGuideSingle())
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ guide: Guide ->
                if (guideKey == null) {
                    // Creation is tracked only in the create flow.
                    GuidesTracker.trackGuideCreated()
                }
                // Opens the saved guide using the server's key, title and road trip flag, then
                // closes this screen.
                openGuideCallback(GuideDetailLiveEvents.OpenGuideEvent(guide.guideKey, guide.title, guide.isRoadTrip))
                closeCallback.invoke()
            }) { error: Throwable ->
                onSaveError(error)
            })
    }

    private fun setGuideLocation(location: String?) {
        // Writes to the source for the current mode; `postValue` delivers on the main thread
        // later, so `location` updates asynchronously.
        if (!isRoadTrip) {
            guideLocation.postValue(location)
        } else if (isRoadTrip) {
            roadTripLocation.postValue(location)
        }
    }

    private fun setGuideName(guideName: String?) {
        // Compares against the current value, not one still pending from an earlier post.
        if (this.guideName.value != guideName) {
            this.guideName.postValue(guideName)
        }
    }

    /* Screen Callbacks */

    fun loadGuide(guideKey: String) {
        // The key must be stored before `fetchGuide`, which dereferences it.
        this.guideKey = guideKey
        fetchGuide()
    }

    fun onBackPressed() {
        // Unsaved edits trigger the discard dialog instead of closing.
        if (hasContentChanged()) {
            showDiscardChangesDialogCallback.invoke()
        } else {
            closeCallback.invoke()
        }
    }

    fun onLocationClick() {
        // Passes the current mode so the picked result can be routed back through
        // `setSmartyResult`.
        openSmartyCallback.invoke(isRoadTrip)
    }

    fun onRoadTripSwitchChanged(isChecked: Boolean) {
        // Posted rather than set, so the mediators and labels update on a later main-thread pass.
        roadTripChecked.postValue(isChecked)
    }

    fun onSaveClick() {
        // The save runs only if the online-check callback chooses to invoke the action it is
        // given.
        doIfOnlineCallback.invoke {
            saveGuide()
        }
    }

    /* Callback Setter */
    fun setCallbacks(
        closeCallback: () -> Unit,
        openGuideCallback: (event: GuideDetailLiveEvents.OpenGuideEvent) -> Unit,
        openSmartyCallback: (isRoadTripFlow: Boolean) -> Unit,
        showErrorCallback: () -> Unit,
        doIfOnlineCallback: (action: () -> Unit) -> Unit,
        showDiscardChangesDialogCallback: () -> Unit
    ) {
        this.closeCallback = closeCallback
        this.openGuideCallback = openGuideCallback
        this.openSmartyCallback = openSmartyCallback
        this.showErrorCallback = showErrorCallback
        this.doIfOnlineCallback = doIfOnlineCallback
        this.showDiscardChangesDialogCallback = showDiscardChangesDialogCallback
    }

    fun setSmartyResult(smartyResult: SmartyResultBase) {
        // Other result types, unmappable location types and blank ids are ignored silently,
        // leaving both params and the displayed location unchanged.
        if (smartyResult is SmartyLocationResult) {
            val locationType = GuideLocationType.fromSmartyType(smartyResult.locationType)
            if (locationType != null && !smartyResult.guideLocationId.isNullOrBlank()) {
                val params = GuideBookUpdateRequest.LocationParams(locationType, smartyResult.guideLocationId)
                // Params go into the slot for the current mode, matching where `setGuideLocation`
                // writes the name.
                if (isRoadTrip) roadTripLocationParams = params else guideLocationParams = params
                setGuideLocation(smartyResult.localizedDisplayName)
            }
        }
    }

    override fun onCleared() {
        // Disposing pending requests prevents their callbacks from touching LiveData after the
        // view model is cleared.
        requestDisposables.clear()
        super.onCleared()
    }

    /* Forwarders and Observers */

    private class RoadTripLocationForwarder(private val mediator: MediatorLiveData<String?>): Observer<String?> {
        /**
         * Copies each road trip location change into the merged `location`.
         */
        override fun onChanged(t: String?) {
            mediator.setValue(t)
        }
    }

    private class GuideLocationForwarder(private val mediator: MediatorLiveData<String?>): Observer<String?> {
        /**
         * Copies each guide location change into the merged `location`.
         */
        override fun onChanged(t: String?) {
            mediator.setValue(t)
        }
    }

    private class RoadTripLocationObserver(
        private val mediator: MediatorLiveData<String?>,
        private val viewModel: GuideEditViewModel
    ): Observer<Boolean> {
        /**
         * For example, with a guide location "Rome" and a road trip location "Lisbon", switching
         * to road trip sets `location` to "Lisbon", and switching back sets it to "Rome".
         */
        override fun onChanged(isRoadTrip: Boolean) {
            mediator.setValue((if (isRoadTrip) {
                viewModel.roadTripLocation
            } else {
                viewModel.guideLocation
            }).value)
        }
    }

    private class LocationChangeObserver(
        private val mediator: MediatorLiveData<Boolean>,
        private val viewModel: GuideEditViewModel
    ): Observer<String?> {
        override fun onChanged(t: String?) {
            // The changed value is ignored, and the full check reads every field from the view
            // model.
            mediator.setValue(viewModel.isSaveButtonAccessible())
        }
    }

    private class GuideNameChangeObserver(
        private val mediator: MediatorLiveData<Boolean>,
        private val viewModel: GuideEditViewModel
    ): Observer<String?> {
        override fun onChanged(t: String?) {
            // Recomputes the save state from all fields, not just the name.
            mediator.setValue(viewModel.isSaveButtonAccessible())
        }
    }

    private class UserNameChangeObserver(
        private val mediator: MediatorLiveData<Boolean>,
        private val viewModel: GuideEditViewModel
    ): Observer<String?> {
        override fun onChanged(t: String?) {
            // Recomputes the save state; the user name matters only when `userNameRequired` is
            // true.
            mediator.setValue(viewModel.isSaveButtonAccessible())
        }
    }

    private class TermsOfUseChangeObserver(
        private val mediator: MediatorLiveData<Boolean>,
        private val viewModel: GuideEditViewModel
    ): Observer<Boolean> {
        override fun onChanged(t: Boolean) {
            // Recomputes the save state; in edit mode the terms value does not affect the result.
            mediator.setValue(viewModel.isSaveButtonAccessible())
        }
    }

    /* Mappers */

    private object LocationTitleMapper: Function<Boolean, Int> {
        /**
         * Maps the switch state to the location section title.
         */
        override fun apply(roadTripChecked: Boolean): Int {
            return if (roadTripChecked) {
                R.string.CREATE_ROAD_TRIP_LOCATION_TITLE
            } else {
                R.string.CREATE_GUIDE_LOCATION_TITLE
            }
        }
    }

    private object LocationSubtitleTextMapper: Function<Boolean, Int> {
        /**
         * Maps the switch state to the location subtitle.
         */
        override fun apply(roadTripChecked: Boolean): Int {
            return if (roadTripChecked) {
                R.string.CREATE_ROAD_TRIP_LOCATION_SUBTITLE
            } else {
                R.string.CREATE_GUIDE_LOCATION_SUBTITLE
            }
        }
    }

    private object LocationHintTextMapper: Function<Boolean, Int> {
        /**
         * Maps the switch state to the location hint.
         */
        override fun apply(roadTripChecked: Boolean): Int {
            return if (roadTripChecked) {
                R.string.CREATE_ROAD_TRIP_LOCATION_HINT
            } else {
                R.string.CREATE_GUIDE_LOCATION_HINT
            }
        }
    }
}
