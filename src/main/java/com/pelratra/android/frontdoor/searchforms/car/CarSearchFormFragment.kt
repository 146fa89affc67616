/*
 * Runs a car search form: it inflates a data-bound layout, binds a Koin-built view model to it,
 * and turns the view model's LiveData commands into UI actions such as keyboard changes, the date
 * picker, bottom sheets, closing and starting the results screen. Text typed into the pickup and
 * drop-off fields streams to the view model as suggestion queries. Date picker and login results
 * come back through onActivityResult and are passed to the view model. onCreateView must set the
 * binding before onActivityCreated uses it, and the view model is only built on its first access
 * there.
 */
package com.pelratra.android.frontdoor.searchforms.car

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.ResourceIds
import com.pelratra.android.account.history.model.AccountHistoryCarSearch
import com.pelratra.android.account.history.model.SearchValidity
import com.pelratra.android.common.PermissionHandler
import com.pelratra.android.common.PermissionsRequestBundle
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.core.decoration.EditTextEvents
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.dateselector.DateSelectorActivity
import com.pelratra.android.dateselector.DatePickerResultIntents
import com.pelratra.android.dateselector.DateSelectorViewModel
import com.pelratra.android.explore.ExploreMapActivity
import com.pelratra.android.frontdoor.SearchByCarTypeRequest
import com.pelratra.android.frontdoor.bottomsheets.CarTypeOptionsBottomSheet
import com.pelratra.android.frontdoor.bottomsheets.DriverAgeBottomSheet
import com.pelratra.android.frontdoor.commands.FrontDoorBaseFragment
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.login.LoginSignupVariant
import com.pelratra.android.preferences.server.StringPreferenceBase
import com.pelratra.android.serverproperties.CarClassType
import com.pelratra.android.smarty.SmartyActivity
import com.pelratra.android.smarty.SmartyKind
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.params.AbsCarSearchParamsDelegate
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import com.pelratra.android.streamingsearch.results.list.StreamingSearchIntents
import com.pelratra.android.streamingsearch.results.list.common.SaveResultListener
import com.pelratra.android.streamingsearch.results.list.car.StreamingCarSearchResultsActivity
import com.pelratra.android.streamingsearch.service.SearchTimings
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.TrackingEvents2
import com.pelratra.android.tracking.events.CarTracking
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import app.rx.SchedulersProvider

class CarSearchFormFragment : FrontDoorBaseFragment() {

