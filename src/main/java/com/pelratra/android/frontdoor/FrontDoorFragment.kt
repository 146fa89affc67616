/*
 * Runs the front door screen. It inflates a data-bound layout, wires the activity-shared view
 * model into it, and turns that view model's one-shot commands into activity launches, dialogs,
 * snackbars and tab-switch animations. In onActivityCreated it first binds the view model, then
 * restores the saved header state, then registers the command observers and the app bar offset
 * listener, in that order. The offset listener turns app bar scrolling into a progress fraction
 * that cross-fades the tab icons and slides the tabs, the search field and the hero image, and
 * onSaveInstanceState stores the results so they survive recreation. A local broadcast receiver,
 * registered only while resumed, and several callbacks ask the view model to refresh.
 */
package com.pelratra.android.frontdoor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.android.kayak.arbaggage.ArBaggageActivity
import com.android.kayak.arbaggage.ArBaggageScanner2
import com.google.android.material.appbar.AppBarLayout
import com.pelratra.android.account.history.AccountHistoryActivity
import com.pelratra.android.appbase.IntentBuilder
import com.pelratra.android.appbase.view.executeWhenLaidOut
import com.pelratra.android.cashback.CashbackOnboardingViewModel
import com.pelratra.android.common.uicomponents.AlertDialogBuilder
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.util.dpToPx
import com.pelratra.android.core.vestigo.service.ActivityMonitorState
import com.pelratra.android.databinding.FrontDoorFragmentBinding
import com.pelratra.android.explore.ExploreMapActivity
import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormActivity
import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormActivity
import com.pelratra.android.frontdoor.searchforms.hotel.HotelSearchFormActivity
import com.pelratra.android.frontdoor.searchforms.packages.PackageSearchFormActivity
import com.pelratra.android.guides.ui.GuideSnackbar
import com.pelratra.android.guides.ui.details.GuideDetailsActivity
import com.pelratra.android.guides.ui.details.items.GuideDetailLiveEvents
import com.pelratra.android.guides.ui.frontdoor.GuidesFrontDoorActivity
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.login.LoginSignupVariant
import com.pelratra.android.newflighttracker.FlightTrackerSearchActivity
import com.pelratra.android.preferences.AppPreferences
import com.pelratra.android.profile.ProfileActivity
import com.pelratra.android.serverproperties.CarClassType
import com.pelratra.android.streamingsearch.model.packages.PackageSearchOriginParams
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper
import com.pelratra.android.streamingsearch.params.HotelSearchNavigator
import com.pelratra.android.streamingsearch.params.SearchRequestListener
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.analytics2.TrackingManager
import com.pelratra.android.web.WebViewActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import kotlin.math.abs
import kotlin.math.min

class FrontDoorFragment : BaseFragment() {
    
    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments of the same
     * activity that use sharedViewModel get the same instance.
     */
    val viewModel: FrontDoorViewModel by sharedViewModel()
    /**
     * Kept so setupAppBarBehaviour can remove the previous listener before adding a new one;
     * otherwise each re-setup on sign-in or sign-out would stack another listener.
     */
    private var offSetListener: AppBarLayout.OnOffsetChangedListener? = null
    /**
     * Scoped to this fragment by viewModel(), unlike the shared front door view model above.
     */
    private val cashbackOnboardingManager: CashbackOnboardingViewModel by viewModel()
    private val accountPreferencesReceiver: BroadcastReceiver = AccountPreferencesReceiver()
    /**
     * Lazy because requireActivity only works once the fragment is attached; the cast requires the
     * host to be a BaseActivity.
     */
    private val nearbyHotelsDelegate by lazy { HotelSearchNavigator(requireActivity() as BaseActivity) }
    private val vestigoActivityMonitor: ActivityMonitorState by inject()
    private val staysSearchParamsManager: SearchRequestListener by inject()
    /**
     * Shared by the road-trips and guides discovery view models, so both open guide details the
     * same way.
     */
    private val openGuideCommandObserver = Observer<GuideDetailLiveEvents.OpenGuideEvent> {
        startActivity(
            GuideDetailsActivity.getGuideDetailIntent(
                requireContext(),
                it.guideKey,
                it.title,
                it.isRoadTrip
            )
        )
    }
    /**
     * Shared by both liked-tab commands.
     */
    private val openGuideFDLikedTabObserver = Observer<Unit> {
        startActivity(GuidesFrontDoorActivity.getGuideFrontDoorWithLikedTabSelected(requireContext()))
    }
    /**
     * Shows the snackbar on the fragment's root view.
     */
    private val guideSnackbarActionObserver = Observer<GuideSnackbar> { it.show(view) }
    /**
     * Launched for a result so onActivityResult can report login success or failure back to the
     * discovery view models.
     */
    private val loginCommandObserver = Observer<Unit> {
        val loginIntent = KoinJavaComponent.get<IntentBuilder>(IntentBuilder::class.java).buildLoginIntent(requireContext())
        startActivityForResult(
            loginIntent,
            loginActivityRequestCode
        )
    }

