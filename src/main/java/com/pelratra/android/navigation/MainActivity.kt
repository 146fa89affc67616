/*
 * Hosts the app's main navigation graph in the mainNavHost container and routes launches into it.
 * createIntent packs NavigationOptions into extras. onCreate sets up navigation with a tracker and
 * then watches feature updates to keep the bottom navigation in step with the current destination.
 * onNewIntent reruns the initial navigation for a reused instance. The user prompt callbacks are
 * passed on to NavigationPrompts and the view model.
 */
package com.pelratra.android.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.IntentCompat
import androidx.navigation.NavController
import com.pelratra.android.R
import com.pelratra.android.common.view.BaseActivity
import navcontroller.NavControllerUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracking.NavigationTracker
import uiutils.KeyboardUtils
import userprompts.UserPromptsHandler

class MainActivity : BaseActivity(), UserPromptsHandler {

    private val viewModel: MainViewModel by viewModel()

    companion object {
        const val EXTRA_BUNDLE = "MainActivity.Bundle"
        const val EXTRA_ACTION_ID = "MainActivity.EXTRA_ACTION_ID"
        const val EXTRA_DEEP_LINK = "MainActivity.EXTRA_DEEP_LINK"
        const val EXTRA_SHOULD_CLEAR_NAV_STACK = "MainActivity.ClearNavStack"
        const val INVALID_ACTION = -1
        const val IS_ROOT_DESTINATION_ARGUMENT = "isRootDestination"
        const val SESSION_INVALID_PROMPT_ARGUMENT = "showSessionInvalidPrompt"

        @JvmStatic
        fun createIntent(context: Context, navigationOptions: NavigationOptions): Intent {
            return Intent(context, MainActivity::class.java).apply {
                putExtra(EXTRA_BUNDLE, navigationOptions.bundle)
                putExtra(EXTRA_ACTION_ID, navigationOptions.actionId)
                putExtra(EXTRA_DEEP_LINK, navigationOptions.deepLink)
                putExtra(EXTRA_SHOULD_CLEAR_NAV_STACK, navigationOptions.shouldClearNavStack)
                if (navigationOptions.clearTop) {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
            }
        }
    }

    /**
     * This is looked up again on each call, so every caller sees the controller's current state.
     */
    private fun getNavController(): NavController? {
        return KeyboardUtils.getNavController(this, R.id.mainNavHost)
    }

    private fun setupObservers() {
        // The emitted value is ignored. Each emission only resyncs the bottom navigation against
        // whatever destination is current at that moment.
        viewModel.featuresUpdateLiveData.observe(this) { _ ->
            val destination = getNavController()?.currentDestination
            NavigationHelper.syncBottomNavigation(destination, this, appConfig, applicationSettings)
        }
    }

    override fun getPageType(): String = viewModel.getVestigoPageType(getNavController())

    override fun isRootLevelDestination(): Boolean {
        // Without a nav controller, no destination counts as root level.
        return getNavController()?.let { NavigationHelper.isRootLevelDestination(it) } ?: false
    }

    fun isStartDestination(): Boolean {
        return getNavController()?.let { NavControllerUtils.isStartDestination(it) } ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)

        // Navigation setup is skipped entirely when no controller is found. The tracker sends
        // fragment views to the activity and bottom navigation clicks to the view model.
        getNavController()?.let {
            val tracker = NavigationTracker(this::trackFragmentView, viewModel::trackBottomNavigationClicked)
            NavigationHelper.setupNavigation(it, intent, this, tracker, appConfig, applicationSettings)
        }

        setupObservers()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The nested bundle that createIntent stores under EXTRA_BUNDLE is used first. An intent
        // without it falls back to its whole extras bundle, which may be null.
        val options = IntentCompat.getParcelableExtra(intent, EXTRA_BUNDLE, Bundle::class.java)
            ?: intent.extras

        getNavController()?.let {
            NavigationHelper.handleInitialNavigation(it, intent, options)
        }
    }

    override fun onNoUserPromptsShown() {
        viewModel.onNoUserPromptsShown()
    }

    override fun shouldHandleUserPrompts(): Boolean {
        return NavigationPrompts.shouldHandleUserPrompts(getNavController())
    }

    override fun showSessionInvalidLoginPromptIfNeeded() {
        NavigationPrompts.showSessionPromptIfNeeded(
            activity = this,
            navController = getNavController(),
            shouldShowPrompt = logoutNotificationRequiredLiveData.value == true,
            isAuthDisabled = applicationSettings.isAuthDisabled(),
            logoutBlock = this::onLogout,
            loginController = loginController
        )
    }
}
