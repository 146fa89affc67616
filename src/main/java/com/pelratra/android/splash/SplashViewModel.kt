/*
 * Runs the splash flow: it decides whether a legal consent screen is needed, then runs the app
 * initializers and picks a launch mode, ending in onboarding or a finished state. startSplashWork
 * stores the intent and calls doKickOff. doKickOff either starts initialization on the IO
 * dispatcher or sets a consent state and sends a consent event. The view reports dismissals
 * through onViewEvent, which checks the current state before continuing. State is kept in
 * SavedStateHandle under "viewState" and the intent under "intent", so startAppInitialization
 * needs startSplashWork to have run first.
 */
package com.pelratra.android.splash

import com.pelratra.android.appstartup.StartupStage
import com.pelratra.android.appstartup.StartupTracker
import legal.LegalConfig
import legal.LegalConsentSettings
import legal.LegalDisclaimerVariant
import settings.AppSettings
import android.app.Application
import android.content.Intent
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.pelratra.android.AppDependencies
import com.pelratra.android.AttributionManager
import com.pelratra.android.FlavorChecker
import com.pelratra.android.R
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.util.AppLog
import com.pelratra.android.core.viewmodel.ViewModelCommand
import com.pelratra.android.flighttracker.controller.FlightTrackerController
import com.pelratra.android.initialization.Initializer
import com.pelratra.android.initialization.InitializerRunner
import com.pelratra.android.preferences.AppSettingsRepository
import com.pelratra.android.trips.details.GetActiveTripIdUseCase
import com.pelratra.android.userprompts.UserPromptTracking
import com.pelratra.core.coroutines.CoroutineDispatchers
import com.pelratra.core.coroutines.suspendRunCatching
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.supervisorScope
import kotlinx.parcelize.Parcelize

/**
 * Drives the splash screen: legal consent, app initialization and onboarding.
 */
