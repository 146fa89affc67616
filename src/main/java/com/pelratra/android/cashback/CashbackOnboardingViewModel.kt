/*
 * Decides which cashback onboarding sheet to show and loads opt-in status and phone data over Rx.
 * Each UI step is handed to the activity as a lambda through doWithActivity. Opt-in status is
 * cached in cashbackOptedIn, seeded from the repository and kept current by a forever observer on
 * the status live event. showCashbackOnboardingIfAppropriate is the entry point; login and
 * phone-entry screens return through onActivityResult, which continues into
 * onLoginFromCashbackOnboarding or onCashbackOptinSelected. Storage flags record that onboarding
 * was shown, so it is not repeated unless forced.
 */
package com.pelratra.android.cashback

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.account.CashBackStatusLiveEvent
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.user.models.CashBackStatus
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.login.LoginSignupVariant
import com.pelratra.android.login.magiclink.phone.AccountPhoneNumberEditType
import com.pelratra.android.login.magiclink.phone.EnterPhoneNumberActivity
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.swoodoo.R
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * View model for observing cashback opt in events. Can show onboarding dialog when a user and
 * the corresponding server flag meets requirements. Handles phone number collection for users
 * who are not yet opted in to the cashback.
 */
class CashbackOnboardingViewModel(
    app: Application,
    private val appConfig: AppConfig,
    private val schedulers: SchedulersProvider,
    private val disposables: CompositeDisposable,
    private val userRepository: ProfileRepository,
    private val loginController: LoginController,
    private val storage: CashbackOnboardingStorage,
    private val cashbackStatusLiveData: CashBackStatusLiveEvent,
) : BaseViewModel(app) {

    /**
     * The observer runs each posted lambda with its own FragmentActivity, so this view model never
     * holds an activity reference.
     */
    val doWithActivity = SingleLiveEvent<(FragmentActivity) -> Unit>()

    /**
     * Both fetching flags block showCashbackOnboardingIfAppropriate while a request is in flight,
     * so repeated calls cannot start overlapping requests.
     */
    private var fetchingPhoneNumbers = false
    private var fetchingOptInStatus = false
    /**
     * Null means the status is not known yet and must be fetched before choosing a sheet.
     */
    private var cashbackOptedIn: Boolean? = null
    private var isRP = false
    private val statusObserver: Observer<CashBackStatus?>

    init {
        cashbackOptedIn = userRepository.cashBackStatus?.isOptedIn
        // The observer maps a null status to false, so after any emission the cache is never null
        // again.
        statusObserver = Observer { status -> cashbackOptedIn = status?.isOptedIn == true }
        cashbackStatusLiveData.observeForever(statusObserver)
    }

    fun showCashbackOnboardingIfAppropriate(forceShow: Boolean = false, isRP: Boolean = false) {
        this.isRP = isRP
        // RP mode checks its own flag. For example, if the general sheet was shown but the RP one
        // was not, an RP call still proceeds.
        val showCashbackOnboardingBecauseFirstTime = if (isRP) !storage.cashbackOnboardingShownRP else !storage.cashbackOnboardingShown
        val finalShowCashbackOnboarding = showCashbackOnboardingBecauseFirstTime || forceShow
        // If a fetch fails, its callback never runs and nothing is marked as shown, so a later
        // call can try again.
        if (appConfig.Feature_Cash_Back() && !fetchingPhoneNumbers && !fetchingOptInStatus && finalShowCashbackOnboarding) {
            if (loginController.isUserSignedIn()) {
                val cashbackOptinStatusKnown = cashbackOptedIn != null
                if (!cashbackOptinStatusKnown) {
                    fetchCashbackOptInStatus {
                        cashbackOptedIn = it
                        showOnboardingForLoggedInUser()
                    }
                } else {
                    showOnboardingForLoggedInUser()
                }
            } else {
                // Signed-out users get the sign-in prompt. The general flag is always set, and the
                // RP flag is set only in RP mode.
                doWithActivity.value = ShowSignInPromptAction
                storage.cashbackOnboardingShown = true
                if (isRP) {
                    storage.cashbackOnboardingShownRP = true
                }
            }
        }
    }

    private fun showOnboardingForLoggedInUser() {
        // Both callers set cashbackOptedIn before this runs, either as a known value or from the
        // fetch result, so the non-null assertion holds.
        if (cashbackOptedIn!!) {
            doWithActivity.value = { activity ->
                if (isRP) {
                    CashbackIntroBottomSheet.show(activity, activity.supportFragmentManager)
                } else {
                    CashbackOptedInOnboardingBottomSheet.show(activity, activity.supportFragmentManager)
                }
            }
            storage.cashbackOnboardingShown = true
            if (isRP) {
                storage.cashbackOnboardingShownRP = true
            }
        } else {
            // For users who are not opted in, whether an enabled phone exists is passed as the
            // confirmation action's argument.
            fetchPhoneNumbers { hasPhone ->
                doWithActivity.value = ShowOptInConfirmationAction(hasPhone)
                storage.cashbackOnboardingShown = true
                if (isRP) {
                    storage.cashbackOnboardingShownRP = true
                }
            }
        }

    }

    /**
     * Work runs on the io scheduler and results arrive on main, so callbacks can update state and
     * LiveData. Disposables are released in onCleared.
     */
    private fun fetchCashbackOptInStatus(callback: (Boolean) -> Unit) {
        fetchingOptInStatus = true;
        disposables.add(
            userRepository.cashbackStatus
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe(
                    {
                        fetchingOptInStatus = false;
                        callback.invoke(it.isOptedIn)
                    },
                    {
                        fetchingOptInStatus = false
                        CrashReporter.crashlytics(it)
                    }
                )
        )
    }

    private fun fetchPhoneNumbers(callback: (Boolean) -> Unit) {
        fetchingPhoneNumbers = true
        disposables.add(
            userRepository.phoneNumber
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe(
                    {
                        fetchingPhoneNumbers = false
                        // A missing phone or a missing enabled value counts as having no phone.
                        callback.invoke(it.phone?.enabled ?: false)
                    },
                    {
                        fetchingPhoneNumbers = false
                        CrashReporter.crashlytics(it)
                    }
                )
        )
    }

    /**
     * Status is re-fetched because the cached value may predate the login. If the user is opted
     * in, the intro sheet opens. If they are not but have a phone, opt-in happens at once.
     * Otherwise phone entry is launched, and its OK result comes back through onActivityResult.
     */
    private fun onLoginFromCashbackOnboarding() {
        fetchCashbackOptInStatus { optedIn ->
            cashbackOptedIn = optedIn
            if (optedIn) {
                doWithActivity.value = { activity ->
                    if (isRP) {
                        CashbackIntroBottomSheet.show(activity, activity.supportFragmentManager)
                    } else {
                        CashbackOptedInOnboardingBottomSheet.show(activity, activity.supportFragmentManager)
                    }
                }
            } else {
                fetchPhoneNumbers { hasPhone ->
                    if (hasPhone) {
                        onCashbackOptinSelected()
                    } else {
                        doWithActivity.value = { activity ->
                            activity.startActivityForResult(
                                EnterPhoneNumberActivity.createIntent(
                                    activity,
                                    null,
                                    editType = AccountPhoneNumberEditType.CASHBACK
                                ),
                                getInteger(R.integer.REQUEST_ADD_PHONE_NUMBER)
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK is handled; cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                getInteger(R.integer.REQUEST_LOGIN_SIGNUP)
                -> {
                    if (data == null) {
                        return
                    }
                    // A missing intent, a missing extra, or an extra that is not a
                    // LoginSignupVariant ends handling with no action.
                    val previewType = data.getSerializableExtra("com.pelratra.android.previewActivityType") ?: return
                    // The elvis binds before ==, so a failed cast returns, and only the CASHBACK
                    // variant continues.
                    if (previewType as? LoginSignupVariant ?: return == LoginSignupVariant.CASHBACK) {
                        onLoginFromCashbackOnboarding()
                    }
                }
                getInteger(R.integer.REQUEST_ADD_PHONE_NUMBER) -> {
                    onCashbackOptinSelected()
                }
            }
        }
    }

    /**
     * The hosting activity must implement CashbackOptinListener, because the cast inside the
     * lambda is unchecked and would throw.
     */
    fun onCashbackOptinSelected() {
        disposables.add(
            userRepository.cashbackOptIn()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe({
                    cashbackOptedIn = it.isOptedIn
                    doWithActivity.value = { activity ->
                        (activity as CashbackOptinListener).onCashbackOptinSuccessful(it)
                        CashbackOptInConfirmationSheet.show(activity, activity.supportFragmentManager, isRP)
                    }
                }, {
                    // A failed opt-in shows the generic error dialog and reports the throwable.
                    doWithActivity.value = ShowUnexpectedErrorAction
                    CrashReporter.crashlytics(it)
                })
        )

    }

    /**
     * observeForever has no lifecycle owner, so the observer must be removed here or the live
     * event keeps this view model reachable.
     */
    override fun onCleared() {
        disposables.dispose()
        cashbackStatusLiveData.removeObserver(statusObserver)
    }
}
