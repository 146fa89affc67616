/*
 * Picks at most one startup prompt for a root-level activity and shows it. checkForUserPrompts
 * first lets a required-update dialog take over, and stops if an excluding prompt already ran in
 * this app launch. Otherwise it builds an ordered list of condition/action pairs. showPrompts
 * checks the conditions one at a time on the io scheduler, runs the first true entry's action on
 * the main scheduler, and calls the activity's onNoUserPromptsShown if none is true. Most actions
 * queue a PendingAction on the activity instead of showing UI at once, and separate entry points
 * show the push authorization screen after saving a result or a search.
 */
package com.pelratra.android.prompts

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.rx.SchedulersProvider
import com.pelratra.android.appupdate.AppVersionStorage
import com.pelratra.android.appupdate.UpdateAvailableDialog
import com.pelratra.android.appupdate.UpdateRequiredDialog
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.cookies.CookieStore2
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.featureannouncement.AnnouncementBottomSheet
import com.pelratra.android.featureannouncement.FeatureAnnouncementDialogFragment
import com.pelratra.android.frontdoor.FrontDoorActivity
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.login.LoginSignupVariant
import com.pelratra.android.preferences.SettingsVerificationDialogFragment
import com.pelratra.android.preferences.pushauthorization.PushAuthorizationFragment
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.core.component.KoinComponent

object UserPrompts : KoinComponent {


    /**
     * Checks whether the forced login activity can be shown.
     *
     * @return true if the forced login activity can be shown, false otherwise
     */
    fun canShowForcedLoginActivity(): Boolean {
        // A null or empty session id both count as no session.
        val hasSession = !CookieStore2.getInstance().sessionId.isNullOrEmpty()

        // All five must hold, and && short-circuits left to right, so shouldShowSignInPrompt is
        // consulted only after the session and config checks pass.
        @Suppress("ComplexCondition")
        return hasSession
                && appConfig.Feature_Profile()
                && appConfig.Feature_ForcedLogin()
                && !appConfig.Feature_Server_NoPersonalData()
                && PromptEligibility.shouldShowSignInPrompt()
    }
    /**
     * Shows user prompts as necessary, skipping them if an update is required.
     *
     * Priority of prompts is in decreasing order from the top of this method. Only one will be shown per call.
     *
     * 1. locale matching dialog
     * 2. forced login
     * 3. update available dialog
     * 4. push authorization dialog
     * 5. location permission prompt
     * 6. feature announcement
     * 7. push authorization dialog for trips
     *
     * @param activity               The activity to present the UX from
     * @param isRootLevelActivity    Whether we are on top of the activity hierarchy
     */
    @JvmStatic
    fun checkForUserPrompts(activity: NavigationDrawerActivity, isRootLevelActivity: Boolean) {
        // Non-root activities never show any of these prompts.
        if (isRootLevelActivity) {
            // showUpdateRequiredDialogIfNeeded shows the dialog as a side effect; when it returns
            // true, the excluding check and every other prompt are skipped.
            if (!showUpdateRequiredDialogIfNeeded(activity) && !PromptPreferences.excludingPromptWasShownInThisAppLaunch()) {
                PromptPreferences.startRecordingSessionIfNeeded()

                // List order is priority: showPrompts picks the first entry whose condition emits
                // true. Conditions built with fromSupplier run lazily, on the io scheduler, and
                // only when their entry is reached.
                val prompts = listOf(
                    PromptEntry(condition = Single.fromSupplier { PromptEligibility.shouldShowLocaleMatchingDialog() }) {
                        // The flags are written when the pending action runs, not when this entry
                        // is chosen.
                        activity.addPendingAction(PendingAction {
                            PromptPreferences.setLocaleMatchingDialogShown()
                            PromptPreferences.setExcludingPromptWasShownInThisAppLaunch(true)

                            SettingsVerificationDialogFragment.show(activity.supportFragmentManager)
                        })
                    },
                    PromptEntry(condition = Single.fromSupplier { canShowForcedLoginActivity() }) {
                        // Rechecked on the main thread, because state may change between the
                        // io-thread condition check and this action.
                        if (canShowForcedLoginActivity()) {
                            PromptEligibility.setSignInPromptShown()
                            LoginSignupActivity.showLoginSignup(activity, LoginSignupVariant.FORCED_LOGIN)
                        }
                    },
                    PromptEntry(condition = Single.fromSupplier { canShowUpdateDialogPrompt(activity) }) {
                        // canShowUpdateDialogPrompt stays true while this dialog is showing. So a
                        // later call picks this entry again rather than a lower-priority prompt.
                        activity.addPendingAction(PendingAction { UpdateAvailableDialog.show(activity) })
                    },
                    PromptEntry(condition = Single.fromSupplier { PromptEligibility.shouldShowPushAuthorizationPrompt(activity) }) {
                        activity.addPendingAction(
                            PendingAction { presentPushAuthorizationScreen(activity) }
                        )
                    },
                    PromptEntry(condition = Single.fromSupplier { PromptEligibility.shouldShowLocationPermissionPrompt(activity) }) {
                        // The flag is recorded even when the activity is not a FrontDoorActivity
                        // and no permission request is made.
                        PromptPreferences.setLocationPermissionPromptShown()
                        (activity as? FrontDoorActivity)?.requestLocationPermission()
                    },
                    PromptEntry(condition = Single.fromSupplier { PromptEligibility.shouldShowFeatureAnnouncementPrompt(activity) }) {
                        activity.addPendingAction(PendingAction {
                            presentFeatureAnnouncement(activity)
                        })
                    },
                    PromptEntry(condition = PromptEligibility.shouldShowPushAuthorizationPromptFromTrips(activity)) {
                        activity.addPendingAction(
                            PendingAction { presentPushAuthorizationScreenFromTrips(activity) }
                        )
                    },
                )

                // showPrompts returns at once; the prompt choice finishes asynchronously.
                activity.addSubscription(showPrompts(activity, prompts))
            }
        }
    }

