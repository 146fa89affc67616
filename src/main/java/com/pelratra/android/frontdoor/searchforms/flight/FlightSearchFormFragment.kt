/*
 * Drives a flight search form whose state lives in FlightSearchFormViewModel, while this fragment
 * only turns the view model's commands into view work. onCreateView inflates the root binding.
 * onActivityCreated then attaches the view model and observes each command LiveData: keyboard,
 * date picker, bottom sheets, adding and removing leg views, closing and starting a search. Each
 * leg is inflated into the container with its own binding, and its origin and destination text
 * changes stream back to the view model. Activity results, permission results and the public
 * callbacks used by bottom sheets and lists all forward their values to view model update methods.
 */
package com.pelratra.android.frontdoor.searchforms.flight

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ScrollView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.pelratra.android.account.history.model.AccountHistoryFlightSearch
import com.pelratra.android.account.history.model.SearchValidity
import com.pelratra.android.appbase.tracking.vestigo.ComponentCategory
import com.pelratra.android.appbase.tracking.vestigo.ComponentIdUtil
import com.pelratra.android.common.PermissionHandler
import com.pelratra.android.common.PermissionsRequestBundle
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.core.decoration.EditTextEvents
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.databinding.FlightSearchParamsBinding
import com.pelratra.android.dateselector.DateSelectorActivity
import com.pelratra.android.dateselector.DatePickerResultIntents
import com.pelratra.android.explore.ExploreMapActivity
import com.pelratra.android.frontdoor.bottomsheets.FrontDoorBagsBottomSheet
import com.pelratra.android.frontdoor.bottomsheets.FrontDoorCabinClassBottomSheet
import com.pelratra.android.frontdoor.bottomsheets.FrontDoorStopsBottomSheet
import com.pelratra.android.frontdoor.bottomsheets.FrontDoorTravelersBottomSheet
import com.pelratra.android.frontdoor.commands.FrontDoorBaseFragment
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.login.LoginSignupVariant
import com.pelratra.android.preferences.server.ServerPreferenceBase
import com.pelratra.android.preferences.server.StringPreferenceBase
import com.pelratra.android.search.cabin.CabinClass
import com.pelratra.android.smarty.SmartyActivity
import com.pelratra.android.smarty.SmartyKind
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.smarty.net.po.PopularFlightDestination
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import com.pelratra.android.streamingsearch.params.ptc.PtcTotalPriceForLapInfantsDialog
import com.pelratra.android.streamingsearch.params.ptc.TravelerCountsDelegate
import com.pelratra.android.streamingsearch.results.filters.flight.stops.FlightStopsFilter
import com.pelratra.android.streamingsearch.results.list.StreamingSearchIntents
import com.pelratra.android.streamingsearch.results.list.common.SaveResultListener
import com.pelratra.android.streamingsearch.service.SearchTimings
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.TrackingEvents2
import com.pelratra.android.tracking.events.FlightTrackingEvents
import app.rx.SchedulersProvider
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * addSubscription, doIfOnline, addPendingAction, flushVestigoBatch, getIntResource and
 * buildConfigHelper are not declared here, so they come from FrontDoorBaseFragment or its
 * ancestors.
 */
class FlightSearchFormFragment : FrontDoorBaseFragment() {

    companion object {
        /**
         * Milliseconds to wait, through postDelayed, after new leg views are added before
         * scrolling the form to its end, so the scroll runs after those views are queued for
         * layout.
         */
        private const val BOTTOM_SCROLL_DELAY_MS = 300L
    }

    /**
     * Koin builds the view model lazily on first access with three parameters: the request from
     * the launching intent (null when the extra is absent), the host's autoFocusDestination flag
     * and its default origin. The cast means the host must be a FlightSearchFormActivity, or first
     * access throws ClassCastException.
     */
    private val viewModel: FlightSearchFormViewModel by viewModel {
        val flightRequest = requireActivity().intent.getParcelableExtra<StreamingFlightSearchRequest>("FrontDoorActivityHelper.EXTRA_FLIGHT_REQUEST")
        val activity = activity as FlightSearchFormActivity
        parametersOf(flightRequest, activity.autoFocusDestination(), activity.defaultFlightOrigin)
    }
    private val permissionsDelegate: PermissionHandler by inject()
    private val schedulersProvider: SchedulersProvider by inject()

