/*
 * Runs the hotel search form screen: it inflates a data-bound layout, attaches a view model built
 * from the host activity's intent extras, and turns the view model's command LiveData into
 * navigation such as the date picker, guest and property type bottom sheets, closing the screen
 * and launching a search. Public callbacks from bottom sheets, suggestion lists and history rows
 * are passed straight to the view model. Login and calendar results come back through
 * onActivityResult. Location permission flows go through the shared permissionsDelegate, which is
 * also handed to the view model. onCreateView must run before onActivityCreated, because the
 * latter needs the binding.
 */
package com.pelratra.android.frontdoor.searchforms.hotel

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.pelratra.android.ResourceIds
import com.pelratra.android.account.history.model.AccountHistoryHotelSearch
import com.pelratra.android.account.history.model.SearchValidity
import com.pelratra.android.common.PermissionHandler
import com.pelratra.android.common.PermissionsRequestBundle
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.decoration.EditTextEvents
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.dateselector.DateSelectorActivity
import com.pelratra.android.dateselector.DatePickerResultIntents
import com.pelratra.android.dateselector.hotels.HotelDateSelector
import com.pelratra.android.explore.ExploreMapActivity
import com.pelratra.android.frontdoor.commands.FrontDoorBaseFragment
import com.pelratra.android.frontdoor.bottomsheets.GuestsBottomSheet
import com.pelratra.android.frontdoor.bottomsheets.PropertyTypeOptionsBottomSheet
import com.pelratra.android.hotels.search.controller.HotelSearchController
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.login.LoginSignupVariant
import com.pelratra.android.preferences.server.ServerPreferenceBase
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.HotelsPTCData
import com.pelratra.android.serverproperties.StaysPropertyType
import com.pelratra.android.smarty.SmartyActivity
import com.pelratra.android.smarty.SmartyKind
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.smarty.net.po.PopularDestinationResult
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import com.pelratra.android.streamingsearch.params.SearchRequestListener
import com.pelratra.android.streamingsearch.results.details.hotel.HotelResultDetailsActivity
import com.pelratra.android.streamingsearch.results.list.StreamingSearchIntents
import com.pelratra.android.streamingsearch.results.list.common.SaveResultListener
import com.pelratra.android.streamingsearch.results.list.hotel.HotelSearchResultsActivity
import com.pelratra.android.streamingsearch.service.SearchTimings
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.TrackingEvents2
import com.pelratra.android.tracking.events.ExpiredSearchTracker
import app.rx.SchedulersProvider
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

class HotelSearchFormFragment : FrontDoorBaseFragment() {

    /**
     * The factory reads two parcelable extras from the activity intent, which are null when
     * absent, and casts the host to HotelSearchFormActivity. Any other host throws
     * ClassCastException the first time viewModel is accessed.
     */
    private val viewModel: HotelSearchFormViewModel by viewModel {
        val intent = requireActivity().intent
        parametersOf(
            intent.getParcelableExtra<HotelSearchRequest>("FrontDoorActivityHelper.EXTRA_HOTEL_REQUEST"),
            intent.getParcelableExtra<StaysPropertyType>("FrontDoorActivityHelper.EXTRA_STAYS_PROPERTY_TYPE"),
            (activity as HotelSearchFormActivity).autoFocusLocation(),
        )
    }

    private val permissionsDelegate: PermissionHandler by inject()
    private val schedulersProvider: SchedulersProvider by inject()
    private val searchParamsManager: SearchRequestListener by inject()

    /**
     * Assigned in onCreateView. Any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ViewDataBinding

    fun onLoginClicked() {
        TrackingEvents2.onSignInClick()
        LoginSignupActivity.showLoginSignup(activity, LoginSignupVariant.LOG_IN)
    }

    /**
     * Receives the guest sheet's result and copies adults, children, rooms and child ages into the
     * view model in one call.
     */
    fun onGuestsUpdated(ptcData: HotelsPTCData) {
        viewModel.updateSearchOptions(ptcData.adultCount, ptcData.childCount, ptcData.roomCount, ptcData.childAges)
    }

    /**
     * The view model's location fetch is passed as the action to run under location permission.
     * The explanation text is the hotel kind's permission string, formatted with the brand name.
     * onRequestPermissionsResult passes this method back in, so it can run again after the
     * permission dialog.
     */
    private fun fetchUsersLocation() {
        permissionsDelegate.doWithLocationPermission(
            this,
            { viewModel.fetchUsersLocation() },
            getString(SmartyKind.HOTEL.permissionExplanationRes, getString(R.string.BRAND_NAME)),
        )
    }