internal class SplashViewModel(
    app: Application,
    private val savedStateHandle: SavedStateHandle,
    private val intentParser: SplashIntentParser,
    private val launchModeDeterminer: LaunchModeDeterminer,
    private val getActiveTripIdUseCase: GetActiveTripIdUseCase,
    private val appDependencies: AppDependencies,
    private val appSettings: AppSettings,
    private val appSettingsRepository: AppSettingsRepository,
    private val legalConfig: LegalConfig,
    private val legalConsentSettings: LegalConsentSettings,
    private val buildConfigHelper: FlavorChecker,
    private val attributionManager: AttributionManager,
    private val initializersRunner: InitializerRunner,
    private val initializers: List<List<Initializer>>,
    private val flightTrackerController: FlightTrackerController,
    private val dispatchers: CoroutineDispatchers,
    private val appConfig: AppConfig,
    private val userPromptTracking: UserPromptTracking,
) : BaseViewModel(app) {

    /**
     * Dismissals reported by the view; each is handled only when the current state matches,
     * otherwise the handler throws and the state becomes Error.
     */
    sealed interface ViewEvent {
        data object LegalConsentDismissed : ViewEvent
        data object DMALegalConsentDismissed : ViewEvent
        data object OnboardingDismissed : ViewEvent
    }

    /**
     * One-off commands to the view; the path that runs on the caller's thread sets value directly,
     * while the IO coroutine paths use postValue.
     */
    val uiEvent = ViewModelCommand<SplashUiEvent>()

    /**
     * Parcelable so that states can be written to SavedStateHandle and restored after process
     * death.
     */
    @Parcelize
    sealed interface ViewState : Parcelable {
        data object Idle : ViewState
        data object RunningAppInitialization : ViewState
        data object RunningAppInitializationWithUI : ViewState
        data object DMALegalConsent : ViewState
        data object Error : ViewState
        data class Onboarding(val launchMode: LaunchMode) : ViewState
        data class AppInitializationFinished(val launchMode: LaunchMode) : ViewState

        // Everything the non-DMA consent screen renders; built only by toViewState.
        data class LegalConsent(
            override val logoResId: Int,
            override val termsOfUseUrl: CharSequence,
            override val privacyPolicyUrl: CharSequence,
            override val disclaimerText: CharSequence?,
            override val isQaLabelVisible: Boolean,
        ) : ViewState, LegalConsentState
    }

    /**
     * A missing key reads as Idle, so a fresh handle and an explicit Idle look the same to every
     * check.
     */
    internal var state: ViewState
        get() = savedStateHandle["viewState"] ?: ViewState.Idle
        set(value) {
            savedStateHandle["viewState"] = value
        }

    init {
        // Writes Idle only when no state was restored, so a saved state such as Onboarding
        // survives recreation.
        if (!savedStateHandle.contains("viewState")) {
            state = ViewState.Idle
        }
    }

    /**
     * supervisorScope keeps a failing async child from cancelling its siblings, so the failure
     * comes out at await and the suspendRunCatching below can catch it.
     */
    private suspend fun initPreRequisites(c: ParsedLaunchIntent): Unit = supervisorScope {
        // Fetch in parallel everything needed
        val initializers = async { initializersRunner.run(c.intent, initializers) }
        val activeTripId = async { getActiveTripIdUseCase.execute() }
        val activeFlightTracker = async {
            flightTrackerController.findManuallyTrackedFlightWithDepartureWithinADay().await()
        }
        val launchMode =
            suspendRunCatching {
                // An error in any of them defaults us to Front Door
                // Make sure that we run the initializers first for all to work
                initializers.await()

                // The initializers are awaited before determine runs, and an exception from any of
                // the three deferred values lands in getOrElse and gives the default mode.
                launchModeDeterminer.determine(c, activeTripId.await(), activeFlightTracker.await())
            }.getOrElse {
                AppLog.error("Splash", "Failed to complete initialisation, launching front door", it)
                launchModeDeterminer.getDefaultMode()
            }
        launchMode.trackingLabel.also {
            AppLog.remoteLogNavigation("Splash, Launching $it")
        }
        // Example: isKayak false, the onboarding feature on and the sign-in prompt already shown
        // gives canOnboard false, so the flow goes straight to AppInitializationFinished.
        val isOnboardingEnabled = (buildConfigHelper.isKayak || appConfig.Feature_Apps_Onboarding())
        val hasBeenSignedIn = userPromptTracking.isSignInPromptShown
        val canOnboard = isOnboardingEnabled && !hasBeenSignedIn
        if (canOnboard) {
            uiEvent.postValue(SplashUiEvent.ShowOnboardingEvent)
            state = ViewState.Onboarding(launchMode)
        } else {
            uiEvent.postValue(SplashUiEvent.AppInitializationFinishedEvent(launchMode))
            state = ViewState.AppInitializationFinished(launchMode)
        }
    }

    /**
     * Carries forward the launch mode chosen in initPreRequisites, so the mode is not worked out
     * again after onboarding.
     */
    private fun onboardingDismissed(currentState: ViewState.Onboarding) {
        state = ViewState.AppInitializationFinished(currentState.launchMode)
        uiEvent.postValue(SplashUiEvent.AppInitializationFinishedEvent(currentState.launchMode))
    }

    /**
     * A state that is not a T makes error() throw IllegalStateException, which onViewEvent catches
     * and turns into the Error state.
     */
    private inline fun <reified T : ViewState> requireState(thenDo: (T) -> Unit) {
        thenDo(state as? T ?: error("Expected ${T::class.simpleName}, but was ${state::class.simpleName}"))
    }

    private fun doKickOff() {
        val isAgreedToTerms = legalConsentSettings.isConsentCookieAvailable
        val isDmaCountry = legalConfig.isEuropeDigitalMarketsActCountry
        val isDisclaimerDismissed = legalConsentSettings.isAppUsageDisclaimerDismissed
        // && binds tighter than ||. Example: DMA country without the consent cookie gives false,
        // so a variant is fetched. Non-DMA country with the disclaimer dismissed gives true, so
        // initialization starts directly.
        val isConsentBypassed = !isDmaCountry && isDisclaimerDismissed || isDmaCountry && isAgreedToTerms
        // No consent needed: start initializing right away, otherwise show the matching consent
        val consent = if (isConsentBypassed) null else legalConfig.getStartupLegalDisclaimerVariant()
        // The consent branch runs on the caller's thread, which is why it can assign uiEvent.value
        // instead of posting.
        when (consent) {
            null -> viewModelScope.launch(dispatchers.io) {
                suspendRunCatching {
                    startAppInitialization()
                }.onFailure {
                    AppLog.error("Splash", "App initialization failed", it)
                    state = ViewState.Error
                    uiEvent.postValue(SplashUiEvent.ErrorEvent)
                }
            }
            else -> toViewState(consent).also {
                if (it is ViewState.LegalConsent) {
                    uiEvent.value = SplashUiEvent.ShowLegalConsentEvent(it)
                } else {
                    // toViewState returns only LegalConsent or DMALegalConsent, so this branch
                    // covers the DMA screen.
                    uiEvent.value = SplashUiEvent.NoLegalConsentEvent
                }
                state = it
            }
        }
    }

    /**
     * DMA maps to a state with no data. Every other variant maps to LegalConsent, and only CHINA
     * and SOUTH_KOREA get disclaimer text.
     */
    private fun toViewState(variant: LegalDisclaimerVariant) =
        when (variant) {
            LegalDisclaimerVariant.DMA -> ViewState.DMALegalConsent
            else -> {
                val disclaimerText: CharSequence? = when (variant) {
                    LegalDisclaimerVariant.CHINA -> getString(R.string.APPUSE_CHINA_DISCLAIMER)
                    LegalDisclaimerVariant.SOUTH_KOREA -> getString(R.string.APPUSE_KOREA_DISCLAIMER)
                    else -> null
                }

                // A server URL that cannot be built becomes an empty string rather than null.
                ViewState.LegalConsent(
                    logoResId = appDependencies.getBrandAssets().splashLogoResId,
                    termsOfUseUrl = appSettings.getServerUrl(legalConfig.termsOfUsePath) ?: "",
                    privacyPolicyUrl = appSettings.getServerUrl(legalConfig.privacyPolicyPath) ?: "",
                    disclaimerText = disclaimerText,
                    isQaLabelVisible = buildConfigHelper.isAdminModeEnabled(),
                )
            }
        }

    /**
     * Returns the launched Job. Work runs on IO, and any failure, including a state mismatch, is
     * logged and ends in the Error state.
     */
    fun onViewEvent(event: ViewEvent) = viewModelScope.launch(dispatchers.io) {
        suspendRunCatching {
            when (event) {
                ViewEvent.LegalConsentDismissed -> requireState<ViewState.LegalConsent> {
                    acceptPrivacyPolicy()
                }
                ViewEvent.DMALegalConsentDismissed -> requireState<ViewState.DMALegalConsent> {
                    acceptDMAPrivacyPolicy()
                }
                ViewEvent.OnboardingDismissed -> requireState<ViewState.Onboarding> {
                    onboardingDismissed(it)
                }
            }
        }.onFailure {
            AppLog.error("Splash", "Failed to handle event $event", it)
            state = ViewState.Error
            uiEvent.postValue(SplashUiEvent.ErrorEvent)
        }
    }

    /**
     * Unlike acceptPrivacyPolicy, this path writes no dismissal flag. A later doKickOff in a DMA
     * country relies on isConsentCookieAvailable instead.
     */
    private suspend fun acceptDMAPrivacyPolicy(): Unit =
        startAppInitialization(
            isConsentShown = true,
            isDMAConsent = true
        )

    private suspend fun acceptPrivacyPolicy() {
        // Persisted before initialization so that the next launch in a non-DMA country sees
        // isDisclaimerDismissed and bypasses the consent screen.
        appSettingsRepository.setAppUsageDisclaimerDismissed()
        startAppInitialization(
            isConsentShown = true,
            isDMAConsent = false
        )
    }

    internal suspend fun startAppInitialization(isConsentShown: Boolean = false, isDMAConsent: Boolean = false) {
        // Only the non-DMA consent path shows the initialization UI. The direct path (both flags
        // false) and the DMA path use the plain running state.
        if (isConsentShown && !isDMAConsent) {
            uiEvent.postValue(SplashUiEvent.ShowInitializationEvent)
            state = ViewState.RunningAppInitializationWithUI
        } else {
            state = ViewState.RunningAppInitialization
        }

        val stage = StartupStage.ConsentStage(isConsentShown)
        StartupTracker.onStageStarted(stage)
        // Throws if startSplashWork never stored the intent. The exception is caught by the
        // caller's suspendRunCatching.
        val splashIntent = requireNotNull(savedStateHandle.get<Intent>("intent"))
        // Only view intents, such as deep links, have their data URI passed to attribution
        // tracking.
        if (splashIntent.action == Intent.ACTION_VIEW) {
            attributionManager.track(splashIntent.data)
        }
        val c = intentParser.parse(splashIntent)

        initPreRequisites(c)
        // Reached only if initPreRequisites returns normally; an exception skips onStageFinished.
        StartupTracker.onStageFinished(stage)
    }

    fun startSplashWork(intent: Intent) {
        // Only kick off once, from the idle state
        if (state == ViewState.Idle) {
            savedStateHandle["intent"] = intent
            doKickOff()
        }
    }
}
