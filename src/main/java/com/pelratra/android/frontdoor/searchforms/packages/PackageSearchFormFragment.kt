/*
 * Runs the package search form: it inflates a data-bound layout, gives it a PackageSearchViewModel
 * and turns the view model's LiveData commands into screen actions such as showing the keyboard,
 * opening the date picker or travelers sheet, closing, or launching the results screen. User input
 * flows the other way, from the public callbacks and the origin and destination text streams into
 * the view model. The binding must exist from onCreateView before onActivityCreated wires anything
 * to it. Results from the login, date picker and location permission prompts come back through
 * onActivityResult and onRequestPermissionsResult, and onResume applies any pending reset of the
 * search params.
 */
package com.pelratra.android.frontdoor.searchforms.packages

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
import androidx.lifecycle.Observer
import app.rx.SchedulersProvider
import com.pelratra.android.ResourceIds
import com.pelratra.android.account.history.model.SearchValidity
import com.pelratra.android.common.PermissionHandler
import com.pelratra.android.common.PermissionsRequestBundle
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.functions.PendingAction
import com.jakewharton.rxbinding4.widget.textChanges
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.dateselector.DateSelectorActivity
import com.pelratra.android.dateselector.DatePickerResultIntents
import com.pelratra.android.dateselector.DateSelectorViewModel
import com.pelratra.android.frontdoor.bottomsheets.PackageTravelersBottomSheet
import com.pelratra.android.frontdoor.commands.FrontDoorBaseFragment
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.login.LoginSignupVariant
import com.pelratra.android.smarty.SmartyActivity
import com.pelratra.android.smarty.SmartyKind
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.smarty.net.po.ApiPackageSearchHistory
import com.pelratra.android.streamingsearch.model.packages.StreamingPackageSearchRequest
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import com.pelratra.android.streamingsearch.params.ptc.PackagePTCDelegate
import com.pelratra.android.streamingsearch.results.list.packages.PackageSearchResultsWebViewActivity
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.TrackingEvents2
import io.reactivex.rxjava3.functions.Consumer
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class PackageSearchFormFragment : FrontDoorBaseFragment() {

    /**
     * Both collaborators are resolved from Koin on first use; LazyThreadSafetyMode.NONE skips
     * locking, so they must only be touched from one thread.
     */
    private val permissionsDelegate: PermissionHandler by lazy(LazyThreadSafetyMode.NONE) { get() }
    private val schedulersProvider: SchedulersProvider by lazy(LazyThreadSafetyMode.NONE) { get() }

    private lateinit var binding : ViewDataBinding
    /**
     * Built on first access, in onActivityCreated, from the host activity's intent extra and its
     * PackageSearchFormActivity settings. The cast throws ClassCastException under any other
     * activity, and the request is null when the extra is missing.
     */
    private val viewModel : PackageSearchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val fragment = this
        getViewModel<PackageSearchViewModel>{
            val request = fragment.requireActivity().intent.getParcelableExtra<StreamingPackageSearchRequest>("FrontDoorActivityHelper.EXTRA_PACKAGE_REQUEST")
            val formActivity = fragment.activity as PackageSearchFormActivity
            parametersOf(request, formActivity.autoFocusPickupLocation(), formActivity.defaultOrigin)
        }
    }

    /**
     * A successful result with the REQUEST_LOGIN_SIGNUP code reaches onActivityResult, which calls
     * viewModel.onLogin.
     */
    fun onLoginClicked() {
        TrackingEvents2.onSignInClick()
        LoginSignupActivity.showLoginSignup(activity, LoginSignupVariant.LOG_IN)
    }

    fun handleCurrentLocationClicked() {
        TrackingEvents2.onCurrentLocationSelected()
        // The location is not read directly; fetchUsersLocation goes through the location
        // permission flow first.
        fetchUsersLocation()
    }

    fun clearUsersRecentLocation() {
        TrackingEvents2.onRecentLocationCleared()
        viewModel.clearUsersRecentLocation()
    }

    fun clearUsersSearchHistory() {
        TrackingEvents2.onSearchHistoryCleared()
        viewModel.clearUsersSearchHistory()
    }

    fun onTravelersUpdated(ptcDelegate: PackagePTCDelegate) {
        // Only the adult count and three child ages are passed on, so the form holds at most three
        // children.
        viewModel.updateSearchOptions(ptcDelegate.adultsCount, ptcDelegate.child1Age, ptcDelegate.child2Age, ptcDelegate.child3Age)
    }

    fun onSearchHistoryItemClicked(historyItem: SearchValidity) {
        // The cast expects every history item here to be an ApiPackageSearchHistory; any other
        // SearchValidity subtype throws ClassCastException.
        viewModel.onSearchHistoryItemClicked(historyItem as ApiPackageSearchHistory)
    }

    fun onSmartyLocationItemClicked(
        smartyLocation: SmartyResultBase,
        loggingMode: SmartyActivity.LoggingMode,
        itemIndex: Int?) {
        viewModel.onSmartyLocationItemClicked(smartyLocation, loggingMode, itemIndex)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.package_search_form_fragment, container, false)
        // Below API 23 the root is set to fit system windows; on newer versions the layout's own
        // setting stands.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.root.fitsSystemWindows = true
        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Data-bound LiveData then follows the view's lifecycle, so updates stop when the view is
        // destroyed even if the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setVariable(101, viewModel)

        viewModel.showKeyboardCommand.observe(viewLifecycleOwner, Observer {
            // If nothing has focus, the command is ignored and no keyboard is shown.
            val focusedView = (activity as BaseActivity).currentFocus
            if (focusedView != null) {
                ViewUtils.showSoftKeyboard(focusedView)
            }
        })
        viewModel.hideKeyboardCommand.observe(viewLifecycleOwner, Observer {
            (activity as BaseActivity).hideKeyboard()
        })
        viewModel.openDatePickerCommand.observe(viewLifecycleOwner, Observer { openDatePicker(it) })
        viewModel.openSearchOptionsCommand.observe(viewLifecycleOwner, Observer { openSearchOptions(it) })
        viewModel.closeCommand.observe(viewLifecycleOwner, Observer { requireActivity().onBackPressed() })
        viewModel.startSearchCommand.observe(viewLifecycleOwner, Observer {
            // The search is launched only from inside the doIfOnline block, never directly.
            doIfOnline { startSearch(it) }
        })

        // Runs after every command observer is registered.
        viewModel.generateVestigoPackageSearchFormDataIfNeeded()

        setupObservers()
    }

    private fun setupObservers() {
        // Both fields are looked up by id, and a null result fails when passed to the non-null
        // EditText parameter.
        val originText = binding.root.findViewById<EditText>(ResourceIds.ViewIds.origin)
        setupTextChangeObserver(true, originText)

        val destinationText = binding.root.findViewById<EditText>(ResourceIds.ViewIds.destination)
        setupTextChangeObserver(false, destinationText)
    }

    private fun setupTextChangeObserver(isOrigin: Boolean, textView: EditText) {
        // RxBinding's textChanges emits the field's current text on subscribe, so the view model
        // sees each field's starting text before any typing. Subscribing and observing on the main
        // scheduler keeps the EditText reads on the UI thread.
        addSubscription(textView.textChanges().map { text: CharSequence -> text.toString() }.subscribeOn(schedulersProvider.main()).observeOn(schedulersProvider.main()).subscribe(Consumer<String> { s -> viewModel.onSmartyTextChange(s, isOrigin) }, RxUtils.rx3LogExceptions()))
    }

    private fun startSearch(request: StreamingPackageSearchRequest) {
        // The pending batch is flushed before the results activity takes over.
        flushVestigoBatch()
        startActivity(PackageSearchResultsWebViewActivity.newIntent(requireContext(), request))
    }

    private fun fetchUsersLocation() {
        // The fetch is wrapped so the permission handler can run it once location permission is
        // available.
        val action = object : PendingAction {
            override fun call() {
                viewModel.fetchUsersLocation()
            }
        }

        // The permission explanation comes from the package-origin kind's string, with the brand
        // name filled in.
        val explanation = getString(SmartyKind.PACKAGE_ORIGIN.permissionExplanationRes,
                getString(R.string.BRAND_NAME))
        permissionsDelegate.doWithLocationPermission(this, action, explanation)
    }

    private fun openDatePicker(dateViewModel: DateSelectorViewModel) {
        val intent = DateSelectorActivity.getActivityIntent(context, dateViewModel)
        // The activity starts this intent, so the framework delivers the result to the activity's
        // onActivityResult rather than to this fragment's.
        requireActivity().startActivityForResult(intent, getIntResource(R.integer.REQUEST_DATE_PICKER))
    }

    private fun openSearchOptions(ptcDelegate: PackagePTCDelegate) {
        PackageTravelersBottomSheet.show(requireFragmentManager(), ptcDelegate)
    }

    override fun onResume() {
        super.onResume()
        // These refreshes run on every resume, including the return from the date picker, login or
        // results screens.
        viewModel.generateActivityInfo(requireContext())
        permissionsDelegate.onResume()

        viewModel.refreshCloseIconDrawable()
        
        // Initialize form to default values for Reset Search
        if (SearchParamsStore.isResetPackageParams(context)) {
            // The flag is cleared before restoring, so a single reset request restores the
            // defaults only once.
            SearchParamsStore.setResetPackageParams(context, false)
            viewModel.restoreSearchParams()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both branches need RESULT_OK, so cancelled login or date picker results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == getIntResource(R.integer.REQUEST_LOGIN_SIGNUP)) {
            viewModel.onLogin()
        } else if (resultCode == Activity.RESULT_OK && requestCode == getIntResource(R.integer.REQUEST_DATE_PICKER)) {
            // The data intent may be null here and is passed through as it is.
            viewModel.updateDates(DatePickerResultIntents.getPackageFlexStrategy(data))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // fetchUsersLocation goes along as the retry callback, together with the request code, the
        // permissions and the grant results the handler needs to decide.
        permissionsDelegate.onRequestPermissionsResult(activity as BaseActivity,
                PermissionsRequestBundle({ fetchUsersLocation() }, requestCode = requestCode, permissions = permissions, grantResults = grantResults))
    }
}