    private lateinit var binding: FrontDoorFragmentBinding

    /**
     * Read from resources on every access; onActivityResult compares against the same value, so
     * both sides always agree.
     */
    private val loginActivityRequestCode: Int get() = resources.getInteger(R.integer.REQUEST_LOGIN_SIGNUP)
    /**
     * Recomputed on every access, and the first matching branch wins. For example, a regionalized
     * header with vertical text and a celebrity image skips the first two branches and uses the
     * regionalized celebrity dimension. A non-regionalized header always uses the tabs bottom
     * padding.
     */
    private val maxTranslation: Float
        get() = getDimensionPixels(
            if (viewModel.isRegionalizedHeader && !viewModel.useVerticalText && viewModel.useCelebrityImage) R.dimen.front_door_regionalized_icons_max_translation_celebrity
            else if (viewModel.isRegionalizedHeader && !viewModel.useVerticalText) R.dimen.front_door_regionalized_icons_max_translation
            else if (viewModel.isRegionalizedHeader && viewModel.useCelebrityImage) R.dimen.front_door_regionalized_max_translation_celebrity
            else if (viewModel.isRegionalizedHeader) R.dimen.front_door_regionalized_max_translation
            else R.dimen.front_door_tabs_bottom_padding
        ).toFloat()

    /**
     * Plays a short pulse on the search field and fades the list out over 150 ms. It then runs
     * switchVertical while the list is invisible, and fades the list back in from 20 dp lower over
     * 300 ms.
     */
    private fun animateTabsSwitch(switchVertical: () -> Unit) {

        val animator = ObjectAnimator.ofPropertyValuesHolder(
            binding.root.findViewById<LinearLayout>(com.pelratra.android.R.id.searchField),
            PropertyValuesHolder.ofFloat(View.SCALE_X, SEARCH_FIELD_ANIMATION_SCALE),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, SEARCH_FIELD_ANIMATION_SCALE),
            PropertyValuesHolder.ofFloat(View.ALPHA, SEARCH_FIELD_ANIMATION_MIN_ALPHA)
        )
        // One repeat in REVERSE mode plays the pulse forward and then back, so the search field
        // ends at its original scale and alpha after 2 × 150 ms.
        animator.repeatCount = 1
        animator.repeatMode = ObjectAnimator.REVERSE
        animator.duration = FADE_OUT_ANIMATION_DURATION
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.start()

        val list = binding.root.findViewById<RecyclerView>(com.pelratra.android.R.id.list)
        val fadeOutAnimator =
            ObjectAnimator.ofFloat(list, View.ALPHA, 0f)
        fadeOutAnimator.duration = FADE_OUT_ANIMATION_DURATION
        fadeOutAnimator.addListener(object : AnimatorListenerAdapter() {
            // The content swap is tied to the end of the fade-out, so it never shows while the old
            // list is still visible. Android also calls onAnimationEnd after a cancel, so the swap
            // still happens.
            override fun onAnimationEnd(animation: Animator) {
                switchVertical.invoke()
            }
        })
        fadeOutAnimator.start()