    /**
     * Needs a release build, and then either a dialog already showing or storage saying one should
     * be shown.
     */
    private fun canShowUpdateDialogPrompt(activity: NavigationDrawerActivity) =
        isReleaseBranch() && (UpdateAvailableDialog.isShowing(activity) || AppVersionStorage.getInstance(activity).shouldShowUpdateDialog(activity))

    /**
     * Shows the update required dialog if this version is older than the minimum supported version
     * and this is a release branch build.
     *
     * @param activity activity used to manage the update dialog.
     * @return True if the dialog was shown.
     */
    @JvmStatic
    fun showUpdateRequiredDialogIfNeeded(activity: NavigationDrawerActivity): Boolean {
        val storage = AppVersionStorage.getInstance(activity)

        // Both must hold: an outdated version on a non-release build returns false and shows
        // nothing.
        if (storage.isMyVersionOlderThanMinimum() && isReleaseBranch()) {
            UpdateRequiredDialog.show(activity.supportFragmentManager)
            return true
        }
        return false
    }

    // The first string is the branch this build was made from.
    @JvmStatic
    fun isReleaseBranch(): Boolean = "release/android127".startsWith("release/")

    private fun presentFeatureAnnouncement(activity: NavigationDrawerActivity) {
        val resources = activity.resources
        // When resources are null or portrait_only is true, the bottom sheet is shown instead of
        // the dialog fragment.
        if (resources != null && !resources.getBoolean(R.bool.portrait_only)) {
            FeatureAnnouncementDialogFragment.newInstance().show(activity.supportFragmentManager, "featureAnnouncement")
        } else {
            AnnouncementBottomSheet.show(activity.supportFragmentManager)
        }

        // Set after showing, so no further prompt appears in this launch.
        PromptPreferences.setExcludingPromptWasShownInThisAppLaunch(true)
    }

    private fun presentPushAuthorizationScreen(activity: NavigationDrawerActivity) {
        PushAuthorizationFragment.show(
            activity.supportFragmentManager,
            activity.getString(R.string.PUSH_AUTHORIZATION_SCREEN_TITLE),
            activity.getString(R.string.PUSH_AUTHORIZATION_SCREEN_SUBTITLE)
        )
        // Recorded only after the screen is requested, inside the pending action queued by
        // checkForUserPrompts.
        PromptEligibility.setPushAuthorizationShown()
    }

