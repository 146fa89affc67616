/*
 * Runs the launch screen: it keeps the system splash visible until a layout is inflated, then
 * reacts to each SplashUIEvent from SplashViewModel. Depending on the event, it shows an animated
 * legal-consent screen, switches to a loading state, or opens SplashPopupsActivity for onboarding
 * or DMA consent and reports each popup's dismissal back to the view model. When initialization
 * finishes, the chosen LaunchMode starts the next screen and this activity finishes; an error
 * event only finishes it. Pending actions and subscriptions from PendingActionHandler callers go
 * to injected services, and the subscriptions are disposed together in onDestroy.
 */
package com.pelratra.android.splash

import actions.PendingAction
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.animation.DecelerateInterpolator
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.transition.AutoTransition
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import com.pelratra.android.R
import com.pelratra.android.common.view.spannable.WebViewLinkSpan
import com.pelratra.android.core.util.AppLog
import com.pelratra.android.core.util.OrientationUtils
import com.pelratra.android.databinding.ActivitySplashBinding
import com.pelratra.android.core.toolkit.text.SpanUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pendingactions.PendingActionHandler
import pendingactions.PendingActionServiceController
import tracking.LaunchModeTracker

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity(), PendingActionHandler {

    private val viewModel: SplashViewModel by viewModel()
    private val launchModeTracker: LaunchModeTracker by inject()
    private val pendingActionServiceController: PendingActionServiceController by inject()
    /**
     * Subscriptions passed to addSubscription collect here and are all disposed at once in
     * onDestroy.
     */
    private val disposables: CompositeDisposable by inject()
    /**
     * Stays null until the first legal-consent event inflates the layout; while it is null, the
     * system splash stays on screen and showLoadingUi and startAnimation do nothing.
     */
    private var binding: ActivitySplashBinding? = null

    /**
     * Result launchers must be registered before the activity starts, so they are created as
     * fields; any result from the onboarding popup, including a cancel, is reported as
     * OnboardingDismissed.
     */
    private val onboardingForResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.onViewEvent(SplashViewModel.ViewEvent.OnboardingDismissed)
    }

    /**
     * Likewise, any result from the DMA consent popup is reported as DMALegalConsentDismissed,
     * whatever the result code.
     */
    private val dmaForResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.onViewEvent(SplashViewModel.ViewEvent.DMALegalConsentDismissed)
    }

    // region PendingActionHandler

    override fun getPendingActionActivity(): FragmentActivity {
        return this
    }

    override fun addPendingAction(action: PendingAction) {
        pendingActionServiceController.addPendingAction(action)
    }

    override fun addSubscription(subscription: Disposable) {
        disposables.add(subscription)
    }

    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library needs this call before super.onCreate.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        // Only setupLegalConsentUi assigns binding, so the system splash hides only once the
        // consent layout exists.
        splashScreen.setKeepOnScreenCondition { binding == null }

        // When launched from the launcher into a task that already has activities, it finishes
        // and returns before starting any work or observing events.
        if (isNotRootTask()) {
            finish()
            return
        }
        forcePortraitMode()

        // Work starts only on a fresh creation; after recreation the retained view model keeps its
        // progress, and only the observer below is attached again.
        if (savedInstanceState == null) {
            viewModel.startSplashWork(intent)
        }

        viewModel.uiEvent.observe(this, ::handleUIEvent)
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        AppLog.remoteLogNavigation("Activity, ${SplashActivity::class.java.simpleName}")
        launchModeTracker.trackPreLaunch()
    }

    override fun onPostResume() {
        super.onPostResume()
        // Dialogs are allowed only once the activity is resumed; pending actions queued before
        // that point are retried here.
        pendingActionServiceController.setSafeToDisplayDialogs(true)
        pendingActionServiceController.tryCompletePendingActions()
    }

    private fun appInitializationFinished(launchMode: LaunchMode) {
        // Finishing right after launching keeps this screen out of the back stack.
        launchMode.launch(this)
        finish()
    }

    private fun forcePortraitMode() {
        try {
            OrientationUtils.forcePortraitIfSmallScreen(this)
        } catch (e: IllegalStateException) {
            // A failure to lock the orientation is only logged, so startup carries on in any
            // orientation.
            AppLog.error("Splash", "Could not force portrait mode", e)
        }
    }

    /**
     * Makes the consent sentence with two clickable spans, the first opening the terms of use and
     * the second the privacy policy; the resource boolean decides whether the links are
     * underlined.
     */
    private fun formatConsentText(termsOfUseUrl: CharSequence, privacyPolicyUrl: CharSequence): CharSequence {
        val showUnderlines = resources.getBoolean(R.bool.show_splash_tandc_underlines)
        val consentText = getString(R.string.APPUSE_TERMS_TEXT_SENTENCE_CASE_V2)
        val text = SpanUtils.makeDoubleSpanTextClickable(
            consentText,
            this,
            WebViewLinkSpan(termsOfUseUrl.toString(), showUnderlines),
            WebViewLinkSpan(privacyPolicyUrl.toString(), showUnderlines),
            R.style.SplashTermsAndConditions
        )
        return text
    }

    private fun handleErrorState() {
        finish()
    }

    @VisibleForTesting
    fun handleUIEvent(uiEvent: SplashUIEvent) {
        AppLog.info("Splash", "New UI Event: $uiEvent")

        when (uiEvent) {
            is SplashUIEvent.ShowLegalConsentEvent -> setupLegalConsentUi(uiEvent.data)
            is SplashUIEvent.NoLegalConsentEvent -> showDmaLegalConsentUi()
            is SplashUIEvent.ShowInitializationEvent -> showLoadingUi()
            is SplashUIEvent.ShowOnboardingEvent -> showOnboarding()
            is SplashUIEvent.AppInitializationFinishedEvent -> appInitializationFinished(uiEvent.launchMode)
            is SplashUIEvent.ErrorEvent -> handleErrorState()
        }
    }

    private fun isNotRootTask(): Boolean {
        // True only for a MAIN/LAUNCHER intent when this activity is not at the task root, for
        // example a launcher-icon tap while the app's task already holds other activities.
        return !isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intent.action
    }

    private fun setupLegalConsentUi(data: LegalConsentState) {
        // The layout is inflated and the animation scheduled only on the first consent event;
        // later events reuse the binding and only refresh its content.
        if (binding == null) {
            val activityBinding = ActivitySplashBinding.inflate(layoutInflater)
            setContentView(activityBinding.root)
            binding = activityBinding

            // Start the layout animation after a short delay
            val handler = Handler(Looper.getMainLooper())
            // startAnimation runs 750 ms later on the main thread.
            handler.postDelayed({
                startAnimation()
            }, 750)
        }

        binding?.let { splashBinding ->
            splashBinding.logo.setImageResource(data.logoResId)
            splashBinding.qaBuildLabel.isVisible = data.isQaLabelVisible
            splashBinding.consentAgreement.text = formatConsentText(
                termsOfUseUrl = data.termsOfUseUrl,
                privacyPolicyUrl = data.privacyPolicyUrl
            )
            splashBinding.consentAgreement.movementMethod = LinkMovementMethod.getInstance()
            splashBinding.privacyDisclaimer.text = data.disclaimerText
            // Lets the disclaimer text scroll inside its own view.
            splashBinding.privacyDisclaimer.movementMethod = ScrollingMovementMethod()

            splashBinding.okButton.setOnClickListener {
                // Disabling the button on the first tap stops LegalConsentDismissed from being
                // sent twice.
                splashBinding.okButton.isEnabled = false
                viewModel.onViewEvent(SplashViewModel.ViewEvent.LegalConsentDismissed)
            }
        }
    }

    private fun showDmaLegalConsentUi() {
        val intent = SplashPopupsActivity.newIntent(this@SplashActivity, R.navigation.legal_consent_splash_navigation)
        dmaForResultLauncher.launch(intent)
    }

    /**
     * Does nothing if the consent layout was never inflated.
     */
    private fun showLoadingUi() = binding?.run {
        progressBar.isVisible = true
        okButton.isInvisible = true
    }

    private fun showOnboarding() {
        val intent = SplashPopupsActivity.newIntent(this@SplashActivity, R.navigation.nav_graph_onboarding)
        onboardingForResultLauncher.launch(intent)
    }

    /**
     * Transitions the views from their initial position to another different position.
     *
     * 1. Animates the views into the small logo layout
     * 2. Fades in the consent layout
     */
    @Suppress("LongMethod")
    private fun startAnimation() = binding?.run {
        // First step: move the views into the small logo layout
        explanation.isGone = true
        // The target positions come from a separate layout file; applying them inside
        // beginDelayedTransition animates the views from their current places.
        val state1 = ConstraintSet()
        state1.clone(root.context, R.layout.splash_screen_logo_small)

        val transition = AutoTransition()
        transition.interpolator = DecelerateInterpolator()
        transition.duration = 500

        // When the 500 ms move ends, the consent layout's constraints are applied with a 200 ms
        // fade.
        transition.addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                // Second step: fade in the consent layout
                val state2 = ConstraintSet()
                state2.clone(root.context, R.layout.splash_screen_consent)

                val fade = Fade(Fade.IN)
                fade.interpolator = DecelerateInterpolator()
                fade.duration = 200
                // Ends any transition still running on root, so the fade starts from a settled
                // layout.
                TransitionManager.endTransitions(root)
                TransitionManager.beginDelayedTransition(root, fade)
                state2.applyTo(root)
            }
        })

        TransitionManager.beginDelayedTransition(root, transition)
        state1.applyTo(root)
    }
}