        // Explicit start values make the list begin invisible and 20 dp lower, whatever alpha the
        // fade-out left it at.
        val fadeInAnimator = ObjectAnimator.ofPropertyValuesHolder(
            list,
            PropertyValuesHolder.ofFloat(
                View.TRANSLATION_Y,
                CONTENT_APPEARANCE_ANIMATION_TRANSLATION_Y.dpToPx(),
                0f
            ),
            PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)
        )
        fadeInAnimator.duration = FADE_IN_ANIMATION_DURATION
        // The delay equals the fade-out duration, so the fade-in starts at about the moment the
        // swap runs.
        fadeInAnimator.startDelay = FADE_OUT_ANIMATION_DURATION
        fadeInAnimator.interpolator = DecelerateInterpolator()
        fadeInAnimator.start()
    }

    /**
     * For a regionalized header without vertical text, the search field travels less than the tabs
     * by the tabs bottom padding. For example, a 120 px maxTranslation with 16 px padding gives
     * 104 px.
     */
    private fun getSearchFieldMaxTranslation(maxTranslation: Float) =
        if (viewModel.isRegionalizedHeader && !viewModel.useVerticalText)
            maxTranslation - getDimensionPixels(R.dimen.front_door_tabs_bottom_padding)
        else
            maxTranslation

    /**
     * Deferred until the app bar is laid out, so the measured heights read by the listener are
     * real. Any listener from an earlier call is removed first.
     */
    private fun setupAppBarBehaviour() {
        binding.appBar.executeWhenLaidOut {
            offSetListener?.let {
                binding.appBar.removeOnOffsetChangedListener(it)
            }
            offSetListener = object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                    // Skips the work when the fragment is no longer attached, since the work reads
                    // resources through maxTranslation.
                    if (isAdded) {
                        val tabsHeight = binding.tabs.measuredHeight
                        // The stub toolbar stays on screen, so only the rest of the app bar
                        // scrolls. After the first tabsHeight pixels, progressDistanceHeight is
                        // what remains to scroll.
                        val viewportHeight =
                            binding.appBar.measuredHeight - binding.stubToolbar.measuredHeight
                        val progressDistanceHeight = viewportHeight - tabsHeight

                        // The first tabsHeight pixels of scroll leave the header at rest. Example:
                        // tabsHeight 100, progressDistanceHeight 400 and offset -150 give shift 50
                        // and progress 0.125. Icons then get alpha 1 - min(3 × 0.125, 1) = 0.625
                        // and collapsed icons get min(6 × 0.125, 1) = 0.75. At offset -300 the
                        // progress is 0.5, so both products reach the cap of 1.
                        if (abs(verticalOffset) > tabsHeight) {
                            // Local copy, so the getter's resource lookup runs once per callback.
                            val maxTranslation = maxTranslation
                            val shift = (abs(verticalOffset) - tabsHeight).toFloat()
                            val progress = shift / progressDistanceHeight

                            // Regular icons fade out at three times the progress rate, and
                            // collapsed icons fade in at six times. Both are capped at 1 so alpha
                            // stays within 0..1.
                            val collapsedTabIconProgress = min(TABS_FADE_OUT_FACTOR * progress, 1f)
                            val expandedTabIconProgress = min(TABS_FADE_IN_FACTOR * progress, 1f)

                            binding.tabs.getTabViews().forEach { tab ->
                                tab.getIcon().alpha = 1 - collapsedTabIconProgress
                                tab.getCollapsedIcon().alpha = expandedTabIconProgress
                            }
                            binding.tabs.translationY = progress * maxTranslation
                            if (viewModel.isRegionalizedHeader) {
                                binding.searchField.translationY = progress * getSearchFieldMaxTranslation(maxTranslation)
                                binding.heroImageWrapper?.heroImage?.alpha = 1 - collapsedTabIconProgress
                            }
                        } else {
                            binding.tabs.getTabViews().forEach { tab ->
                                tab.getIcon().alpha = 1f
                                tab.getCollapsedIcon().alpha = 0f
                            }
                            binding.tabs.translationY = 0f
                            if (viewModel.isRegionalizedHeader) {
                                binding.searchField.translationY = 0f
                                binding.heroImageWrapper?.heroImage?.alpha = 1f
                            }
                        }
                    }
                }
            }
            binding.appBar.addOnOffsetChangedListener(offSetListener)
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it is dropped when the view is destroyed.
     * This must run after the view exists, and it is called once from onActivityCreated.
     */
    private fun setupCommands() {
        viewModel.openLoginScreenCommand.observe(viewLifecycleOwner, Observer {
            val vestigoActivityInfo = viewModel.vestigoActivityInfo
            startActivity(LoginSignupActivity.newIntent(requireContext(), LoginSignupVariant.SIGN_UP, vestigoActivityInfo.verticalName, vestigoActivityInfo.pageType, vestigoActivityInfo.pageSubtype, vestigoActivityInfo.uri))
        })
        viewModel.openProfileScreenCommand.observe(viewLifecycleOwner, Observer {
            startActivity(Intent(context, ProfileActivity::class.java))
        })
        viewModel.openDrawerCommand.observe(viewLifecycleOwner, Observer {
            (activity as BaseActivity).openDrawer()
        })
        viewModel.openExploreCommand.observe(viewLifecycleOwner, Observer {
            ExploreMapActivity.launch(requireContext())
        })
        viewModel.openFlightTrackerCommand.observe(viewLifecycleOwner, Observer {
            FlightTrackerSearchActivity.buildTaskStack(context).startActivities()
        })
        viewModel.openBagScannerCommand.observe(viewLifecycleOwner, Observer {
            ArBaggageScanner2(KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java)).trackOpen()
            ArBaggageActivity.start(requireContext(), buildConfigHelper.isKayak || buildConfigHelper.isCheckfelix, false)
        })
        // Persists the request before handing the same request to the navigator; the details event
        // below does the same.
        viewModel.nearbyHotelsPromo.findMoreHotelsLiveEvent.observe(viewLifecycleOwner, Observer {
            staysSearchParamsManager.persistHotelRequest(context!!, it, false)
            nearbyHotelsDelegate.startResultsActivity(it)
        })
        viewModel.nearbyHotelsPromo.navigateToHotelDetailsLiveEvent.observe(viewLifecycleOwner, Observer {
            staysSearchParamsManager.persistHotelRequest(context!!, it!!, false)
            nearbyHotelsDelegate.openHotelDetails(it)
        })
        viewModel.nearbyHotelsPromo.showNoInternetDialogCommand.observe(viewLifecycleOwner, Observer {
            nearbyHotelsDelegate.showNoInternetDialog()
        })
        viewModel.searchByPropertyTypePromo.itemClickEvent.observe(viewLifecycleOwner, Observer {
            // The clicked view is used only for its context. The property type travels as an extra
            // under a literal key, so the search form must read the same literal.
            val (view, propertyType) = it
            startActivity(FrontDoorActivityHelper.getSearchFormIntent(view.context, Vertical.HOTELS).apply { putExtra("FrontDoorActivityHelper.EXTRA_STAYS_PROPERTY_TYPE", propertyType) })
        })

        viewModel.searchByCarTypePromo.itemClickEvent.observe(viewLifecycleOwner, Observer {
            // Item clicks and see-all clicks build the same cars search-form intent, with the
            // class list converted by toArrayList because Intent parcelable list extras take an
            // ArrayList.
            val (view, carClasses) = it
            startActivity(FrontDoorActivityHelper.getSearchFormIntent(view.context, Vertical.CARS)
                    .putParcelableArrayListExtra("FrontDoorActivityHelper.EXTRA_CARS_CLASS_TYPE", carClasses.toArrayList()))
        })
        viewModel.searchByCarTypePromo.seeAllClickEvent.observe(viewLifecycleOwner, Observer {
            val (view, carClasses) = it
            startActivity(FrontDoorActivityHelper.getSearchFormIntent(view.context, Vertical.CARS).apply {
                putParcelableArrayListExtra("FrontDoorActivityHelper.EXTRA_CARS_CLASS_TYPE", carClasses.toArrayList())
            })
        })

        viewModel.recentSearchesViewModel.recentFlightSearchItemClickedCommand.observe(viewLifecycleOwner, Observer {
            startActivity(FlightSearchFormActivity.createIntentWithRequest(requireContext(), it))
        })
        viewModel.recentSearchesViewModel.recentHotelSearchItemClickedCommand.observe(viewLifecycleOwner, Observer {
            startActivity(HotelSearchFormActivity.createIntentWithRequest(requireContext(), it))
        })
        viewModel.recentSearchesViewModel.recentCarSearchItemClickedCommand.observe(viewLifecycleOwner, Observer {
            startActivity(CarSearchFormActivity.createIntentWithRequest(requireContext(), it))
        })
        viewModel.recentSearchesViewModel.recentSearchSeeAllCommand.observe(viewLifecycleOwner, Observer {
            startActivity(Intent(requireContext(), AccountHistoryActivity::class.java))
        })
        // Flight and package forms are prefilled from viewModel.flightOrigin; packages converts
        // the origin only when it is non-null. Any other vertical throws IllegalArgumentException.
        viewModel.openSearchFormCommand.observe(viewLifecycleOwner, Observer {
            when (it) {
                SearchVertical.FLIGHTS -> startActivity(FlightSearchFormActivity.createIntentForFrontDoor(requireContext(), viewModel.flightOrigin))
                SearchVertical.HOTELS -> startActivity(HotelSearchFormActivity.createIntentForFrontDoor(requireContext()))
                SearchVertical.CARS -> startActivity(CarSearchFormActivity.createIntentForFrontDoor(requireContext()))
                SearchVertical.PACKAGES -> startActivity(PackageSearchFormActivity.createIntentForFrontDoor(requireContext(), viewModel.flightOrigin?.let { PackageSearchOriginParams.from(it) }))
                else -> throw IllegalArgumentException("Unsupported search vertical: $it")
            }
        })
        // The command carries the tab change itself, and animateTabsSwitch runs it only once the
        // list has faded out.
        viewModel.switchTabCommand.observe(viewLifecycleOwner, Observer { innerAction ->
            animateTabsSwitch {
                innerAction.invoke()
            }
        })
        viewModel.flightDealsViewModel.showTermsAndConditionsDialogCommand.observe(viewLifecycleOwner, Observer {
            showFlightDealsTermsAndConditionsDialog()
        })

        viewModel.roadTripsDiscoveryViewModel.openGuideCommand.observe(viewLifecycleOwner, openGuideCommandObserver)
        viewModel.guidesDiscoveryViewModel.openGuideCommand.observe(viewLifecycleOwner, openGuideCommandObserver)

        viewModel.roadTripsDiscoveryViewModel.openRoadTripsFDCommand.observe(viewLifecycleOwner, Observer {
            startActivity(GuidesFrontDoorActivity.getRoadTripsFrontDoor(requireActivity()))
        })

        viewModel.roadTripsDiscoveryViewModel.openRoadTripsFDLikedTabCommand.observe(viewLifecycleOwner, openGuideFDLikedTabObserver)
        viewModel.guidesDiscoveryViewModel.openGuideFDCommand.observe(viewLifecycleOwner, Observer {
            startActivity(Intent(requireContext(), GuidesFrontDoorActivity::class.java))
        })
        viewModel.guidesDiscoveryViewModel.openGuideFDLikedTabCommand.observe(viewLifecycleOwner, openGuideFDLikedTabObserver)

        viewModel.roadTripsDiscoveryViewModel.roadTripSnackbarActionCommand.observe(viewLifecycleOwner, guideSnackbarActionObserver)
        viewModel.guidesDiscoveryViewModel.guideSnackbarActionCommand.observe(viewLifecycleOwner, guideSnackbarActionObserver)

        // Both discovery view models share one login observer, and onActivityResult reports the
        // outcome back to both.
        viewModel.roadTripsDiscoveryViewModel.loginCommand.observe(viewLifecycleOwner, loginCommandObserver)
        viewModel.guidesDiscoveryViewModel.loginCommand.observe(viewLifecycleOwner, loginCommandObserver)

        viewModel.frontDoorMediaCarousel.clickEvent.observe(viewLifecycleOwner, Observer {
            startActivity(WebViewActivity.getIntent(requireContext(), null, it, true, true))
        })
        // An explicit true is passed here, while onNoUserPromptsShown uses the method's default
        // argument.
        viewModel.showCashbackOnboardingCommand.observe(viewLifecycleOwner, Observer {
            cashbackOnboardingManager.showCashbackOnboardingIfAppropriate(true)
        })
        // The cashback manager emits actions that need an Activity, and each one gets the host
        // activity when it is delivered.
        cashbackOnboardingManager.doWithActivity.observe(viewLifecycleOwner, Observer { action ->
            action.invoke(requireActivity())
        })

        // Only the regionalized header reacts. After a forced update it re-runs
        // setupAppBarBehaviour, so the offset listener is replaced and measures the re-laid-out
        // app bar.
        viewModel.signInOrOutCommand.observe(viewLifecycleOwner, Observer {
            if (viewModel.isRegionalizedHeader) {
                viewModel.update(true)
                setupAppBarBehaviour()
            }
        })

        // Any change delivered by the preferences LiveData forces a view model update.
        KoinJavaComponent.get<AppPreferences>(AppPreferences::class.java).observe(viewLifecycleOwner, Observer {
            viewModel.update(true)
        })
    }

    private fun showFlightDealsTermsAndConditionsDialog() {
        AlertDialogBuilder.Builder(requireActivity())
                .setTitle(R.string.FRONT_DOOR_FLIGHT_DEALS_TERMS_AND_CONDITIONS_TITLE)
                .setMessage(getString(R.string.FRONT_DOOR_FLIGHT_DEALS_TERMS_AND_CONDITIONS_EXPLANATION, getString(R.string.BRAND_NAME)))
                .setPositiveButton(R.string.OK, null)
                .create()
                .show()
    }

    /**
     * Binding the lifecycle owner and the view model variable comes first, so the layout observes
     * data before commands start arriving.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.setLifecycleOwner(viewLifecycleOwner)
        // data binding variable id of the view model
        binding.setVariable(101, viewModel)
        // A vertical passed by the launching intent preselects a tab; the extra must be a
        // SearchVertical, or the cast throws.
        activity?.intent?.getSerializableExtra("FrontDoorActivityHelper.EXTRA_SEARCH_VERTICAL")?.let {
            viewModel.setSelectedVertical(it as SearchVertical)
        }
        // Reapplies the header values from onSaveInstanceState once the tabs are laid out. The
        // alphas saved from the first tab go to every tab, which matches how the offset listener
        // treats all tabs alike.
        savedInstanceState?.let {
            binding.tabs.executeWhenLaidOut {
                binding.tabs.getTabViews().forEach { tab ->
                    tab.getIcon().alpha = it.getFloat(KEY_TABS_ICONS_ALPHA)
                    tab.getCollapsedIcon().alpha = it.getFloat(KEY_TABS_COLLAPSED_ICONS_ALPHA)
                }
                binding.tabs.translationY = it.getFloat(KEY_TABS_TRANSLATION_PROGRESS)
                if (viewModel.isRegionalizedHeader) {
                    binding.searchField.translationY = it.getFloat(SEARCH_FIELD_TRANSLATION_PROGRESS)
                }
            }
        }
        setupCommands()
        setupAppBarBehaviour()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A login result always notifies guides through onUserSignedIn, while road trips are told
        // success or failure by the result code. A home airport change is handled only on
        // RESULT_OK.
        if (requestCode == loginActivityRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.roadTripsDiscoveryViewModel.onLoginSuccessful()
            } else {
                viewModel.roadTripsDiscoveryViewModel.onLoginUnsuccessful()
            }
            viewModel.guidesDiscoveryViewModel.onUserSignedIn()
        } else if (resultCode == Activity.RESULT_OK && requestCode == getIntResource(R.integer.REQUEST_HOME_AIRPORT_CHANGED)) {
            viewModel.explorePromo.handleHomeAirportChange(data)
        }

        // Runs for every result, including the ones handled above.
        cashbackOnboardingManager.onActivityResult(requestCode, resultCode, data)
    }

    fun onCashbackOptinSelected() {
        cashbackOnboardingManager.onCashbackOptinSelected()
    }

    fun onCashbackOptinSuccessful() {
        viewModel.updateCashbackPromo()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.front_door_fragment, container, false)
        // Below API 23 the root view gets fitsSystemWindows in code.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.root.fitsSystemWindows = true
        }
        return binding.root
    }

    fun onLogout() {
        viewModel.update(true)
    }

    fun onNoUserPromptsShown() {
        cashbackOnboardingManager.showCashbackOnboardingIfAppropriate()
    }

    /**
     * Paired with onResume, so the receiver is registered only while the fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(accountPreferencesReceiver)
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter("AccountPreferencesService.ACTION_ACCOUNT_PREFERENCES_BROADCAST")
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(accountPreferencesReceiver, filter)

        // Resume calls update(false), while broadcasts, preference changes, logout and sign-in
        // changes call update(true).
        viewModel.update(false)
    }

    /**
     * Only the first tab's icon alphas are saved, so at least one tab view must exist or first()
     * throws. The search field offset is always saved but restored only for a regionalized header.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.tabs.getTabViews().first().getIcon().let { outState.putFloat(KEY_TABS_ICONS_ALPHA, it.alpha) }
        binding.tabs.getTabViews().first().getCollapsedIcon().let { outState.putFloat(KEY_TABS_COLLAPSED_ICONS_ALPHA, it.alpha) }
        outState.putFloat(KEY_TABS_TRANSLATION_PROGRESS, binding.tabs.translationY)
        outState.putFloat(SEARCH_FIELD_TRANSLATION_PROGRESS, binding.searchField.translationY)
    }

    /**
     * Tracks a vertical view unless the host activity's class name equals the monitor's last
     * paused activity; a null on either side always tracks. For example, if this same activity was
     * the one last paused, the start is not tracked again.
     */
    override fun onStart() {
        super.onStart()
        val activityName = activity?.javaClass?.name
        val lastActivity = vestigoActivityMonitor.lastPausedActivity
        if (activityName == null || lastActivity == null || activityName != lastActivity) {
            viewModel.trackVerticalViewEvent()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * An inner class so it can reach the fragment's viewModel; any broadcast matching the filter
     * forces an update.
     */
    inner class AccountPreferencesReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.update(true)
        }
    }

    /**
     * A one-element list is copied into a new ArrayList. Lists of any other size are cast, so they
     * must already be ArrayList instances.
     */
    private fun List<CarClassType>.toArrayList(): ArrayList<CarClassType> = if (size == 1) ArrayList(this) else this as ArrayList<CarClassType>

    companion object {
        // Durations are in milliseconds; the fade-in starts after the full fade-out.
        const val FADE_OUT_ANIMATION_DURATION = 150L
        const val FADE_IN_ANIMATION_DURATION = 300L
        // In dp, converted with dpToPx when the fade-in is built.
        const val CONTENT_APPEARANCE_ANIMATION_TRANSLATION_Y = 20
        const val KEY_TABS_ICONS_ALPHA = "FrontDoorFragment.KEY_TABS_ICONS_ALPHA"
        const val KEY_TABS_COLLAPSED_ICONS_ALPHA = "FrontDoorFragment.KEY_TABS_COLLAPSED_ICONS_ALPHA"
        const val KEY_TABS_TRANSLATION_PROGRESS = "FrontDoorFragment.KEY_TABS_TRANSLATION_PROGRESS"
        const val SEARCH_FIELD_TRANSLATION_PROGRESS = "FrontDoorFragment.SEARCH_FIELD_TRANSLATION_PROGRESS"
        // Multipliers on scroll progress: regular tab icons are fully faded at a progress of 1/3,
        // and collapsed icons are fully shown at 1/6.
        const val TABS_FADE_OUT_FACTOR = 3f
        const val TABS_FADE_IN_FACTOR = 6f
        const val SEARCH_FIELD_ANIMATION_MIN_ALPHA = 0.5f
        const val SEARCH_FIELD_ANIMATION_SCALE = 0.98f
    }
}
