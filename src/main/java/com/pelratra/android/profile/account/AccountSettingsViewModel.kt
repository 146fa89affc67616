/*
 * Backs the account settings screen: it works out which rows are visible from user-type events and
 * config flags, loads the email, name and phone number from the profile repository, launches the
 * edit screens and handles their results, and deletes either the account or the local personal
 * data. Reactive calls subscribe on the io scheduler and deliver on main, and each subscription is
 * added to `disposables`, which is cleared in onCleared. updateUI shows the cached values first
 * and then refreshes; a successful refresh loads the phone number and then runs onUserChanged
 * again. `phoneNumberString` is shared by the phone fetch, the phone result handling and the phone
 * row click.
 */
package com.pelratra.android.profile.account

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.account.AccountViewUtils
import com.pelratra.android.account.history.AccountHistoryActivity
import com.pelratra.android.account.privacy.DataSharingActivity
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.Clearable
import com.pelratra.android.core.account.AccountPreferencesLiveEvent
import com.pelratra.android.core.account.UserTypeLiveEvent
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.login.magiclink.phone.AccountPhoneNumberEditType
import com.pelratra.android.login.magiclink.phone.EnterPhoneNumberActivity
import com.pelratra.android.preferences.email.ChangeEmailAddressActivity
import com.pelratra.android.preferences.password.ChangePasswordActivity
import com.pelratra.android.preferences.social.SocialConnectionsActivity
import com.pelratra.android.profile.account.displayname.ChangeDisplayNameActivity
import com.pelratra.android.profile.account.realname.ChangeRealNameActivity
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.rx.SchedulersProvider

/**
 * ViewModel that prepares the data shown on the account settings screen.
 */