    private lateinit var binding: ViewDataBinding
    /**
     * Runs only when the view model is first created, reading the car request and car class types
     * from the host activity's intent; either may be null if the extra is absent, and the host
     * must be a CarSearchFormActivity or the cast throws.
     */
    private val parameters = {
        val request = requireActivity().intent.getParcelableExtra<StreamingCarSearchRequest>("FrontDoorActivityHelper.EXTRA_CAR_REQUEST")
        val carTypes = requireActivity().intent.getParcelableArrayListExtra<CarClassType>("FrontDoorActivityHelper.EXTRA_CARS_CLASS_TYPE")?.toList()
        val afpl = (activity as CarSearchFormActivity).autoFocusPickupLocation()

        parametersOf(request, carTypes, afpl)
    }
    /**
     * LazyThreadSafetyMode.NONE relies on every access coming from the main thread, which holds
     * for the lifecycle callbacks and LiveData observers that use it here.
     */
    private val viewModel: CarSearchFormViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<CarSearchFormViewModel>(parameters = parameters) }
    private val permissionsDelegate: PermissionHandler by lazy(LazyThreadSafetyMode.NONE) { get<PermissionHandler>() }
    private val schedulersProvider: SchedulersProvider by lazy(LazyThreadSafetyMode.NONE) { get<SchedulersProvider>() }

    /**
     * The location fetch is wrapped as a PendingAction so the permission handler can run it once
     * location permission is held; onRequestPermissionsResult passes this same method as the
     * follow-up after a permission dialog.
     */
    private fun fetchUsersLocation() {
        val pendingAction = PendingAction { viewModel.fetchUsersLocation() }
        val explanation = getString(SmartyKind.CAR.permissionExplanationRes, getString(R.string.BRAND_NAME))
        permissionsDelegate.doWithLocationPermission(this, pendingAction, explanation)
    }

    private fun openCarTypeOptions(anchorView: View, carTypes: List<CarClassType>, request: SearchByCarTypeRequest?) {
        // If the view's context cannot be cast to BaseActivity, the safe calls skip the sheet and
        // nothing is shown.
        ContextUtils.castContextTo(anchorView.context, BaseActivity::class.java)?.supportFragmentManager?.let {
            CarTypeOptionsBottomSheet.show(it, carTypes, request)
        }
    }

    private fun openDatePicker(dateSelectorViewModel: DateSelectorViewModel) {
        // Started from the activity with the REQUEST_DATE_PICKER code, which is the code the
        // second branch of onActivityResult matches before reading dates.
        requireActivity().startActivityForResult(
                DateSelectorActivity.getActivityIntent(context, dateSelectorViewModel),
                getIntResource(R.integer.REQUEST_DATE_PICKER)
        )
    }

    private fun openSearchOptions(driverAge: Int?) {
        DriverAgeBottomSheet.show(requireFragmentManager(), driverAge)
    }

    private fun setupObservers() {
        setupTextChangeObserver(true, binding.root.findViewById(ResourceIds.id.pickup))
        setupTextChangeObserver(false, binding.root.findViewById(ResourceIds.id.dropoff))
    }

    /**
     * Each text change is mapped to a String and delivered on the main scheduler, so the view
     * model is called on the main thread; the flag tells it whether the query came from the pickup
     * field (true) or the drop-off field (false).
     */
    private fun setupTextChangeObserver(isPickupDestination: Boolean, editText: EditText) {
        addSubscription(EditTextEvents.textChanges(editText)
                .map { it.toString() }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                        { query -> viewModel.onSmartyTextChange(query, isPickupDestination) },
                        RxUtils.rx3LogExceptions()
                )
        )
    }

    /**
     * Flushes pending tracking batches before leaving the form, then opens the results screen;
     * CLEAR_TOP with SINGLE_TOP reuses a results activity already on the back stack instead of
     * stacking a new one.
     */
    private fun startSearch(request: StreamingCarSearchRequest) {
        flushVestigoBatch()
        val intent = StreamingCarSearchResultsActivity.newIntent(request, context)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // Both branches animate from the same transitionTarget view: one through circular-reveal
        // extras on the intent, the other through a scene-transition options bundle.
        if (buildConfigHelper.isMomondo) {
            StreamingSearchIntents.addCircularRevealExtras(intent, binding.root.findViewById(ResourceIds.id.transitionTarget))
            startActivity(intent)
        } else {
            startActivity(intent, SaveResultListener.getSceneTransitionBundle(activity, binding.root.findViewById(ResourceIds.id.transitionTarget)))
        }
        // These run after the results activity has been started, so the form id is reset and the
        // search start time is marked for the search just submitted.
        AbsCarSearchParamsDelegate.invalidateComponentFormId()
        CarTracking.onSearchSubmitted(request)
        SearchTimings.markSearchStart()
    }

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
        // Uses the binding made in onCreateView; observers are tied to viewLifecycleOwner so they
        // stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        // 101 is the layout's binding variable id for the view model
        binding.setVariable(101, viewModel)
        viewModel.showKeyboardCommand.observe(viewLifecycleOwner, {
            (activity as BaseActivity).currentFocus?.let { ViewUtils.showSoftKeyboard(it) }
        })
        viewModel.hideKeyboardCommand.observe(viewLifecycleOwner, {
            (activity as BaseActivity).hideKeyboard()
        })
        viewModel.openDatePickerCommand.observe(viewLifecycleOwner, { this.openDatePicker(it) })
        viewModel.openSearchOptionsCommand.observe(viewLifecycleOwner, { this.openSearchOptions(it) })
        viewModel.openCarTypeOptionsCommand.observe(viewLifecycleOwner, {
            val (view, types, request) = it
            openCarTypeOptions(view, types, request)
        })
        viewModel.closeCommand.observe(viewLifecycleOwner, { requireActivity().onBackPressed() })
        // The search starts only through doIfOnline, so a command that arrives offline is not
        // acted on by startSearch.
        viewModel.startSearchCommand.observe(viewLifecycleOwner, { request ->
            doIfOnline { startSearch(request) }
        })
        // Each change of the server string preference makes the view model reload server
        // properties and recompute whether the driver age option is shown.
        KoinJavaComponent.get<StringPreferenceBase>(StringPreferenceBase::class.java).observe(viewLifecycleOwner, {
            viewModel.readServerProperties()
            viewModel.updateDriverAgeVisibility()
        })

        // Text observers are attached last, after the view model is bound to the layout, so the
        // first text emissions reach a ready view model.
        viewModel.generateVestigoCarSearchFormDataIfNeeded()
        setupObservers()
    }

    /**
     * Both branches need RESULT_OK; on cancel neither runs. The date branch expects a non-null
     * data intent and reads the range start, pickup time, range end and drop-off time from it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == getIntResource(R.integer.REQUEST_LOGIN_SIGNUP)) {
            viewModel.onLogin()
        } else if (resultCode == Activity.RESULT_OK && requestCode == getIntResource(R.integer.REQUEST_DATE_PICKER)) {
            viewModel.updateDates(
                    DatePickerResultIntents.getRangeStart(data!!),
                    DatePickerResultIntents.getPickupTime(data),
                    DatePickerResultIntents.getRangeEnd(data),
                    DatePickerResultIntents.getDropoffTime(data)
            )
        }
    }

    fun onCarTypesUpdated(carTypes: List<CarClassType>) {
        // postValue lets this be called from any thread; observers get the new list later on the
        // main thread, and if several calls come before then, only the last list is delivered.
        viewModel.carTypes.postValue(carTypes)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.car_search_form_fragment, container, false)
        binding.root.findViewById<RecyclerView>(ResourceIds.id.smarty)
        // On releases before Android M the root is set to fit system windows; newer releases keep
        // the layout's own setting.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.root.fitsSystemWindows = true
        }

        return binding.root
    }

    fun onDriverAgeUpdated(driverAge: Int?) {
        viewModel.updateDriverAge(driverAge)
    }

    fun onExploreOptionClicked() {
        TrackingEvents2.onExploreOptionSelected()
        val activity = requireActivity()
        ExploreMapActivity.launch(activity)
        // The form activity finishes after launching the map, so going back from the map does not
        // return to this form.
        activity.finish()
    }

    fun onLoginClicked() {
        TrackingEvents2.onSignInClick()
        LoginSignupActivity.showLoginSignup(activity, LoginSignupVariant.LOG_IN)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Carries the permission result plus fetchUsersLocation as the action to run, so a granted
        // location permission goes on with the fetch.
        val permissonsRequestBundle = PermissionsRequestBundle({ this.fetchUsersLocation() }, requestCode = requestCode, permissions = permissions, grantResults = grantResults)
        permissionsDelegate.onRequestPermissionsResult(activity as BaseActivity, permissonsRequestBundle)
    }

    override fun onResume() {
        super.onResume()
        // Activity info, permission state and the close icon are refreshed on every resume, not
        // only the first.
        viewModel.generateActivityInfo(requireContext())
        permissionsDelegate.onResume()
        viewModel.refreshCloseIconDrawable()
        // The reset flag is cleared before restoring, so saved search params are restored once per
        // time the flag is set.
        if (SearchParamsStore.isResetCarParams(context)) {
            SearchParamsStore.setResetCarParams(context, false)
            viewModel.restoreSearchParams()
        }
    }

    fun onSearchHistoryItemClicked(historyItem: SearchValidity) {
        // The item must be an AccountHistoryCarSearch; any other SearchValidity makes the cast
        // throw.
        viewModel.onSearchHistoryItemClicked(historyItem as AccountHistoryCarSearch)
    }

    fun onSmartyLocationItemClicked(smartyLocation: SmartyResultBase, loggingMode: SmartyActivity.LoggingMode, itemIndex: Int?) {
        viewModel.onSmartyLocationItemClicked(smartyLocation, loggingMode, itemIndex)
    }
}