    /**
     * Unlike the search-saving variant, this one defers both the screen and its flag through a
     * PendingAction.
     */
    private fun presentPushAuthorizationScreenFromSavingResult(activity: NavigationDrawerActivity) {
        activity.addPendingAction(
            PendingAction {
                PushAuthorizationFragment.show(
                    activity.supportFragmentManager,
                    activity.getString(R.string.PUSH_AUTHORIZATION_SCREEN_TITLE),
                    activity.getString(R.string.PUSH_AUTHORIZATION_FOR_RESULT_SAVING_SUBTITLE)
                )
                PromptEligibility.setPushAuthorizationFromSaveForLaterShown()
            }
        )
    }

    private fun presentPushAuthorizationScreenFromSavingSearch(activity: NavigationDrawerActivity) {
        PushAuthorizationFragment.show(
            activity.supportFragmentManager,
            activity.getString(R.string.PUSH_AUTHORIZATION_SCREEN_TITLE),
            activity.getString(R.string.PUSH_AUTHORIZATION_FOR_SEARCH_SAVING_SUBTITLE)
        )
        // Sets the same save-for-later flag as the result-saving variant.
        PromptEligibility.setPushAuthorizationFromSaveForLaterShown()
    }

    private fun presentPushAuthorizationScreenFromTrips(activity: NavigationDrawerActivity) {
        PushAuthorizationFragment.show(
            activity.supportFragmentManager,
            activity.getString(R.string.PUSH_AUTHORIZATION_FOR_TRIPS_TITLE),
            activity.getString(R.string.PUSH_AUTHORIZATION_FOR_TRIPS_SUBTITLE)
        )
        PromptEligibility.setPushAuthorizationFromTripsShown()
    }

    /**
     * concatMapMaybe subscribes to one condition at a time. A false result becomes an empty Maybe,
     * and the next entry is tried. firstElement then disposes upstream, so later conditions are
     * never evaluated. For example, if locale is false and forced login is true, the update
     * condition never runs.
     */
    private fun showPrompts(activity: NavigationDrawerActivity, prompts: List<PromptEntry>): Disposable {
        return Observable.fromIterable(prompts)
            .concatMapMaybe { promptEntry ->
                promptEntry.condition.filter { it }.map { promptEntry.action }
            }
            .firstElement()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                { action ->
                    action()
                },
                RxUtils.rx3LogExceptions(),
                {
                    // Runs only on completion without an element. An error in any condition goes
                    // to the logger instead, and this callback is not called.
                    activity.onNoUserPromptsShown()
                }
            )
    }

    /**
     * Resolved from Koin on first access, without locking. It is first read inside showPrompts on
     * the calling thread.
     */
    private val schedulersProvider: SchedulersProvider by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<SchedulersProvider>()
    }

    /**
     * Read from canShowForcedLoginActivity, which can run on the io scheduler as a prompt
     * condition.
     */
    private val appConfig: AppConfig by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<AppConfig>()
    }

    @JvmStatic
    fun showPushAuthorizationPromptFromSavingResultIfNeeded(activity: Activity): Boolean {
        return if (PromptEligibility.shouldShowPushAuthorizationPromptFromSaveForLater(activity as AppCompatActivity?)) {
            presentPushAuthorizationScreenFromSavingResult((activity as NavigationDrawerActivity))
            true
        } else {
            false
        }
    }

    @JvmStatic
    fun showPushAuthorizationPromptFromSavingSearchIfNeeded(activity: NavigationDrawerActivity): Boolean {
        // Returns true only when the screen was shown right away.
        return if (PromptEligibility.shouldShowPushAuthorizationPromptFromSaveForLater(activity)) {
            presentPushAuthorizationScreenFromSavingSearch(activity)
            true
        } else {
            false
        }
    }

    /**
     * The condition emits a single Boolean; the action runs on the main scheduler once its entry
     * wins.
     */
    private class PromptEntry(val condition: Single<Boolean>, val action: () -> Unit)
}