class AccountSettingsViewModel(
    app: Application,
    private val disposables: CompositeDisposable,
    private val schedulersProvider: SchedulersProvider,
    private val userRepository: ProfileRepository,
    private val appConfig: AppConfig,
    userLiveData: UserTypeLiveEvent,
    private val userPersonalDataStorage: Clearable,
    accountPreferencesLiveEvent: AccountPreferencesLiveEvent
) : ObservableViewModel(app) {

    /**
     * Recomputed on each userLiveData emission, but sign-in is read from the repository rather
     * than from the emitted user, so a repository change alone is not reflected until the next
     * event.
     */
    val emailRowVisible: LiveData<Boolean> = userLiveData.map {
        userRepository.isSignedIn && appConfig.Feature_Profile() && !appConfig.Feature_Server_NoPersonalData()
    }
    /**
     * These rows mirror emailRowVisible, so they show and hide with it; only the phone row adds
     * its own feature check.
     */
    val passwordRowVisible: LiveData<Boolean> = emailRowVisible.map { it }
    val userNameRowVisible: LiveData<Boolean> = emailRowVisible.map { it }
    val displayNameRowVisible: LiveData<Boolean> = emailRowVisible.map { it }
    /**
     * Example: signed in, profile on, no-personal-data off, phone feature off but cash back on
     * gives true.
     */
    val phoneRowVisible: LiveData<Boolean> = emailRowVisible.map { it && (appConfig.Feature_Phone_Number() || appConfig.Feature_Cash_Back()) }
    val socialConnectionsRowVisible: LiveData<Boolean> = emailRowVisible.map { it }
    val historyRowVisible: LiveData<Boolean> = emailRowVisible.map { it }
    /**
     * Not gated by the profile or no-personal-data flags, so this row can show while the
     * email-dependent rows are hidden.
     */
    val dataSharingRowVisible: LiveData<Boolean> =
        userLiveData.map { AccountViewUtils.isAccountEnabled() && userRepository.isSignedIn }
    /**
     * Unlike the rows above, uses the emitted user's sign-in state. A signed-out user still sees
     * the delete views when opt-out and CCPA are both on, or when the always-show flag is set.
     */
    val deleteAccountViewsVisible: LiveData<Boolean> = userLiveData.map { user ->
        user.isSignedIn || (userRepository.canOptOutDataSharing && appConfig.Feature_CCPA()) || appConfig.Feature_Always_Show_CCPA()
    }

    /**
     * Empty until onUserChanged posts values, and never set by it for a signed-out user.
     */
    val userEmail: MutableLiveData<String> = MutableLiveData()
    val userName: MutableLiveData<String> = MutableLiveData()
    /**
     * A null display name becomes an empty string.
     */
    val displayName: LiveData<String> = accountPreferencesLiveEvent.map { userRepository.displayName.orEmpty() }
    /**
     * Shows loading text and stays non-clickable until fetchPhoneNumber completes.
     */
    val phoneNumber: MutableLiveData<String> = MutableLiveData(getString(R.string.ACCOUNT_PHONE_NUMBER_LOADING))
    val phoneNumberClickable: MutableLiveData<Boolean> = MutableLiveData(false)
    val deleteAccountButtonText: LiveData<String> = userLiveData.map { if (it.isSignedIn) getString(R.string.ACCOUNT_DELETE) else getString(R.string.DELETE_MY_INFORMATION) }
    val showDeleteAccountConfirmationDialogCommand = SingleLiveEvent<Unit>()
    val showDeleteLocalInfoConfirmationDialogCommand = SingleLiveEvent<Unit>()
    val showDeleteAccountSuccessDialogCommand = SingleLiveEvent<Unit>()
    val showLocaleInfoDeletedSuccessDialogCommand = SingleLiveEvent<Unit>()
    val showSnackbarCommand = SingleLiveEvent<String>()

    /**
     * Null means no known number. phoneNumberClick uses that to choose CREATE or EDIT, and the
     * fetch and the add-phone result both overwrite it.
     */
    private var phoneNumberString: String? = null

    /**
     * On success, a missing phone shows the "add" text and the row becomes clickable. On failure,
     * the row shows error text and is disabled, and phoneNumberString keeps its previous value.
     */
    private fun fetchPhoneNumber() {
        val disposable = userRepository
            .phoneNumber
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ phoneModel ->
                phoneNumberString = phoneModel.phone?.phoneNumber
                phoneNumber.value = phoneNumberString ?: getString(R.string.ACCOUNT_PHONE_NUMBER_ADD)
                phoneNumberClickable.value = true
            }, {
                phoneNumber.value = getString(R.string.ACCOUNT_PHONE_NUMBER_ERROR)
                phoneNumberClickable.value = false
                CrashReporter.crashlytics(it)
            })
        disposables.add(disposable)
    }

    /**
     * Refreshes user preferences, then fetches the phone number and refreshes the UI with the new data
     */
    private fun fetchUserPreferences() {
        // doOnSuccess runs before the subscriber, so the phone fetch starts ahead of
        // onUserChanged. If the refresh fails, the error is only reported and the phone row keeps
        // its current text.
        val disposable = userRepository
            .refreshPreferences()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .doOnSuccess {
                fetchPhoneNumber()
            }
            .subscribe({
                onUserChanged()
            }, {
                CrashReporter.crashlytics(it)
            })

        disposables.add(disposable)
    }

    private fun handleFistLastNameChange(data: Intent?) {
        // Null data is ignored. A missing extra becomes an empty string, so first "Ann" with no
        // last name is formatted from "Ann" and "".
        data?.let {
            val firstName = it.getStringExtra("ChangeRealNameActivity.EXTRA_FIRST_NAME")
            val lastName = it.getStringExtra("ChangeRealNameActivity.EXTRA_LAST_NAME")
            userName.postValue(app.getString(R.string.ACCOUNT_TRAVELERS_NAME_FIRST_LAST_FORMAT, firstName
                ?: "", lastName ?: ""))
        }
    }

    /**
     * Does nothing when signed out, so previously posted email and name values remain. postValue
     * applies the values asynchronously on the main thread.
     */
    private fun onUserChanged() {
        if (userRepository.isSignedIn) {
            userEmail.postValue(userRepository.email)
            userName.postValue(
                app.getString(
                    R.string.ACCOUNT_TRAVELERS_NAME_FIRST_LAST_FORMAT,
                    userRepository.firstName ?: "",
                    userRepository.lastName ?: ""
                )
            )
        }
    }

    // Callbacks
    fun dataSharingRowClick(v: View) {
        v.context.startActivity(Intent(v.context, DataSharingActivity::class.java))
    }

    /**
     * The dialog is chosen by the current sign-in state. Confirming either dialog leads to
     * onDeleteAccountConfirmed.
     */
    fun deleteAccountClick() {
        if (userRepository.isSignedIn) {
            showDeleteAccountConfirmationDialogCommand.call()
        } else {
            showDeleteLocalInfoConfirmationDialogCommand.call()
        }
    }

    fun displayNameRowClick(v: View) {
        v.context.startActivity(Intent(v.context, ChangeDisplayNameActivity::class.java))
    }

    fun emailRowClick(v: View) {
        // Runs only when the view's context is a NavigationDrawerActivity; otherwise the click
        // does nothing. The request code is read from resources.
        ContextUtils.castContextTo(v.context, NavigationDrawerActivity::class.java)?.let {
            it.startActivityForResult(
                Intent(it, ChangeEmailAddressActivity::class.java),
                it.getIntResource(R.integer.REQUEST_CHANGE_EMAIL)
            )
        }
    }

    fun historyRowClick(v: View) {
        v.context.startActivity(Intent(v.context, AccountHistoryActivity::class.java))
    }

    fun nameRowClick(v: View) {
        ContextUtils.castContextTo(v.context, NavigationDrawerActivity::class.java)?.let {
            it.startActivityForResult(
                Intent(it, ChangeRealNameActivity::class.java),
                it.getIntResource(R.integer.REQUEST_CHANGE_REAL_NAME)
            )
        }
    }

    /**
     * Results that are not OK are ignored. Every OK result, including the email and password
     * request codes that have no branch here, ends in fetchUserPreferences.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == resources.getInteger(R.integer.REQUEST_CHANGE_REAL_NAME)) {
                handleFistLastNameChange(data)
            }
            if (requestCode == resources.getInteger(R.integer.REQUEST_ADD_PHONE_NUMBER)) {
                // An empty or missing extra selects the "removed" message below. The following
                // refresh loads the number again from the repository.
                phoneNumberString = data?.getStringExtra("EnterPhoneNumberActivity.EXTRA_PHONE_NUMBER")
                phoneNumber.value = phoneNumberString
                showSnackbarCommand.value = getString(when {
                    phoneNumberString.isNullOrEmpty() -> R.string.ACCOUNT_PHONE_NUMBER_REMOVED
                    else -> R.string.ACCOUNT_PHONE_NUMBER_CHANGED
                })
            }
            fetchUserPreferences()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // clear cancels any in-flight fetch or delete, and the container can still accept new
        // subscriptions.
        disposables.clear()
    }

    fun onDeleteAccountConfirmed() {
        // Signed in calls the remote account deletion; otherwise only the local personal data in
        // userPersonalDataStorage is cleared.
        val deleteAccountCall = if (userRepository.isSignedIn) {
            userRepository.deleteAccount()
        } else {
            userPersonalDataStorage.clear()
        }
        val disposable = deleteAccountCall
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                {
                    // Sign-in is read again when the call completes instead of reusing the value
                    // from before the call.
                    if (userRepository.isSignedIn) {
                        showDeleteAccountSuccessDialogCommand.call()
                    } else {
                        showLocaleInfoDeletedSuccessDialogCommand.call()
                    }
                }, {
                    CrashReporter.crashlytics(it)
                    // Failures are reported and then shown through the shared unexpected-error
                    // dialog command.
                    showUnexpectedErrorDialogCommand.call()
                }
            )
        disposables.add(disposable)
    }

    fun passwordRowClick(v: View) {
        ContextUtils.castContextTo(v.context, NavigationDrawerActivity::class.java)?.let {
            it.startActivityForResult(
                Intent(it, ChangePasswordActivity::class.java),
                it.getIntResource(R.integer.REQUEST_CHANGE_PASSWORD)
            )
        }
    }

    fun phoneNumberClick(v: View) {
        // Accepts any Activity, unlike the other edit rows that require NavigationDrawerActivity.
        // A null phoneNumberString sends an empty number with CREATE; otherwise it sends the
        // number with EDIT.
        ContextUtils.castContextTo(v.context, Activity::class.java)?.let {
            it.startActivityForResult(
                EnterPhoneNumberActivity.createIntent(
                    context = it,
                    phoneNumber = phoneNumberString.orEmpty(),
                    editType = if (phoneNumberString == null)
                        AccountPhoneNumberEditType.CREATE else AccountPhoneNumberEditType.EDIT
                ), getInteger(R.integer.REQUEST_ADD_PHONE_NUMBER)
            )
        }
    }

    fun socialConnectionsRowClick(v: View) {
        v.context.startActivity(Intent(v.context, SocialConnectionsActivity::class.java))
    }

    /**
     * Shows the repository's cached values at once, then refreshes, which re-runs onUserChanged
     * with fresh data and loads the phone number.
     */
    fun updateUI() {
        onUserChanged()
        fetchUserPreferences()
    }

}