    private fun openDatePicker(dateViewModel: HotelDateSelector) {
        val intent = DateSelectorActivity.getActivityIntent(context, dateViewModel)
        // The picker is started from the activity, not the fragment, so its result reaches the
        // activity's onActivityResult. The calendar branch below only sees it if the activity
        // passes it on.
        requireActivity().startActivityForResult(intent, getIntResource(R.integer.REQUEST_HOTEL_CALENDAR_PICKER))
    }

    private fun openPropertyTypeOptions(view: View, propertyTypes: List<StaysPropertyType>) {
        // When the view's context cannot be cast to BaseActivity, the chain yields null and no
        // sheet is shown.
        ContextUtils.castContextTo(view.context, BaseActivity::class.java)?.supportFragmentManager?.let { fragmentManager ->
            PropertyTypeOptionsBottomSheet.show(fragmentManager, propertyTypes)
        }
    }

    private fun openSearchOptions(ptcData: HotelsPTCData) {
        // requireFragmentManager throws if the fragment is not attached when the command arrives.
        requireFragmentManager().let { GuestsBottomSheet.show(it, ptcData) }
    }

    private fun setupObservers() {
        // Each text change in the location field is turned into a String and delivered to the view
        // model on the main scheduler. Errors are logged instead of crashing. The subscription is
        // registered through addSubscription.
        val location: EditText = binding.root.findViewById(ResourceIds.ViewIds.location)
        addSubscription(
            EditTextEvents.textChanges(location)
                .map { it.toString() }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({ viewModel.onSmartyTextChange(it) }, RxUtils.rx3LogExceptions())
        )
    }

    fun onSmartyLocationItemClicked(smartyLocation: SmartyResultBase, loggingMode: SmartyActivity.LoggingMode, itemIndex: Int?) {
        viewModel.onSmartyLocationItemClicked(smartyLocation, loggingMode, itemIndex)
    }

    private fun startActivityWithCustomInterstitial(intent: Intent) {
        StreamingSearchIntents.addCircularRevealExtras(intent, binding.root.findViewById(ResourceIds.ViewIds.transitionTarget))
        startActivity(intent)
    }

    /**
     * Chooses the target screen from the request: a location that is null or has no hotelId opens
     * the results list, while a location with a hotelId opens that hotel's details page directly.
     * Both intents use SINGLE_TOP|CLEAR_TOP, so a running instance is reused and the activities
     * above it are cleared. The pending Vestigo batch is flushed before launch. The component id,
     * expiry tracker and timing mark are updated after launch.
     */
    private fun startSearch(request: HotelSearchRequest) {
        flushVestigoBatch()
        val intent: Intent
        val location = request.location
        if (location == null || location.hotelId == null) {
            // Before the list opens, the shared controller is idled unless it is running an
            // instasearch.
            KoinJavaComponent.get<HotelSearchController>(HotelSearchController::class.java).idleIfNotPerformingInstasearch()
            intent = Intent(activity, HotelSearchResultsActivity::class.java)
            intent.putExtra("HotelSearchResultsActivity.EXTRA_HOTEL_REQUEST", request)
            intent.putExtra("PhoenixSearchResultsActivity.EXTRA_SHOW_INTERSTITIAL", true)
            intent.flags = FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP
            // Momondo builds use a circular reveal from the transition target. Other builds use a
            // shared scene transition bundle built from the same view.
            if (buildConfigHelper.isMomondo) {
                startActivityWithCustomInterstitial(intent)
            } else {
                startActivity(
                    intent,
                    SaveResultListener.getSceneTransitionBundle(activity, binding.root.findViewById(ResourceIds.ViewIds.transitionTarget)),
                )
            }
        } else {
            intent = HotelResultDetailsActivity.buildIntentWithFilterTransferOption(requireContext(), request, false)
            intent.flags = FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP
            if (buildConfigHelper.isMomondo) {
                startActivityWithCustomInterstitial(intent)
            } else {
                // On non-Momondo builds the details page opens with no transition extras.
                startActivity(intent)
            }
        }
        searchParamsManager.invalidateComponentId()
        ExpiredSearchTracker.onSearchSubmitted()
        SearchTimings.markSearchStart()
    }

    fun handleCurrentLocationClicked() {
        TrackingEvents2.onCurrentLocationSelected()
        fetchUsersLocation()
    }

    fun clearUsersRecentLocation() {
        TrackingEvents2.onRecentLocationCleared()
        viewModel.clearUsersRecentLocation()
    }

    fun onPopularHotelDestinationClicked(hotelDestination: PopularDestinationResult) {
        viewModel.onPopularHotelDestinationClicked(hotelDestination)
    }

    fun onExploreOptionClicked() {
        TrackingEvents2.onExploreOptionSelected()
        val activity = requireActivity()
        ExploreMapActivity.launch(activity)
        // The form activity finishes after launching the explore map, so Back does not return to
        // it.
        activity.finish()
    }