    /**
     * Typed as the generic ViewDataBinding, so layout variables are set through setVariable. It is
     * assigned in onCreateView, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ViewDataBinding

    /**
     * Inflates one leg with attachToRoot true, so it is appended as the container's last child.
     * With suppressAnimation, the leg root's LayoutTransition is removed while the view model is
     * bound, so the leg's first values do not animate.
     */
    private fun addFlightView(flightViewModel: FlightSearchLegViewModel, suppressAnimation: Boolean) {
        val inflater = layoutInflater
        val container: ViewGroup = binding.root.findViewById<ViewGroup>(R.id.container)
        val legBinding = FlightSearchParamsBinding.inflate(inflater, container, true)

        val legParentAnimation = (legBinding.root as ViewGroup).layoutTransition
        if (suppressAnimation) {
            (legBinding.root as ViewGroup).layoutTransition = null
        }
        legBinding.lifecycleOwner = viewLifecycleOwner
        legBinding.viewModel = flightViewModel
        setupObservers(legBinding)

        if (suppressAnimation) {
            val binding: ViewGroup = legBinding.root as ViewGroup
            // The saved transition is restored in a post, which runs after the current message;
            // restoring it synchronously would re-enable it before the freshly bound leg is laid
            // out.
            binding.post { binding.layoutTransition = legParentAnimation }
        }
    }

    /**
     * The PendingAction runs viewModel.fetchUsersLocation only once the delegate has location
     * permission; the rationale text is the flight Smarty explanation formatted with the brand
     * name.
     */
    private fun fetchUsersLocation() {
        permissionsDelegate.doWithLocationPermission(this,
            PendingAction { viewModel.fetchUsersLocation() },
            getString(SmartyKind.FLIGHT.permissionExplanationRes, getString(R.string.BRAND_NAME)))
    }

    private fun setupObservers(cheddarFlightSearchParamsBinding: FlightSearchParamsBinding) {
        setupTextChangeObserver(true, cheddarFlightSearchParamsBinding.origin)
        setupTextChangeObserver(false, cheddarFlightSearchParamsBinding.destination)
    }

    /**
     * Every text change in the field is mapped to a String and delivered on the main thread to
     * onSmartyTextChange, tagged as origin or destination by isOrigin.
     */
    private fun setupTextChangeObserver(isOrigin: Boolean, textView: EditText) {
        addSubscription(EditTextEvents.textChanges(textView)
            .map { it.toString() }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({
                viewModel.onSmartyTextChange(it, isOrigin)
            }, RxUtils.rx3LogExceptions()))
    }

    /**
     * The batch is flushed before leaving the form. The interstitial intent clears the task stack.
     * Momondo builds animate a circular reveal from transitionTarget, while other builds pass a
     * scene transition bundle. After launch, the FLIGHTS component id is invalidated, the
     * submission is tracked and the search start time is marked.
     */
    private fun startSearch(request: StreamingFlightSearchRequest) {
        flushVestigoBatch()
        val context = requireContext()
        val searchIntent = StreamingSearchIntents.createInterstitialIntentToClearStack(context, request)
        if (buildConfigHelper.isMomondo) {
            StreamingSearchIntents.addCircularRevealExtras(searchIntent, binding.root.findViewById<View>(R.id.transitionTarget))
            startActivity(searchIntent)
        } else {
            startActivity(searchIntent, SaveResultListener.getSceneTransitionBundle(activity, binding.root.findViewById<View>(R.id.transitionTarget)))
        }
        KoinJavaComponent.get<ComponentIdUtil>(ComponentIdUtil::class.java).invalidateComponentId(ComponentCategory.FLIGHTS)
        FlightTrackingEvents.onSearchSubmitted(viewModel.getPageType(), request)
        SearchTimings.markSearchStart()
    }

    /**
     * The tracking event fires before the view model clears the data; the two methods below follow
     * the same order.
     */
    fun clearUsersRecentLocation() {
        TrackingEvents2.onRecentLocationCleared()
        viewModel.clearUsersRecentLocation()
    }

    fun clearUsersSearchHistory() {
        TrackingEvents2.onSearchHistoryCleared()
        viewModel.clearUsersSearchHistory()
    }

