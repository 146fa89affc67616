/*
 * Backs a trip-sharing dialog. It exposes LiveData flags, icons and text for the layout to bind
 * to, and turns button and switch events into TripShareController calls. The host sets tripDetails
 * and trackingLabel, then calls onDialogCreated, which picks the visible sections, loads
 * suggestions and fills the shared-with list. Each request subscribes on the io scheduler and
 * observes on the main scheduler, and its disposable goes into the shared CompositeDisposable that
 * onCleared clears. Results replace tripDetails or its tripShares and rebuild the two item
 * adapters, while SingleLiveEvent commands ask the view to refresh, toast or close.
 */
package com.pelratra.android.trips.share.ui

import android.app.Application
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.decoration.SimpleTextWatcher
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.share.helpers.TravelStatsShareHelper
import com.pelratra.android.trips.share.controller.TripShareController
import com.pelratra.android.trips.tracking.TripsTracker
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.details.TripShare
import com.pelratra.android.trips.models.share.TripShareResponse
import com.pelratra.android.trips.models.share.TripSharingRecipient
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit

class TripShareViewModel(
    app: Application,
    private val disposables: CompositeDisposable,
    private val schedulersProvider: SchedulersProvider,
    private val tripShareController: TripShareController,
    private val loginController: LoginController
) : ObservableViewModel(app) {
    /**
     * Must be set before onDialogCreated. Most actions do nothing while it is null. Share
     * responses replace it or its tripShares, so later adapter rebuilds show the server's list.
     */
    var tripDetails: TripDetails? = null
    /**
     * Passed unchanged to every TripsTracker call.
     */
    var trackingLabel: String? = null

    /**
     * Label of the view/edit selector. onEditModelClicked and onViewModelClicked switch it between
     * the two strings.
     */
    val viewEditText = MutableLiveData(getString(R.string.TRIP_SHARE_VIEW))
    val linkSharingOn = MutableLiveData(false)
    val tripShareLink = MutableLiveData<String?>()
    val sharedWithViewsVisibility = MutableLiveData(true)
    val editViewDialogMenuVisibility = MutableLiveData(false)
    val viewModeViewVisibility = MutableLiveData(true)
    val sharedWithListVisibility = MutableLiveData(false)
    /**
     * Holds View.GONE/VISIBLE ints rather than a Boolean. onEmailViewClicked shows this email form
     * and hides the container below.
     */
    val shareLinkByEmailViewVisibility = MutableLiveData<Int>(View.GONE)
    val letSomeoneViewOrEditViewsContainerVisibility = MutableLiveData<Int>(View.VISIBLE)
    val closeDialogCommand = SingleLiveEvent<Unit>()
    val showToastCommand = SingleLiveEvent<String>()

    /**
     * Stays empty until updateSharedWithAdapter finds a share that is neither the current user nor
     * the owner.
     */
    val sharedWithUser = MutableLiveData(SpannableString(""))
    val sharedWithLeftIcon = MutableLiveData(getDrawable(R.drawable.ic_chevron_down_small))
    val letSomeoneViewRightIcon = MutableLiveData(getDrawable(R.drawable.ic_chevron_down_small))
    val letSomeoneViewEnabled = MutableLiveData(true)
    val suggestionsAdapter: ItemAdapter<TripSharingSuggestionItem> = ItemAdapter(ArrayList())
    val sharedWithUsersAdapter: ItemAdapter<TripShareUserItem> = ItemAdapter(ArrayList())
    /**
     * Backing list for suggestionsAdapter. It is changed in place, and
     * updateShareSuggestionsAdapter turns it into items after every change.
     */
    val shareSuggestions: MutableList<TripSharingRecipient> = ArrayList()
    var linkSharingSwitcherVisibility = MutableLiveData(true)
    val updateTripDetailsCommand = SingleLiveEvent<Unit>()
    /**
     * Last text typed in the email field, stored by the watcher below and only checked when the
     * share button is pressed.
     */
    private var email = ""
    /**
     * If true at send time, onShareLinkClicked calls autoShareNewTrips instead of sharing only
     * this trip.
     */
    val autoShareNewTrip: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Goes false while a share-by-email request runs. Both handleShareResponse and
     * handleTripShareError set it back to true.
     */
    val shareLinkButtonEnabled = MutableLiveData(true)
    val letSomeoneEditViewsVisibility = MutableLiveData(true)

    val emailEditTextTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            email = editable.toString()
        }
    }

    /**
     * Sends the address to autoShareTrips with true as the second argument. On success it takes
     * the same completion path as a single-trip share.
     */
    private fun autoShareNewTrips(email: String) {
        TripsTracker.onTripsAutoShareSubmitted(true, trackingLabel)
        val disposable = tripShareController.autoShareTrips(email, true)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({
                // Passes the field. onShareLinkClicked passed that same field as the argument, so
                // both hold the same address.
                handleShareResponse(this.email)
            }, {
                handleTripShareError(it)
            })
        disposables.add(disposable)
    }

    /**
     * Loads recipients and keeps only those that filterTripSharingSuggestions returns for the
     * trip's current shares. Errors are only logged through RxUtils.
     */
    private fun fetchShareSuggestions(tripDetails: TripDetails) {
        val disposable = tripShareController.getSharingRecipients()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({
                // Clearing happens inside the success callback, so a failed reload leaves the
                // earlier suggestions shown.
                shareSuggestions.clear()
                val fetchedSuggestions =
                    tripShareController.filterTripSharingSuggestions(tripDetails.tripShares, it)
                shareSuggestions.addAll(fetchedSuggestions)
                updateShareSuggestionsAdapter()
            }, RxUtils.rx3LogExceptions())
        disposables.add(disposable)
    }

    /**
     * Success path shared by both email shares. It asks the view to refresh, toasts the address
     * and re-enables the button. It then waits CLOSE_DIALOG_DELAY (500 ms) on the main scheduler
     * before the close command, so the dialog stays open briefly after the toast is posted.
     */
    private fun handleShareResponse(email: String) {
        updateTripDetailsCommand.call()
        showToastCommand.postValue(getString(R.string.TRIP_SHARE_TRIP_SHARED_WITH, email))
        shareLinkButtonEnabled.postValue(true)
        val disposable = Completable.timer(CLOSE_DIALOG_DELAY, TimeUnit.MILLISECONDS, schedulersProvider.main())
            .subscribe({
                closeDialogCommand.call()
            }, {
                handleTripShareError(it)
            })
        disposables.add(disposable)
    }

    /**
     * Failure path shared by all requests except suggestion loading. It reports the throwable,
     * re-enables the share button and fires the unexpected-error dialog command.
     */
    private fun handleTripShareError(throwable: Throwable) {
        CrashReporter.crashlytics(throwable)
        shareLinkButtonEnabled.postValue(true)
        showUnexpectedErrorDialogCommand.call()
    }

    /**
     * Used when the signed-in user fails the editor/owner check. It hides the email form, edit
     * section, shared-with views and link switch, and disables the let-someone row with its
     * chevron removed.
     */
    private fun hideLetSomeoneEditViews() {
        shareLinkByEmailViewVisibility.postValue(View.GONE)
        letSomeoneEditViewsVisibility.postValue(false)
        sharedWithViewsVisibility.postValue(false)
        letSomeoneViewRightIcon.postValue(null)
        letSomeoneViewEnabled.postValue(false)
        linkSharingSwitcherVisibility.postValue(false)
    }

    /**
     * Before the request starts, the tapped recipient is dropped from the suggestions by encoded
     * uid, so it disappears at once. The failure path does not add it back.
     */
    private fun onSuggestionClicked(sharingRecipient: TripSharingRecipient) {
        TripsTracker.onTripShareSuggestionTapped(trackingLabel)
        shareSuggestions.filter { sharingRecipient.getEncodedUid() != it.getEncodedUid() }.also {
            shareSuggestions.clear()
            shareSuggestions.addAll(it)
        }
        updateShareSuggestionsAdapter()
        val disposable = tripShareController.shareTripByUserId(
            tripDetails?.encodedTripId, sharingRecipient.encodedUid
        )
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ response ->
                updateTripDetailsCommand.call()
                // Takes the whole updated trip from the response, so the rebuild below shows the
                // new share.
                tripDetails = response.updatedTrip
                // setValue is allowed here because observeOn delivers this callback on the main
                // scheduler.
                showToastCommand.setValue(
                    getString(
                        R.string.TRIP_SHARE_TRIP_SHARED_WITH,
                        sharingRecipient.displayName
                    )
                )
                updateSharedWithAdapter()
            }, {
                handleTripShareError(it)
            })
        disposables.add(disposable)
    }

    /**
     * Bound into each TripShareUserItem. On success it copies only tripShares from the response
     * into the current tripDetails, then rebuilds the list. With tripDetails null, the trip id
     * sent is null.
     */
    private fun onUserSharePermissionChanged(editor: Boolean, encodedUid: String) {
        val disposable = tripShareController.updateTripEditPermission(
            tripDetails?.encodedTripId,
            encodedUid,
            editor
        )
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ tripShareResponse: TripShareResponse ->
                tripDetails?.tripShares = tripShareResponse.updatedTrip.tripShares
                updateSharedWithAdapter()
            }, {
                handleTripShareError(it)
            })
        disposables.add(disposable)
    }

    /**
     * Removal is applied locally. doOnSubscribe runs when subscribe is called, before the server
     * answers, so the list updates at once. On failure only handleTripShareError runs and the
     * local list is not restored.
     */
    private fun onUserSharePermissionRemove(encodedUid: String) {
        tripDetails?.run {
            val disposable = tripShareController.deleteUserFromSharedList(this, encodedUid)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                // the user is removed locally as soon as the request is subscribed
                .doOnSubscribe {
                    // Builds a new list instead of removing in place. Example: shares [A, B, C]
                    // with B's uid give [A, C]. Every entry with that uid is dropped.
                    val shares = ArrayList<TripShare>()
                    for (tripShare in tripShares) {
                        if (tripShare.encodedUid != encodedUid) {
                            shares.add(tripShare)
                        }
                    }
                    tripShares = shares
                    updateSharedWithAdapter()
                    updateTripDetailsCommand.call()
                    TripsTracker.onUserFromSharedTripRemoved(trackingLabel)
                }
                .subscribe({
                    // do nothing
                }, {
                    handleTripShareError(it)
                })
            disposables.add(disposable)
        }
    }

    /**
     * Shares this single trip with the address as an editor.
     */
    private fun shareTrip(email: String, encodedTripId: String) {
        TripsTracker.onShareTripEditSubmitted(trackingLabel)
        val disposable = tripShareController.shareTripWithEditorPermission(encodedTripId, email)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({
                handleShareResponse(email)
            }, {
                handleTripShareError(it)
            })
        disposables.add(disposable)
    }

    /**
     * Reverses hideLetSomeoneEditViews. It also shows the container again, because
     * onEmailViewClicked may have hidden it.
     */
    private fun showLetSomeoneEditViews() {
        letSomeoneViewOrEditViewsContainerVisibility.postValue(View.VISIBLE)
        shareLinkByEmailViewVisibility.postValue(View.GONE)
        letSomeoneEditViewsVisibility.postValue(true)
        letSomeoneViewRightIcon.postValue(getDrawable(R.drawable.ic_chevron_down_small))
        letSomeoneViewEnabled.postValue(true)
        linkSharingSwitcherVisibility.postValue(true)
    }

    /**
     * Rebuilds every item from shareSuggestions on each call and replaces the adapter contents.
     */
    private fun updateShareSuggestionsAdapter() {
        val shareSuggestionItems: MutableList<TripSharingSuggestionItem> = ArrayList()
        for (shareSuggestion in shareSuggestions) {
            val displayName = shareSuggestion.displayName
            // First character of the display name, upper-cased with the default locale. For
            // example, "maria" gives "M".
            val initials = shareSuggestion.displayName.substring(0, 1).uppercase(Locale.getDefault())
            val isImageUrlMissing =
                shareSuggestion.profileUrl.isNullOrBlank()
            // Despite its name, this is a Boolean: the inverse of isImageUrlMissing.
            val imageUrl = !shareSuggestion.profileUrl.isNullOrBlank()
            shareSuggestionItems.add(TripSharingSuggestionItem(
                shareSuggestion, displayName, initials, isImageUrlMissing, imageUrl, this::onSuggestionClicked
            ))
        }
        suggestionsAdapter.updateItems(shareSuggestionItems)
    }

    /**
     * Only the first matching share feeds the summary text. An owner sees that user's name. Anyone
     * else sees a count, so the owner, the current user and two guests give 2. If no such share
     * exists, sharedWithUser keeps its old text.
     */
    internal fun updateSharedWithAdapter() {
        tripDetails?.run {
            val sharedWith = tripShares.firstOrNull { !it.isCurrentUser && !it.isOwner }
            if (sharedWith != null) {
                val sharedWithUserText = if (isOwner) {
                    ViewUtils.makeSubstringBold(getString(R.string.TRIP_SHARED_WITH, sharedWith.displayName.orEmpty()))
                } else {
                    val usersCount = tripShares.count { !it.isCurrentUser && !it.isOwner }
                    ViewUtils.makeSubstringBold(getString(R.string.TRIP_SHARED_WITH_YOU, usersCount))
                }
                sharedWithUser.postValue(sharedWithUserText)
            }
            // Each item gets this flag: true if the permissions say editor or owner, false when
            // permissions is null.
            val isEditor = permissions?.run { isEditor || isOwner } ?: false
            val tripSharedWithUsers: MutableList<TripShareUserItem> = ArrayList()
            tripShares.filter {
                !it.isCurrentUser && !it.isOwner
            }.forEach {
                tripSharedWithUsers.add(
                    TripShareUserItem(it, isEditor, this@TripShareViewModel::onUserSharePermissionChanged,
                        this@TripShareViewModel::onUserSharePermissionRemove)
                )
            }
            sharedWithUsersAdapter.updateItems(tripSharedWithUsers)
            // The shared-with views are shown only when at least one other user is listed.
            sharedWithViewsVisibility.postValue(!tripSharedWithUsers.isEmpty())
        }
    }

    /**
     * The tracker fires on every change. autoShareNewTrip changes only when the toggle is pressed,
     * so programmatic check changes leave it alone.
     */
    fun onAutoShareSwitcherStateChanged(state: Boolean, toggle: CompoundButton) {
        TripsTracker.onTripsAutoSharePressed(trackingLabel)
        if (toggle.isPressed) {
            autoShareNewTrip.postValue(state)
        }
    }

    /**
     * Disposes pending requests and the close timer, so none of their callbacks run after the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun onCloseButtonClicked() {
        editViewDialogMenuVisibility.postValue(false)
        closeDialogCommand.call()
    }

    /**
     * Signed-out users get an immediate close command. For signed-in users, the trip's permissions
     * decide between the edit section plus suggestion loading and the view-only layout.
     */
    fun onDialogCreated() {
        linkSharingOn.postValue(tripDetails?.publicAccess)
        tripShareLink.postValue(PreferenceAccess.getKayakUrl(tripDetails?.shareUrl))
        if (loginController.currentUser?.isSignedIn == true) {
            tripDetails?.let {
                when {
                    // True unless permissions is non-null and both isEditor and isOwner are false.
                    // Null permissions therefore take the edit branch.
                    it.permissions?.isEditor != false ||
                            it.permissions?.isOwner != false -> {
                        showLetSomeoneEditViews()
                        fetchShareSuggestions(it)
                    }
                    else -> hideLetSomeoneEditViews()
                }
            }
        } else {
            closeDialogCommand.call()
        }
       // Runs on every path, including after the close command for signed-out users.
       updateSharedWithAdapter()
    }

    /**
     * Switches to edit mode: hides the link switch and view-mode views, closes the menu and
     * relabels the selector.
     */
    fun onEditModelClicked() {
        linkSharingSwitcherVisibility.postValue(false)
        viewModeViewVisibility.postValue(false)
        editViewDialogMenuVisibility.postValue(false)
        viewEditText.postValue(getString(R.string.TRIP_SHARE_EDIT))
    }

    fun onEmailViewClicked() {
        TripsTracker.onShareTripEditPressed(trackingLabel)
        shareLinkByEmailViewVisibility.postValue(View.VISIBLE)
        letSomeoneViewOrEditViewsContainerVisibility.postValue(View.GONE)
    }

    /**
     * The isPressed check ignores check changes not caused by a touch, such as binding
     * linkSharingOn. The local publicAccess and switch state change only after the server call
     * succeeds.
     */
    fun onLinkSharingOnSwitcherCheckedChanged(enabled: Boolean, toggle: CompoundButton) {
        if (!toggle.isPressed) {
            return
        }
        tripDetails?.let {
            val disposable = tripShareController.setPublicAccess(it, enabled)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({
                    tripDetails?.publicAccess = enabled
                    linkSharingOn.postValue(tripDetails?.publicAccess)
                    if (tripDetails?.publicAccess == true) {
                        TripsTracker.onTripLinkSharingOn(trackingLabel)
                    } else {
                        TripsTracker.onTripLinkSharingOff(trackingLabel)
                    }
                    updateTripDetailsCommand.call()
                }, {
                    handleTripShareError(it)
                })
            disposables.add(disposable)
        }
    }

    fun onRootViewClicked() {
        editViewDialogMenuVisibility.postValue(false)
    }

    fun onShareLinkClicked() {
        if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            tripDetails?.let {
                shareLinkButtonEnabled.postValue(false)
                if (autoShareNewTrip.value == true) {
                    autoShareNewTrips(email)
                } else {
                    // encodedTripId is forced non-null here; a null id throws before any request
                    // is made.
                    shareTrip(email, it.encodedTripId!!)
                }
            }
        } else {
            showToastCommand.postValue(getString(R.string.LOGIN_SCREEN_MESSAGE_VALIED_EMAIL))
        }
    }

    /**
     * Reads the current visibility before posting the new one. A hidden list gets the up chevron
     * and is then shown; a shown list gets the down chevron and is hidden.
     */
    fun onSharedWithTextClicked() {
        if (sharedWithListVisibility.value == false) {
            sharedWithLeftIcon.postValue(getDrawable(R.drawable.ic_chevron_up_small))
        } else {
            sharedWithLeftIcon.postValue(getDrawable(R.drawable.ic_chevron_down_small))
        }
        sharedWithListVisibility.postValue(!(sharedWithListVisibility.value as Boolean))
    }

    /**
     * Closes the dialog, then passes the trip name and share URL to TravelStatsShareHelper with
     * the NavigationDrawerActivity taken from the view's context.
     */
    fun onTripShareLinkClicked(view: View) {
        val activity = ContextUtils.castContextTo(view.context, NavigationDrawerActivity::class.java)
        TripsTracker.onShareTripViewOnlyPressed(trackingLabel)
        editViewDialogMenuVisibility.postValue(false)
        closeDialogCommand.call()
        TravelStatsShareHelper.shareTrip(activity, tripDetails?.tripName, tripDetails?.shareUrl)
    }

    /**
     * Toggles the menu. The cast relies on the value never being null; it starts as false.
     */
    fun onViewEditTextClicked() {
        editViewDialogMenuVisibility.postValue(!(editViewDialogMenuVisibility.value as Boolean))
    }

    /**
     * Undoes onEditModelClicked: shows the link switch and view-mode views again and restores the
     * view label.
     */
    fun onViewModelClicked() {
        linkSharingSwitcherVisibility.postValue(true)
        viewModeViewVisibility.postValue(true)
        editViewDialogMenuVisibility.postValue(false)
        viewEditText.postValue(getString(R.string.TRIP_SHARE_VIEW))
    }

    companion object {
        /**
         * Delay in milliseconds between a successful email share and the close command.
         */
        private const val CLOSE_DIALOG_DELAY: Long = 500
    }
}
