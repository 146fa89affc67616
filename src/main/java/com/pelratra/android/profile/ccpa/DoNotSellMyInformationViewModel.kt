/*
 * Holds the state of the data-sharing opt-out screen and mirrors the repository's sharingOptOut
 * flag into the switch value and its hint text. On creation it shows the stored flag, then fetches
 * the privacy URL and the sharing setting, and the server's answer overwrites the flag. A switch
 * change is applied locally first, then sent to the server, and undone if the request fails.
 * Deleting personal data clears the storage and hides the delete button. Dialogs are requested
 * through one-shot events that the fragment observes, and every subscription goes into the shared
 * disposables.
 */
package com.pelratra.android.profile.ccpa

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.Clearable
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.disposables.CompositeDisposable

class DoNotSellMyInformationViewModel(
        app: Application,
        private val disposables: CompositeDisposable,
        private val schedulersProvider: SchedulersProvider,
        private val userRepository: ProfileRepository,
        private val userPersonalDataStorage: Clearable
) : BaseViewModel(app) {

    val loadingViewVisibility = MutableLiveData<Int>(View.GONE)
    /**
     * Fixed when the view model is created: the delete button shows only for users who were not
     * signed in at that point.
     */
    val deleteMyInformationButtonVisibility = MutableLiveData<Boolean>(!userRepository.isSignedIn)

    val showLearnMoreDialogCommand = SingleLiveEvent<Unit>()
    val showAllowToShareDataConfirmationDialogCommand = SingleLiveEvent<Unit>()
    val showDeletePersonalInfoConfirmationDialogCommand = SingleLiveEvent<Unit>()
    val showPersonalInfoDeletedDialogCommand = SingleLiveEvent<Unit>()

    val doNotSellMyInfo = MutableLiveData(false)
    val switchHint = MutableLiveData(getString(R.string.CCPA_SELL_INFO_OFF))

    /**
     * Set only when the fetch succeeds, and read when the privacy-policy link is tapped.
     */
    lateinit var privacyUrl: String

    init {
        // Shows the stored flag first, so the switch has a value while the fetch is still running.
        updateSwitchState()
        fetchDataSharingPrivacyUrl()
    }

    private fun fetchDataSharingPrivacyUrl() {
        disposables.add(userRepository.dataSharingRepository.getDataSharingPrivacyUrl()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .doOnSubscribe { loadingViewVisibility.postValue(View.VISIBLE) }
            .subscribe(
                { response ->
                    privacyUrl = PreferenceAccess.getKayakUrl() + response.privacyUrl
                    // The server reports permission, the opposite of opt-out: allowDataSharing
                    // true stores sharingOptOut false, so the switch shows off.
                    userRepository.sharingOptOut = !response.allowDataSharing
                    updateSwitchState()
                    loadingViewVisibility.postValue(View.GONE)
                },
                { error ->
                    loadingViewVisibility.postValue(View.GONE)
                    // On failure privacyUrl stays unset and the switch keeps the stored flag.
                    onError(error)
            }))
    }

    private fun updateSwitchState() {
        doNotSellMyInfo.value = userRepository.sharingOptOut
        // Opt-out true selects the ON hint; false or null selects the OFF hint.
        switchHint.value = if (doNotSellMyInfo.value == true) {
            getString(R.string.CCPA_SELL_INFO_ON)
        } else {
            getString(R.string.CCPA_SELL_INFO_OFF)
        }
    }

    fun deleteMyInformationClick() {
        showDeletePersonalInfoConfirmationDialogCommand.call()
    }

    fun learnMoreAboutCCPAClick() {
        showLearnMoreDialogCommand.call()
    }

    fun onCCPAStateChanged(optOut: Boolean) {
        // The flag is stored before the request runs, so the switch shows the choice at once.
        userRepository.sharingOptOut = optOut
        updateSwitchState()
        disposables.add(userRepository.dataSharingRepository.allowDataSharing(!optOut)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                NoOpRunnable,
                { error ->
                    CrashReporter.crashlytics(error)
                    // Undoes the optimistic change; !optOut is the earlier value only because
                    // onSwitcherClicked returns early when nothing changed.
                    userRepository.sharingOptOut = !optOut
                    updateSwitchState()
                    showUnexpectedErrorDialogCommand.call()
                }
            ))
    }

    fun onDeletePersonalInformationConfirmed() {
        disposables.add(userPersonalDataStorage.clear()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                {
                    // The button is hidden only after the clear completes; on error it stays
                    // visible so the user can try again.
                    deleteMyInformationButtonVisibility.value = false
                    showPersonalInfoDeletedDialogCommand.call()
                },
                { error ->
                    CrashReporter.crashlytics(error)
                    showUnexpectedErrorDialogCommand.call()
                }
            ))
    }

    fun onSwitcherClicked(isChecked: Boolean) {
        // An unchanged value means nothing to send; this check also keeps the revert in
        // onCCPAStateChanged correct.
        if (isChecked == doNotSellMyInfo.value) return
        // Turning opt-out off needs confirmation first, while turning it on is applied at once.
        if (!isChecked) {
            showAllowToShareDataConfirmationDialogCommand.call()
        } else {
            onCCPAStateChanged(true)
        }
    }
}