    fun handleCurrentLocationClicked() {
        TrackingEvents2.onCurrentLocationSelected()
        fetchUsersLocation()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        // binds the view model to the layout's data binding variable
        binding.setVariable(101, viewModel)

        viewModel.showKeyboardCommand.observe(viewLifecycleOwner, Observer {
            (activity as BaseActivity).currentFocus?.let { ViewUtils.showSoftKeyboard(it) }
        })
        viewModel.hideKeyboardCommand.observe(viewLifecycleOwner, Observer {
            (activity as BaseActivity).hideKeyboard()
        })
        viewModel.openDatePickerCommand.observe(viewLifecycleOwner, Observer {
            val intent = DateSelectorActivity.getActivityIntent(context, it)
            // Started from the activity, so the result is delivered to the activity;
            // onActivityResult below sees REQUEST_DATE_PICKER only when the activity passes it on.
            requireActivity().startActivityForResult(intent, getIntResource(R.integer.REQUEST_DATE_PICKER))
        })
        viewModel.closeCommand.observe(viewLifecycleOwner, Observer {
            requireActivity().onBackPressed()
        })
        // With suppressAnimation, the container's transition is removed and all existing legs are
        // cleared, so the list replaces the form: two flights leave exactly two legs. Without it,
        // the legs are appended, with animation, after the current ones.
        viewModel.addFlightViewsCommand.observe(viewLifecycleOwner, Observer { (flights, suppressAnimation, scrollToBottom) ->
            val parentAnimation: LayoutTransition? = binding.root.findViewById<ViewGroup>(R.id.container).layoutTransition
            if (suppressAnimation) {
                binding.root.findViewById<ViewGroup>(R.id.container).layoutTransition = null
                binding.root.findViewById<ViewGroup>(R.id.container).removeAllViews()
            }
            for (flightViewModel in flights) {
                addFlightView(flightViewModel, suppressAnimation)
            }
            if (scrollToBottom) {
                val scrollView: ScrollView = binding.root.findViewById<ScrollView>(R.id.scrollView)
                scrollView.postDelayed({ scrollView.fullScroll(View.FOCUS_DOWN) }, BOTTOM_SCROLL_DELAY_MS)
            }
            if (suppressAnimation) {
                binding.root.findViewById<ViewGroup>(R.id.container).apply { post { layoutTransition = parentAnimation } }
            }
        })
        // Removes count children starting at index; for example (1, 2) removes the second and
        // third legs, so indexes must match the container's child order.
        viewModel.removeFlightViewsCommand.observe(viewLifecycleOwner, Observer { (index, count) ->
            binding.root.findViewById<ViewGroup>(R.id.container).removeViews(index, count)
        })
        viewModel.selectTravelersCommand.observe(viewLifecycleOwner, Observer {
            FrontDoorTravelersBottomSheet.show(requireFragmentManager(), it)
        })
        viewModel.selectCabinClassCommand.observe(viewLifecycleOwner, Observer {
            FrontDoorCabinClassBottomSheet.show(requireFragmentManager(), it)
        })
        viewModel.selectBagsCommand.observe(viewLifecycleOwner, Observer {
            // The pair's first and second values are passed as the bottom sheet's two arguments.
            FrontDoorBagsBottomSheet.show(requireFragmentManager(), it.first, it.second)
        })
        viewModel.selectStopsCommand.observe(viewLifecycleOwner, Observer {
            FrontDoorStopsBottomSheet.show(requireFragmentManager(), it)
        })
        viewModel.startSearchCommand.observe(viewLifecycleOwner, Observer {
            // startSearch is wrapped in a PendingAction and handed to doIfOnline instead of being
            // called directly.
            doIfOnline(PendingAction {
                startSearch(it)
            })
        })

        // The emitted Boolean is ignored; each change of this preference only makes the view model
        // re-evaluate the business trip switch.
        KoinJavaComponent.get<ServerPreferenceBase>(ServerPreferenceBase::class.java).observe(viewLifecycleOwner, Observer<Boolean> {
            viewModel.updateBusinessTripSwitch()
        })

        // As above, any change of this preference re-evaluates whether the bags option is shown.
        KoinJavaComponent.get<StringPreferenceBase>(StringPreferenceBase::class.java).observe(viewLifecycleOwner, Observer<Boolean> {
            viewModel.updateBagsOptionVisibility()
        })

        // On recreation the view model keeps its legs but the views are new, so each leg is
        // rebuilt from viewModel.flights with animation. On a fresh start this block adds nothing.
        if (savedInstanceState != null) {
            viewModel.flights.forEach { flightViewModel ->
                addFlightView(flightViewModel, false)
            }
        }
        viewModel.generateVestigoFlightSearchFormDataIfNeeded()
    }

