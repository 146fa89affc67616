/*
 * Hosts the trip summaries screen as a container fragment that holds exactly one of two child
 * summary fragments, chosen by the wishlist feature flag in AppConfig. Navigation-host state is
 * kept in a NavigationDelegate, and the overridden properties simply read and write through it.
 * The view model is scoped to the activity, so it is shared with other fragments of that activity.
 * Login and logout events from the injected login LiveData are forwarded to that view model, and
 * each resume may show the rating dialog and refreshes tracked flights.
 */
package com.pelratra.android.trips.summaries.activities.tripsummaries

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import binding.NavigationBinding
import com.pelratra.android.R
import com.pelratra.android.appbase.NavigationViewModel
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.user.login.LoginState
import com.pelratra.android.core.user.login.LoginStateLiveData
import com.pelratra.android.databinding.TripSummariesContainerBinding
import com.pelratra.android.trips.summaries.activities.TripSummariesViewModel
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import rating.AppRatingDialogHandler
import tracking.TrackedFlightsSource

class TripSummariesContainerFragment : BaseFragment(), NavigationHost {
    /**
     * Each NavigationHost property forwards to navigationDelegate, so the values passed to
     * registerNavigation are what these getters later return.
     */
    override var fragment: Fragment?
        get() = navigationDelegate.fragment
        set(fragment) {
            navigationDelegate.fragment = fragment
        }
    override var viewBinding: NavigationBinding?
        get() = navigationDelegate.viewBinding
        set(viewBinding) {
            navigationDelegate.viewBinding = viewBinding
        }
    override var navigationViewModel: NavigationViewModel?
        get() = navigationDelegate.navigationViewModel
        set(navigationViewModel) {
            navigationDelegate.navigationViewModel = navigationViewModel
        }
    override val navigator: Navigator?
        get() = navigationDelegate.navigator
    private val navigationDelegate: NavigationDelegate = NavigationDelegate()
    private val appConfig: AppConfig by inject()
    private val viewModel: TripSummariesViewModel by activityViewModel()
    private val appRatingDialogHandler: AppRatingDialogHandler by inject()
    private val loginStateLiveData: LoginStateLiveData by inject()

    override fun registerNavigation(fragment: Fragment, viewModel: NavigationViewModel, binding: NavigationBinding?) {
        navigationDelegate.registerNavigation(fragment, viewModel, binding)
    }

    override fun onAttach(context: Context) {
        // The theme is set on the context before super.onAttach and before onCreateView inflates
        // any views.
        context.setTheme(R.style.TripSummariesTheme)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TripSummariesContainerBinding.inflate(inflater)
        // Registers this fragment, the shared view model and the new binding with the delegate on
        // every view creation, so the delegate holds the current binding.
        registerNavigation(this, viewModel, binding)
        val isWishlistFeatureOn = appConfig.Feature_Trips_Wishlist()
        // Both variants are looked up by their class-name tags; after recreation the restored
        // child is found here, so no transaction runs if it already matches the flag.
        val fragmentRevMP =
            childFragmentManager.findFragmentByTag(getContainerFragmentTag(true))
        val fragmentOriginal =
            childFragmentManager.findFragmentByTag(getContainerFragmentTag(false))
        // Show the summaries screen matching the wishlist flag, replacing the other variant if present
        if (isWishlistFeatureOn && fragmentRevMP == null) {
            // Example: the flag is on but only the restored original fragment exists, so the
            // original is removed and the Revmp variant is added in the same transaction.
            handleFragmentTransaction(
                binding.container.id,
                TripSummariesFragmentRevmp::class.java,
                getContainerFragmentTag(isWishlistFeatureOn),
                fragmentOriginal
            )
        } else if (!isWishlistFeatureOn && fragmentOriginal == null) {
            handleFragmentTransaction(
                binding.container.id,
                TripSummariesFragment::class.java,
                getContainerFragmentTag(isWishlistFeatureOn),
                fragmentRevMP
            )
        }
        return binding.getRoot()
    }

    override fun onFeaturesChanged() {
        super.onFeaturesChanged()
        // A feature update that disables auth makes this screen navigate back.
        if (applicationSettings.isAuthDisabled()) {
            viewModel.navigateBack()
        }
    }

    override fun onResume() {
        super.onResume()
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException.
        appRatingDialogHandler.showRatingDialog((requireActivity() as BaseActivity))
        viewModel.refreshTrackedFlights(false, TrackedFlightsSource.TRIP_FRONT_DOOR_VIEW)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with the view lifecycle owner ties the observer to this view instance, so it
        // stops when the view is destroyed and is registered again with the next view.
        setupObservers()
    }

    private fun setupObservers() {
        loginStateLiveData.observe(
            getViewLifecycleOwner()
        ) { loginState: LoginState? ->
            if (loginState?.state === LoginState.State.LOGOUT_SUCCESS) {
                viewModel.onLogout()
            } else if (loginState?.state === LoginState.State.LOGIN_SUCCESS) {
                viewModel.onLogin()
            }
        }
    }

    private fun handleFragmentTransaction(
        @IdRes container: Int,
        cls: Class<out Fragment?>?,
        tag: String,
        fragmentToRemove: Fragment?
    ) {
        val transaction = childFragmentManager.beginTransaction()
        // Removal and addition share one transaction, so the container never holds both variants.
        if (fragmentToRemove != null) {
            transaction.remove(fragmentToRemove)
        }
        transaction.add(container, cls, null, tag)
        // commitNow applies the change synchronously instead of queuing it.
        transaction.commitNow()
    }

    private fun getContainerFragmentTag(isWishlistFeatureOn: Boolean): String {
        // Fully qualified class names give each variant a distinct tag that matches the class
        // added under it.
        return if (isWishlistFeatureOn) TripSummariesFragmentRevmp::class.java.getName() else TripSummariesFragment::class.java.getName()
    }
}