    fun clearUsersSearchHistory() {
        TrackingEvents2.onSearchHistoryCleared()
        viewModel.clearUsersSearchHistory()
    }

    fun onSearchHistoryItemClicked(historyItem: SearchValidity) {
        // Unchecked cast: any history item that is not an AccountHistoryHotelSearch throws
        // ClassCastException here.
        viewModel.onSearchHistoryItemClicked(historyItem as AccountHistoryHotelSearch)
    }

    fun onPropertyTypesUpdated(propertyTypes: List<StaysPropertyType>) {
        // postValue lets the caller be on any thread. The new list is applied on the main thread
        // afterwards.
        viewModel.propertyTypes.postValue(propertyTypes)
    }

    override fun onActivityCreated(savedState: Bundle?) {
        super.onActivityCreated(savedState)

        viewModel.permissionsDelegate = permissionsDelegate
        // Setting the lifecycle owner lets LiveData bound in the layout update the views. Every
        // observer below uses viewLifecycleOwner, so each is removed when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        // binding variable id of the view model
        binding.setVariable(101, viewModel)
        viewModel.showKeyboardCommand.observe(viewLifecycleOwner) {
            (activity as BaseActivity).currentFocus?.let {
                ViewUtils.showSoftKeyboard(it)
            }
        }
        viewModel.hideKeyboardCommand.observe(viewLifecycleOwner) {
            (activity as BaseActivity).hideKeyboard()
        }
        viewModel.openDatePickerCommand.observe(viewLifecycleOwner) {
            openDatePicker(it)
        }
        viewModel.openSearchOptionsCommand.observe(viewLifecycleOwner) {
            openSearchOptions(it)
        }
        viewModel.openPropertyTypeOptionsCommand.observe(viewLifecycleOwner) {
            openPropertyTypeOptions(it.first, it.second)
        }
        viewModel.closeCommand.observe(viewLifecycleOwner) {
            requireActivity().onBackPressed()
        }
        // The search starts only inside doIfOnline, so an offline tap does not launch the results
        // or details screen.
        viewModel.startSearchCommand.observe(viewLifecycleOwner) { request ->
            doIfOnline { startSearch(request) }
        }
        // Any change to the server preference refreshes the business trip switch, which onResume
        // also does.
        KoinJavaComponent.get<ServerPreferenceBase>(ServerPreferenceBase::class.java).observe(viewLifecycleOwner) {
            viewModel.updateBusinessTripSwitch()
        }

        // Runs after all command observers are attached. setupObservers comes last because it
        // reads the location field from the already bound root.
        viewModel.generateVestigoHotelSearchFormDataIfNeeded()

        setupObservers()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both branches require RESULT_OK, so cancelled or unmatched results are ignored. Request
        // codes come from integer resources and are compared at runtime.
        if (resultCode == RESULT_OK && requestCode == getIntResource(R.integer.REQUEST_LOGIN_SIGNUP)) {
            viewModel.onLogin()
        } else if (resultCode == RESULT_OK && requestCode == getIntResource(R.integer.REQUEST_HOTEL_CALENDAR_PICKER)) {
            // data is force-unwrapped, so an OK calendar result without an intent throws
            // NullPointerException.
            viewModel.updateDates(DatePickerResultIntents.getRangeStart(data!!), DatePickerResultIntents.getRangeEnd(data))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.hotel_search_form_fragment, container, false)
        // Below API 23 the root is set to fit system windows. From M onward the layout's own
        // setting stands.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.root.fitsSystemWindows = true
        }
        return binding.root
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val activity = activity as BaseActivity
        // The delegate gets fetchUsersLocation as its follow-up action, together with the raw
        // request code, permissions and grant results.
        permissionsDelegate.onRequestPermissionsResult(
            activity,
            PermissionsRequestBundle(
                { fetchUsersLocation() },
                requestCode = requestCode,
                permissions = permissions,
                grantResults = grantResults,
            ),
        )
    }

    override fun onResume() {
        super.onResume()

        val context = requireContext()
        // Runs on every resume: activity info, the permission delegate, the business trip switch
        // and the close icon are refreshed each time the screen returns.
        viewModel.generateActivityInfo(context)

        permissionsDelegate.onResume()
        viewModel.updateBusinessTripSwitch()
        viewModel.refreshCloseIconDrawable()

        // The reset flag is cleared before the params are restored, so each time the flag is set
        // leads to a single restore.
        if (SearchParamsStore.isResetHotelParams(context)) {
            SearchParamsStore.setResetHotelParams(context, false)
            viewModel.restoreSearchParams()
        }
    }
}