    /**
     * Results other than RESULT_OK are ignored. For the date picker, data!! throws if an OK result
     * arrives without an intent; otherwise the range start and end and both flex options go to
     * updateDates together.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == getIntResource(R.integer.REQUEST_LOGIN_SIGNUP)) {
            viewModel.onLogin()
        } else if (resultCode == Activity.RESULT_OK && requestCode == getIntResource(R.integer.REQUEST_DATE_PICKER)) {
            val startDate = DatePickerResultIntents.getRangeStart(data!!)
            val startFlexOption = DatePickerResultIntents.getDepartFlexOption(data)
            val endDate = DatePickerResultIntents.getRangeEnd(data)
            val endFlexOption = DatePickerResultIntents.getReturnFlexOption(data)
            viewModel.updateDates(startDate, startFlexOption, endDate, endFlexOption)
        }
    }

    fun onBagsCountUpdated(carryOnBagsCount: Int, checkedBagsCount: Int) {
        viewModel.updateBagsCount(carryOnBagsCount, checkedBagsCount)
    }

    fun onCabinClassUpdated(flightCabinClass: CabinClass) {
        viewModel.updateCabinClass(flightCabinClass)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.flight_search_form_fragment, container, false)
        // Only below API 23 (Marshmallow) is the root set to fit system windows.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.root.fitsSystemWindows = true
        }
        return binding.root
    }

    /**
     * Opens the explore map with the view model's deep link parameters, then finishes the host so
     * the form leaves the back stack. It does nothing when the fragment is detached.
     */
    fun onExploreOptionClicked() {
        TrackingEvents2.onExploreOptionSelected()
        activity?.let {
            it.startActivity(ExploreMapActivity.newIntent(it, viewModel.getExploreDeeplinkParams()))
            it.finish()
        }
    }

    fun onLoginClicked() {
        TrackingEvents2.onSignInClick()
        // A RESULT_OK under REQUEST_LOGIN_SIGNUP reaching onActivityResult makes the view model
        // run onLogin.
        LoginSignupActivity.showLoginSignup(activity, LoginSignupVariant.LOG_IN)
    }

    fun onPopularFlightDestinationClicked(flightDestination: PopularFlightDestination) {
        viewModel.onPopularFlightDestinationClicked(flightDestination)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // fetchUsersLocation is passed as the callback in the permissions bundle, together with
        // the raw request code, permissions and grant results.
        permissionsDelegate.onRequestPermissionsResult(activity as BaseActivity,
            PermissionsRequestBundle({ fetchUsersLocation() }, null, requestCode, permissions, grantResults))
    }

    override fun onResume() {
        super.onResume()
        // Context-dependent info and the business trip switch are refreshed on every resume. The
        // reset flag is cleared before the params are restored, so one request to reset causes
        // only one restore.
        viewModel.generateActivityInfo(requireContext())
        permissionsDelegate.onResume()
        viewModel.updateBusinessTripSwitch()
        viewModel.refreshCloseIconDrawable()
        if (SearchParamsStore.isResetFlightParams(context)) {
            SearchParamsStore.setResetFlightParams(context, false)
            viewModel.restoreSearchParams()
            viewModel.updateUI(false)
        }
    }

    fun onSearchHistoryItemClicked(historyItem: SearchValidity) {
        // The cast means only AccountHistoryFlightSearch items are accepted; any other
        // SearchValidity throws ClassCastException.
        viewModel.onSearchHistoryItemClicked(historyItem as AccountHistoryFlightSearch)
    }

    fun onSmartyLocationItemClicked(smartyLocation: SmartyResultBase, loggingMode: SmartyActivity.LoggingMode, itemIndex: Int?) {
        viewModel.onSmartyLocationItemClicked(smartyLocation, loggingMode, itemIndex)
    }

    fun onStopUpdated(stopsFilterType: FlightStopsFilter) {
        viewModel.updateStopsFilter(stopsFilterType)
    }

    /**
     * The new traveler params always reach the view model. When lapInfantsCount is above zero, for
     * example 1, the total price dialog for lap infants is also queued through addPendingAction;
     * with 0, no dialog is queued.
     */
    fun onTravelerCountsUpdated(travelerCounts: TravelerCountsDelegate) {
        travelerCounts.buildPtcParams().apply {
            viewModel.updatePtcParams(this)
            if (lapInfantsCount > 0) {
                addPendingAction(PendingAction {
                    PtcTotalPriceForLapInfantsDialog.showWith(parentFragmentManager)
                })
            }
        }
    }
}
