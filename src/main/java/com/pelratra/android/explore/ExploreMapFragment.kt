/*
 * Drives the explore map screen: it binds a set of Koin-provided view models into the layout,
 * listens for explore-state broadcasts while resumed, and reacts to each LOADING or RESULTS
 * broadcast by showing a networking overlay or by refreshing markers, title, list and filters.
 * User actions such as the page toggle button, the edit menu item, back presses and the airport
 * picker result are routed into the view models. ExploreCommand values emitted by ExploreViewModel
 * are dispatched in handleExploreCommand. Child fragments for the list view, horizontal filters
 * and country destinations are found by string tags, and whether the country fragment exists
 * decides the toolbar icon, title, menu item and toggle button. The binding lives only between
 * onCreateView and onDestroyView, so every observer is tied to viewLifecycleOwner.
 */
package com.pelratra.android.explore

import activityresult.registerForStartActivityForResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.navArgs
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelratra.android.R
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.FragmentExploreBinding
import com.pelratra.android.errors.ErrorDialogs
import com.pelratra.android.explore.covid.ExploreCovidAdvisoryDialog
import com.pelratra.android.explore.details.CheapestDatesViewModel
import com.pelratra.android.explore.details.CovidInfoViewModel
import com.pelratra.android.explore.details.HotelsViewModel
import com.pelratra.android.explore.details.PhotoGalleryViewModel
import com.pelratra.android.explore.details.PriceAlertViewModel
import com.pelratra.android.explore.details.PriceChangeViewModel
import com.pelratra.android.explore.details.ScheduleInfoViewModel
import com.pelratra.android.explore.details.UpcomingDeparturesViewModel
import com.pelratra.android.explore.details.WeatherViewModel
import com.pelratra.android.explore.filters.HorizontalFiltersFragment
import com.pelratra.android.explore.map.ExploreMapDelegate
import com.pelratra.android.explore.model.ExploreCountryEvent
import com.pelratra.android.explore.model.ExplorePlace
import com.pelratra.android.explore.model.ExploreResult
import com.pelratra.android.explore.net.ExploreErrorType
import com.pelratra.android.explore.net.ExploreIntentKind
import com.pelratra.android.explore.net.ExploreUIState
import com.pelratra.android.explore.viewmodels.ExploreCommand
import com.pelratra.android.explore.viewmodels.ExploreListViewModel
import com.pelratra.android.explore.viewmodels.ExploreViewModel
import com.pelratra.android.notification.center.tracking.pushnotification.PushNotificationSource
import com.pelratra.android.smarty.CurrentLocationConfig
import com.pelratra.android.smarty.SmartyIntentBuilder
import com.pelratra.android.smarty.SmartyKind
import com.pelratra.android.smarty.SmartyResultHelper
import com.pelratra.android.smarty.model.SmartyResultAirport
import com.pelratra.android.smarty.model.SmartyResultDeserializer
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.trips.wishlist.repository.WishlistActionMessageState
import com.pelratra.android.userprompts.UserPromptsHelper
import dates.DatesMode
import extensions.falseIfNull
import filters.FiltersViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import vestigo.VestigoSmartyBundleBuilder
import wishlist.WishlistSavedSnackbar

/**
 * Navigation-host behaviour is delegated to a new NavigationDelegate, which onCreateView connects
 * to this fragment, the view model and the binding through registerNavigation.
 */
class ExploreMapFragment : BaseFragment(), NavigationHost by NavigationDelegate() {

    /**
     * Backing field for binding; it is cleared in onDestroyView so the view hierarchy is not held
     * after the view is destroyed.
     */
    private var _binding: FragmentExploreBinding? = null

    /**
     * All view models are resolved lazily through Koin on first access, so the first use in
     * onCreateView or setupObservers creates them.
     */
    val viewModel: ExploreViewModel by viewModel()
    val topCardViewModel: TopCardViewModel by viewModel()
    val photoGalleryViewModel: PhotoGalleryViewModel by viewModel()
    val covidInfoViewModel: CovidInfoViewModel by viewModel()
    val priceChangeViewModel: PriceChangeViewModel by viewModel()
    val weatherViewModel: WeatherViewModel by viewModel()
    val cheapestDatesViewModel: CheapestDatesViewModel by viewModel()
    val scheduleInfoViewModel: ScheduleInfoViewModel by viewModel()
    val upcomingDeparturesViewModel: UpcomingDeparturesViewModel by viewModel()
    val hotelsViewModel: HotelsViewModel by viewModel()
    val priceAlertViewModel: PriceAlertViewModel by viewModel()
    val filtersViewModel: FiltersViewModel by viewModel()
    val listViewModel: ExploreListViewModel by viewModel()
    /**
     * exploreRequest may be null, so every use goes through a safe call or a null check.
     */
    private val args: ExploreArgs by navArgs()

    /**
     * Created once in onResume and reused across pause and resume cycles; registration is paired
     * with onPause.
     */
    private var receiver: ExploreStateReceiver? = null
    private val vestigoSmartyBundle: VestigoSmartyBundleBuilder by inject()
    /**
     * Both delegates receive this fragment as a Koin parameter and are injected lazily, so they
     * are created on first use rather than at construction.
     */
    private val mapDelegate: ExploreMapDelegate by inject { parametersOf(this) }
    private val originDetailOverlayDelegate: OriginDetailOverlayDelegate by inject { parametersOf(this) }

    /**
     * Receives the airport picker result started in selectNewAirport; a result with no data intent
     * is ignored.
     */
    private val smartyLauncher = registerForStartActivityForResult {
        it.data?.let { data -> handleNewAirportIntent(data) }
    }

    /**
     * A ShowCountry event adds the country destinations fragment and any other event removes it;
     * in both cases onListViewFragmentChanged then refreshes toolbar, title, menu and toggle
     * visibility.
     */
    private val showCountryDestinationsObserver: Observer<ExploreCountryEvent> = Observer { event ->
        when (event) {
            is ExploreCountryEvent.ShowCountry -> commitExploreCountryDestinationsFragment(event.country)
            else -> removeExploreCountryDestinationsFragment()
        }
        onListViewFragmentChanged()
    }

    /**
     * Shared by the top card and list view models; only the SAVED state shows the snackbar, whose
     * action opens the wishlist through the view model.
     */
    private val wishlistActionMessageStateEventObserver = Observer<WishlistActionMessageState> { state ->
        val rootView = binding.root
        if (state == WishlistActionMessageState.SAVED) {
            WishlistSavedSnackbar(requireContext()) { viewModel.openWishlist() }
                .show(rootView)
        }
    }

    /**
     * With no list fragment the map is on screen, so the marker is updated at once; otherwise the
     * update is kept in uiState keyed by airport coordinates.
     */
    private val updateMapMarkerForExploreResultObserver = Observer<ExploreResult> { exploreResult ->
        when {
            listViewFragment == null -> mapDelegate.updateMarkerForExploreResult(exploreResult)
            else -> {
                // while the list is shown, marker updates are queued and applied when toggling back to the map
                val lastClickedExploreResult = viewModel.uiState.value.mapMarkerExploreResults[exploreResult.airport.coordinates]
                val currentResults = viewModel.uiState.value.mapMarkerExploreResults

                // A second update for coordinates that already have a queued result cancels it:
                // every entry whose value equals the stored result is dropped and the new result
                // is not stored. Example: queue {A: r1}, then r2 arrives for A, which leaves {},
                // so the next toggle replays nothing for A.
                if (lastClickedExploreResult != null) {
                    val resultsToStayUntouched = currentResults.filterNot { it.value == lastClickedExploreResult }
                    viewModel.updateUiState(mapMarkerExploreResults = resultsToStayUntouched)
                } else {
                    // First update for these coordinates: copy the map, add the entry and write it
                    // back, because uiState holds a read-only map.
                    val updatedResults = currentResults.toMutableMap().apply {
                        this[exploreResult.airport.coordinates] = exploreResult
                    }
                    viewModel.updateUiState(mapMarkerExploreResults = updatedResults)
                }
            }
        }
    }

    /**
     * Only calls checkCurrency with the navigation request; it is used from onResume, the
     * FetchResults command and the covid toggle.
     */
    private fun checkCurrencyFetchOrBroadcastResults() {
        viewModel.checkCurrency(args.exploreRequest)
    }

    /**
     * The cast throws if the host activity is not a BaseActivity.
     */
    private val baseActivity: BaseActivity
        get() = requireActivity() as BaseActivity

    /**
     * Throws IllegalArgumentException with this message if read before onCreateView or after
     * onDestroyView.
     */
    private val binding: FragmentExploreBinding
        get() = requireNotNull(_binding) { "This property is only valid between onCreateView and onDestroyView." }

    /**
     * Null either when no fragment carries this tag or when the fragment is not added. A null
     * value here also means the map, not the list, is showing, which the toggle and the marker
     * observer depend on.
     */
    private val listViewFragment: ExploreListViewFragment?
        get() = childFragmentManagerOrNull()?.findFragmentByTag("ExploreListViewFragment.TAG") as? ExploreListViewFragment

    /**
     * The tag must match the one used in commitHorizontalFiltersFragmentIfNeeded.
     */
    private val horizontalFiltersFragment: HorizontalFiltersFragment?
        get() = childFragmentManagerOrNull()?.findFragmentByTag("ExploreHorizontalFiltersFragment.TAG") as? HorizontalFiltersFragment

    private val mapFragment: SupportMapFragment?
        get() = childFragmentManagerOrNull()?.findFragmentById(R.id.map) as? SupportMapFragment

    private val pageToggleButton: View
        get() = binding.pageToggleButton

    /**
     * Public form of the same isAdded guard as childFragmentManagerOrNull; its non-null value
     * marks the country-destinations mode checked across title, menu, back press and toggle logic.
     */
    val exploreCountryDestinationsFragment: ExploreCountryDestinationsFragment?
        get() {
            if (isAdded()) {
                return childFragmentManager.findFragmentByTag("ExploreCountryDestinationsFragment.TAG") as? ExploreCountryDestinationsFragment
            }
            return null
        }

    /**
     * Guards childFragmentManager, which throws when the fragment is not attached; callers treat
     * null as "no child fragment".
     */
    private fun childFragmentManagerOrNull(): FragmentManager? {
        if (isAdded) {
            return childFragmentManager
        }
        return null
    }

    override fun onAttach(context: Context) {
        // The theme is set on the attaching context before super.onAttach, so it is already in
        // place when later inflation uses that context.
        context.setTheme(R.style.ExploreMapFragmentTheme)
        super.onAttach(context)
    }

    /**
     * Inflates with the fragment's own layoutInflater and no container. viewModel is assigned here
     * and again in setupBinding, and the lifecycle owner lets LiveData expressions in the layout
     * update.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentExploreBinding.inflate(layoutInflater)
        registerNavigation(this, viewModel, binding)
        binding.lifecycleOwner = (this)
        binding.viewModel = (viewModel)
        setupBinding(binding)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so binding stays readable during the base class teardown.
        _binding = null
    }

    override fun onFeaturesChanged() {
        super.onFeaturesChanged()
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so broadcasts are handled only while resumed;
        // local broadcasts sent while paused are not delivered, and onResume asks for the state
        // again.
        receiver?.let { LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(it) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the map is set up even after the view was recreated.
        mapDelegate.ensureMapSetUp(mapFragment)
        if (receiver == null) {
            receiver = ExploreStateReceiver()
        }
        // The action string must match the one the explore service broadcasts with, or onReceive
        // never fires.
        val filter = IntentFilter("ExploreService.ACTION_EXPLORE_BROADCAST")
        receiver?.let { LocalBroadcastManager.getInstance(requireContext()).registerReceiver(it, filter) }
        // Requests the current state after registering, so the reply reaches the receiver.
        checkCurrencyFetchOrBroadcastResults()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Map state goes to the delegate, and the original search form data is stored under a
        // companion key in the same bundle that onViewCreated later passes to
        // setVestigoSearchFormData.
        mapDelegate.saveInstanceState(outState)
        outState.putSerializable(KEY_ORIGINAL_VESTIGO_SEARCH_FORM_DATA, viewModel.originalVestigoSearchFormData)
    }

    /**
     * Observers, menu, listeners, filters and back handling are set up before uiState flags are
     * written. Example: a recreation while results are held gives isResuming true and
     * shouldFetchResults false, while a first open gives false and true.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        setupMenu()
        setupListeners()
        setupFilters(savedInstanceState)
        setupBackPress()
        viewModel.updateUiState(
                isResuming = savedInstanceState != null,
                shouldFetchResults = shouldFetchResults(savedInstanceState),
                updateCovidMarkers = false
        )
        // Restores map state, then applies the request's destination id again, even when
        // setupFilters already set it.
        mapDelegate.restoreInstanceState(savedInstanceState)
        mapDelegate.setSelectedDestinationId(args.exploreRequest?.destinationId)
        viewModel.setVestigoSearchFormData(savedInstanceState)
    }

    /**
     * Back presses are handled in priority order: close country destinations through the list view
     * model, then collapse an expanded filter view, then close the result list or origin overlay,
     * and only then navigate back.
     */
    private fun setupBackPress() {
        val backDispatcher = activity?.onBackPressedDispatcher
        // The callback is always enabled and tied to viewLifecycleOwner, so it consumes every back
        // press while the view exists.
        backDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val exploreCountryDestinationsFragment = exploreCountryDestinationsFragment
                val horizontalFiltersFragment = horizontalFiltersFragment
                if (exploreCountryDestinationsFragment != null) {
                    listViewModel.onBackPressed()
                } else if (filtersViewModel.atLeastOneFilterViewExpended() && horizontalFiltersFragment != null) {
                    horizontalFiltersFragment.hideExpendedFilterView()
                } else if (mapDelegate.isResultListVisible || originDetailOverlayDelegate.isOpen()) {
                    closeDetailOverlayAndUnhilightSelectedPin()
                } else {
                    viewModel.navigateBack()
                }
            }
        })
    }

    /**
     * Gives each detail view model to its layout variable so the included views can bind to their
     * own data.
     */
    private fun setupBinding(binding: FragmentExploreBinding) {
        binding.viewModel = viewModel
        binding.topCardViewModel = topCardViewModel
        binding.photoGalleryViewModel = photoGalleryViewModel
        binding.covidInfoViewModel = covidInfoViewModel
        binding.priceChangeViewModel = priceChangeViewModel
        binding.weatherViewModel = weatherViewModel
        binding.cheapestDatesViewModel = cheapestDatesViewModel
        binding.scheduleInfoViewModel = scheduleInfoViewModel
        binding.upcomingDeparturesViewModel = upcomingDeparturesViewModel
        binding.hotelsViewModel = hotelsViewModel
        binding.priceAlertViewModel = priceAlertViewModel
    }

    /**
     * Applies the request's covid mode and destination only on first creation and only when a
     * request exists. The covid flag goes to the map delegate, the filter switch and the distance
     * filter model.
     */
    private fun setupFilters(savedInstanceState: Bundle?) {
        val exploreRequest = args.exploreRequest
        if (savedInstanceState == null && exploreRequest != null) {
            mapDelegate.setShowCovidInfo(exploreRequest.isCovidMode, false)
            mapDelegate.setSelectedDestinationId(exploreRequest.destinationId)
            filtersViewModel.covidSwitchChecked.postValue(exploreRequest.isCovidMode)
            filtersViewModel.distanceFilterModel.setCovidModeEnabled(exploreRequest.isCovidMode)
        }
    }

    private fun setupListeners() {
        binding.pageToggleButton.setOnClickListener { onToggleButtonClicked() }
    }

    /**
     * listViewFragment being null means the map is showing, so the click switches to the list: it
     * hides the price disclaimer, the airports list and the origin overlay, and sets the icon and
     * text for returning to the map. The reverse branch only restores the disclaimer.
     */
    private fun onToggleButtonClicked() {
        val buttonIconRes: Int
        val toggleIconRes: Int
        if (listViewFragment == null) {
            filtersViewModel.priceDisclaimerVisibility.postValue(false)
            mapDelegate.hideAirportsList(true, pageToggleButton)
            closeOriginDetailOverlay()
            buttonIconRes = R.drawable.ic_explore_map
            toggleIconRes = R.string.EXPLORE_MAP_VIEW
            commitListViewFragment()
        } else {
            filtersViewModel.priceDisclaimerVisibility.postValue(true)
            buttonIconRes = R.drawable.ic_explore_list
            toggleIconRes = R.string.EXPLORE_LIST_VIEW
            removedListViewFragment()
        }
        viewModel.pageToggleButtonText.postValue(getString(toggleIconRes))
        binding.toggleIcon.setImageResource(buttonIconRes)

        // In both directions, queued marker updates from the observer above are applied to the map
        // and then cleared, so none is applied twice.
        if (viewModel.uiState.value.mapMarkerExploreResults.isNotEmpty()) {
            for (result in viewModel.uiState.value.mapMarkerExploreResults.values) {
                mapDelegate.updateMarkerForExploreResult(result)
            }
            viewModel.updateUiState(mapMarkerExploreResults = emptyMap())
        }
    }

    /**
     * All observers use viewLifecycleOwner, so they stop with the view and are added again when
     * the view is recreated.
     */
    private fun setupObservers() {
        viewModel.networkStateLiveData.observe(viewLifecycleOwner) { h ->
            viewModel.onNetworkStateChanged(h, args.exploreRequest)
        }
        viewModel.command.observe(viewLifecycleOwner) { a -> handleExploreCommand(a) }
        hotelsViewModel.logHotelsSearchFormCommand.observe(viewLifecycleOwner) { r -> viewModel.logHotelsSearchForm(r) }
        priceAlertViewModel.getSaveResultClicked().observe(viewLifecycleOwner) { UserPromptsHelper.presentPushAuthorizationScreenIfUserPermissionMissing(requireActivity(), PushNotificationSource.EXPLORE) }
        listViewModel.showCountryDestinationsCommand.observe(viewLifecycleOwner, showCountryDestinationsObserver)
        // An expanded bottom sheet is tracked with the airport short name, or an empty string when
        // no result is set; a hidden sheet also hides the airports list.
        topCardViewModel.bottomSheetState.observe(viewLifecycleOwner) { state ->
            if (state == BottomSheetBehavior.STATE_EXPANDED) {
                val shortName = topCardViewModel.exploreResult.value?.airport?.shortName ?: ""
                viewModel.trackExploreBottomSheetView(SmartyResultDeserializer.LocationType.AIRPORT.locationTypeApiKey, shortName)
            }
            if (state == BottomSheetBehavior.STATE_HIDDEN) {
                mapDelegate.hideAirportsList(true, pageToggleButton)
            }
        }
        // The two view models feed the same observers, so wishlist changes from either the top
        // card or the list behave the same.
        topCardViewModel.wishlistActionMessageStateEvent.observe(viewLifecycleOwner, wishlistActionMessageStateEventObserver)
        listViewModel.wishlistActionMessageStateEvent.observe(viewLifecycleOwner, wishlistActionMessageStateEventObserver)
        listViewModel.updateMapMarkerForWishlistItem.observe(viewLifecycleOwner, updateMapMarkerForExploreResultObserver)
        topCardViewModel.updateMapMarkerForWishlistItem.observe(viewLifecycleOwner, updateMapMarkerForExploreResultObserver)
    }

    /**
     * Fetches on first creation, or on recreation when the view model holds no results. Example:
     * recreation with results returns false.
     */
    private fun shouldFetchResults(savedInstanceState: Bundle?): Boolean {
        return savedInstanceState == null || !viewModel.hasResults()
    }

    /**
     * The provider is bound to viewLifecycleOwner and only active while RESUMED.
     * invalidateOptionsMenu calls elsewhere re-run onPrepareMenu.
     */
    private fun setupMenu() {
        (requireActivity() as ComponentActivity).addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.actionbar_explore, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return if (menuItem.itemId == R.id.edit) {
                    selectNewAirport()
                    true
                } else {
                    false
                }
            }

            override fun onPrepareMenu(menu: Menu) {
                // The edit item is visible only outside country destinations mode and once an
                // explore state exists.
                menu.findItem(R.id.edit)?.isVisible = exploreCountryDestinationsFragment == null && viewModel.exploreState.value != null
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Commands not listed fall to the else branch and are ignored.
     */
    private fun handleExploreCommand(command: ExploreCommand) {
        when (command) {
            ExploreCommand.FetchResults -> checkCurrencyFetchOrBroadcastResults()
            // A reset first marks filters as changed and then clears the list.
            ExploreCommand.FiltersReset -> {
                listViewModel.onFilterChanged()
                listViewModel.clearList()
            }
            ExploreCommand.ClearList -> listViewModel.clearList()
            ExploreCommand.FilterChanged -> listViewModel.onFilterChanged()
            is ExploreCommand.ShowTravelAdvisory -> ExploreCovidAdvisoryDialog.show(childFragmentManager, command.travelAdvisory.activeCasesRanges)
            is ExploreCommand.CovidModeToggled -> {
                // The map delegate gets the new covid flag, covid markers are flagged for update,
                // and results are requested again.
                mapDelegate.setShowCovidInfo(command.isSelected, true)
                viewModel.updateUiState(updateCovidMarkers = true)
                checkCurrencyFetchOrBroadcastResults()
            }
            ExploreCommand.ShowAirportList -> showAirportList()
            ExploreCommand.OpeningResult -> onOpeningResult()
            ExploreCommand.CloseOriginDetailOverlay -> closeOriginDetailOverlay()
            is ExploreCommand.OpenOriginDetailOverlay -> openOriginDetailOverlay(command.explorePlace)
            ExploreCommand.MapTouched -> onMapTouched()
            is ExploreCommand.HideAirportsList -> mapDelegate.hideAirportsList(command.updatePadding, pageToggleButton)
            is ExploreCommand.DatePickerResult -> {
                // A date picker result is dropped when there is no intent or the filters fragment
                // isn't added.
                val horizontalFiltersFragment = horizontalFiltersFragment
                val intent = command.intent
                if (intent != null && horizontalFiltersFragment != null) {
                    horizontalFiltersFragment.handleDatePickerResult(intent)
                }
            }
            else -> Unit
        }
    }

    private fun onMapTouched() {
        horizontalFiltersFragment?.onMapTouched()
    }

    /**
     * Opening a result closes the origin detail overlay.
     */
    private fun onOpeningResult() {
        originDetailOverlayDelegate.close()
    }

    private fun openOriginDetailOverlay(origin: ExplorePlace) {
        originDetailOverlayDelegate.open(origin)
    }

    private fun closeOriginDetailOverlay() {
        originDetailOverlayDelegate.close()
    }

    /**
     * Runs after a non-fatal RESULTS broadcast. Title, filter state, covid markers and the filters
     * fragment are updated only when a filter state exists and results are held.
     */
    private fun onExploreResponse() {
        if (viewModel.filterState != null && viewModel.hasResults()) {
            updateTitle()
            viewModel.exploreState.value?.let {
                filtersViewModel.setExploreState(it)
            }
            mapDelegate.showCovidMarkers()
            commitHorizontalFiltersFragmentIfNeeded()
        }
        // A new search, flagged by onStartingNetworking or handleNewAirportIntent, moves the
        // camera as well, and the flag is cleared; otherwise only markers are refreshed, using
        // isResuming.
        when (viewModel.uiState.value.isNewSearch) {
            true -> {
                mapDelegate.updateMarkersAndCamera()
                viewModel.updateUiState(isNewSearch = false)
            }
            else -> mapDelegate.updateMarkers(viewModel.uiState.value.isResuming)
        }
        // Resets the one-shot flags after this response so the next broadcast starts clean.
        viewModel.updateUiState(isResuming = false)
        showOrHideNoResultsMessage()
        requireActivity().invalidateOptionsMenu()
        viewModel.updateUiState(shouldFetchResults = false, updateCovidMarkers = false)
    }

    /**
     * The tag lookup keeps this from adding a second filters fragment, and no fragment is added
     * while the state is a fatal error; a null state still allows it.
     */
    private fun commitHorizontalFiltersFragmentIfNeeded() {
        if (horizontalFiltersFragment == null) {
            val state = viewModel.exploreState.value
            if (state == null || !state.isFatalError) {
                childFragmentManager.q()
                        .v(R.id.filtersFragment, HorizontalFiltersFragment(), "ExploreHorizontalFiltersFragment.TAG")
                        .n()
            }
        }
    }

    /**
     * The counterpart to the method above: an existing filters fragment is removed only when the
     * state is a fatal error.
     */
    private fun removeHorizontalFiltersFragmentIfNeeded() {
        val horizontalFiltersFragment = horizontalFiltersFragment
        if (horizontalFiltersFragment != null) {
            val state = viewModel.exploreState.value
            if (state != null && state.isFatalError) {
                childFragmentManager.q()
                        .t(horizontalFiltersFragment)
                        .n()
            }
        }
    }

    /**
     * Does nothing while country destinations are shown. Otherwise, with a state it shows the
     * airport code label and the formatted dates, or the any-time text when datesMode is null or
     * ANYTIME; without a state it shows the plain label and clears the other value.
     */
    private fun updateTitle() {
        if (exploreCountryDestinationsFragment != null) {
            return
        }
        val state = viewModel.exploreState.value
        if (state != null) {
            supportActionBar?.D(getString(R.string.MAIN_SCREEN_TILE_EXPLORE_OPTION_LABEL_WITH_AIRPORT_CODE,
                    state.query.airportCode))
            if (state.datesMode != null && state.datesMode != DatesMode.ANYTIME) {
                supportActionBar?.B(state.getFormattedDateString(requireContext()))
            } else {
                supportActionBar?.A(R.string.EXPLORE_HORIZONTAL_FILTERS_ANY_TIME)
            }
        } else {
            supportActionBar?.C(R.string.MAIN_SCREEN_TILE_EXPLORE_OPTION_LABEL)
            supportActionBar?.B(null)
        }
    }

    /**
     * Handles a LOADING broadcast. One of two loading animations is chosen by the build-config
     * helper check, then the overlay is shown, isNewSearch is set so the following results move
     * the camera, and the screen is reset.
     */
    private fun onStartingNetworking() {
        if (buildConfigHelper.isMomondo()) {
            val loopAnimation = findViewById<ImageView>(R.id.loadingWheel)?.drawable as? AnimationDrawable
            loopAnimation?.start()
        } else {
            findViewById<LottieAnimationView>(R.id.animationView)?.apply {
                t(true)
                v()
            }
        }
        findViewById<View>(R.id.networkingOverlay)?.visibility = VISIBLE
        viewModel.updateUiState(isNewSearch = true)
        invalidateUI()
    }

    /**
     * Reverses onStartingNetworking's overlay and animation for the same build-config variant.
     */
    private fun hideNetworkingOverlay() {
        findViewById<View>(R.id.networkingOverlay)?.visibility = GONE
        if (buildConfigHelper.isMomondo()) {
            val loopAnimation = findViewById<ImageView>(R.id.loadingWheel)?.drawable as? AnimationDrawable
            loopAnimation?.stop()
        } else {
            findViewById<LottieAnimationView>(R.id.animationView)?.t(false)
        }
    }

    /**
     * Used on loading and on fatal results: deselects, clears the map, refreshes title, message
     * and menu, and removes the filters fragment only when the state is fatal.
     */
    private fun invalidateUI() {
        closeDetailOverlayAndUnhilightSelectedPin()
        mapDelegate.clearMap()
        updateTitle()
        showOrHideNoResultsMessage()
        requireActivity().invalidateOptionsMenu()
        removeHorizontalFiltersFragmentIfNeeded()
    }

    /**
     * The current selected airport params, possibly null, go into the tracking bundle; the picked
     * airport arrives in handleNewAirportIntent.
     */
    fun selectNewAirport() {
        ExploreTracking.onOriginAirportRowClicked()
        val exploreState = viewModel.exploreState.value
        val params = exploreState?.selectedAirportParams
        val intent = SmartyIntentBuilder(requireContext())
                .setSmartyKind(SmartyKind.FLIGHT_V2)
                .setCurrentLocationConfig(CurrentLocationConfig.RESOLVE_IMMEDIATELY)
                .setSmartyHint(R.string.EXPLORE_HORIZONTAL_FILTERS_DEPARTING_AIRPORT_OR_CITY)
                .setVestigoDataBundle(vestigoSmartyBundle.fromExplore(params))
                .build()
        smartyLauncher.launch(intent)
    }

    /**
     * Only acts when an airport was returned and an explore state exists. The state is changed in
     * place only when no airport was selected or the code differs, so picking the same airport
     * again does nothing.
     */
    private fun handleNewAirportIntent(data: Intent) {
        val airportResult = SmartyResultHelper.getSmartyItem(data) as SmartyResultAirport?
        if (airportResult != null) {
            val newAirportCode = airportResult.getAirportCode()
            val exploreState = viewModel.exploreState.value
            if (exploreState != null && (exploreState.selectedAirportParams == null || newAirportCode != exploreState.selectedAirportParams.airportCode)) {
                exploreState.selectedAirportParams = FlightSearchAirportParams.Builder.buildFrom(airportResult)
                ExploreTracking.onNewOriginSelected()
                viewModel.updateUiState(updateCovidMarkers = true, isNewSearch = true)
            }
        }
    }

    /**
     * Only a Success state shows the toggle button and feeds the list; the covid flag becomes
     * false when the delegate returns null.
     */
    private fun updateListViewModel(exploreState: ExploreState) {
        if (exploreState.uiState is ExploreUIState.Success) {
            showPageToggleButton(true)
            listViewModel.update(
                    uiState = exploreState.uiState as ExploreUIState.Success,
                    params = exploreState.selectedAirportParams,
                    covidMode = mapDelegate.showCovidInfo().falseIfNull(),
                    exploreListCallback = viewModel::onExploreResultClicked)
        } else {
            showPageToggleButton(false)
        }
    }

    /**
     * The tag lookup prevents a second list fragment from being added.
     */
    private fun commitListViewFragment() {
        if (listViewFragment == null) {
            childFragmentManager.q()
                    .v(R.id.listViewFragment, ExploreListViewFragment(), "ExploreListViewFragment.TAG")
                    .k()
            childFragmentManager.h0()
        }
    }

    /**
     * Returns early when no list fragment is present.
     */
    private fun removedListViewFragment() {
        val listViewFragment = listViewFragment ?: return
        childFragmentManager.q()
                .t(listViewFragment)
                .k()
    }


    /**
     * Needs a filter state and no existing country fragment. The new fragment gets the country
     * name, selected params, filter state and covid flag.
     */
    private fun commitExploreCountryDestinationsFragment(countryName: String) {
        if (viewModel.filterState != null && exploreCountryDestinationsFragment == null) {
            childFragmentManager.q()
                    .v(R.id.destinationsFragment, ExploreCountryDestinationsFragment.newInstance(countryName, viewModel.exploreState.value?.selectedAirportParams, viewModel.filterState, mapDelegate.showCovidInfo().falseIfNull()), "ExploreCountryDestinationsFragment.TAG")
                    .k()
            childFragmentManager.h0()
        }
    }

    private fun removeExploreCountryDestinationsFragment() {
        val exploreCountryDestinationsFragment = exploreCountryDestinationsFragment
        exploreCountryDestinationsFragment ?: return
        childFragmentManager.q()
                .t(exploreCountryDestinationsFragment)
                .k()
        childFragmentManager.h0()
    }

    /**
     * The toolbar icon and click action are set only when an action bar exists and bottom
     * navigation is off. The icon is the menu drawable with no country fragment and the back
     * drawable while it is shown.
     */
    private fun onListViewFragmentChanged() {
        val actionBar = supportActionBar
        val exploreCountryDestinationsFragment = exploreCountryDestinationsFragment
        if (actionBar != null && !viewModel.isBottomNavigationViewEnabled) {
            actionBar.v(if (exploreCountryDestinationsFragment == null) (if (buildConfigHelper.isMomondo()) R.drawable.ic_hamburger_menu_momondo else R.drawable.ic_hamburger_menu) else R.drawable.r9toolbar_nav_back)
            // The listener captures the fragment reference at this moment; it stays correct
            // because this method runs again on every show-country event.
            baseActivity.toolbarWidget?.setNavigationOnClickListener { ownView: View? ->
                if (exploreCountryDestinationsFragment != null) {
                    viewModel.navigateBack()
                } else {
                    baseActivity.navigationDrawerDelegate.openDrawer()
                }
            }
        }
        // Title, menu, toggle button and horizontal filters then follow whether country
        // destinations are shown.
        updateTitle()
        requireActivity().invalidateOptionsMenu()
        showPageToggleButton(exploreCountryDestinationsFragment == null)
        filtersViewModel.horizontalFiltersVisibility.postValue(exploreCountryDestinationsFragment == null)
    }

    /**
     * Public; clears the result and origin selection, hides the airports list and closes the
     * origin overlay.
     */
    fun closeDetailOverlayAndUnhilightSelectedPin() {
        mapDelegate.deselectResult()
        mapDelegate.hideAirportsList(true, pageToggleButton)
        mapDelegate.deselectOrigin()
        closeOriginDetailOverlay()
    }

    /**
     * Passes the current child fragments, which may be null, so the delegate can take the shown
     * mode into account.
     */
    private fun showAirportList() {
        mapDelegate.showAirportList(listViewFragment, exploreCountryDestinationsFragment, pageToggleButton)
    }

    /**
     * The button stays hidden in country destinations mode whatever appear says.
     */
    private fun showPageToggleButton(appear: Boolean) {
        if (exploreCountryDestinationsFragment == null && appear) {
            binding.pageToggleButton.visibility = VISIBLE
        } else {
            binding.pageToggleButton.visibility = GONE
        }
    }

    /**
     * Shown at most once per state: the flag is set on the state and written back through
     * updateExploreState. OFFLINE gets the generic error dialog, and any other error gets the
     * explore dialog with a dismiss callback.
     */
    private fun showErrorDialog() {
        val state = viewModel.exploreState.value
        if (state != null && !state.isErrorDialogAlreadyShown) {
            if (state.fatal === ExploreErrorType.OFFLINE) {
                ErrorDialogs.showWith(childFragmentManager)
            } else {
                ExploreDialogs.showDialog(childFragmentManager,
                        getString(R.string.EXPLORE_GENERAL_ERROR_DIALOG_TITLE),
                        getString(R.string.EXPLORE_GENERAL_ERROR_DIALOG_MESSAGE),
                        viewModel::onErrorDialogDismissed)
            }
            state.isErrorDialogAlreadyShown = true
            viewModel.updateExploreState(state)
        }
    }

    /**
     * With no state the message keeps its current visibility. It is shown while loading or for a
     * Success with an empty result list, and hidden for all other states, including errors.
     */
    private fun showOrHideNoResultsMessage() {
        val uiState = viewModel.exploreState.value?.uiState ?: return
        val isLoading = uiState is ExploreUIState.Loading
        var hasResultsButEmpty = false
        if (uiState is ExploreUIState.Success) {
            val results = uiState.results
            hasResultsButEmpty = results.isEmpty()
        }
        if (isLoading || hasResultsButEmpty) {
            binding.noResultsMessage.visibility = VISIBLE
        } else {
            binding.noResultsMessage.visibility = GONE
        }
    }

    /**
     * Inner class so it can reach the fragment's view model and UI methods; onPause and onResume
     * register and unregister it.
     */
    inner class ExploreStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The state extra may be missing, so a null is passed on to updateExploreState.
            val exploreState = intent.getParcelableExtra<ExploreState?>("ExploreService.EXTRA_STATE")
            viewModel.updateExploreState(exploreState)
            // Search form data is generated on the first broadcast when none was restored.
            if (viewModel.originalVestigoSearchFormData == null) {
                viewModel.generateVestigoSearchFormData(null)
            }
            // Intents matching neither LOADING nor RESULTS only update the stored state.
            if (ExploreIntentKind.LOADING.matches(intent)) {
                onStartingNetworking()
            } else if (ExploreIntentKind.RESULTS.matches(intent)) {
                hideNetworkingOverlay()
                // A fatal result flags a refetch, resets the UI and defers the error dialog
                // through addPendingAction instead of showing it here.
                if (exploreState != null && exploreState.isFatalError) {
                    viewModel.updateUiState(shouldFetchResults = true)
                    invalidateUI()
                    addPendingAction { showErrorDialog() }
                } else {
                    if (exploreState != null) {
                        updateListViewModel(exploreState)
                    }
                    onExploreResponse()
                }
            }
        }
    }

    companion object {
        /**
         * Bundle key used by onSaveInstanceState for the original search form data.
         */
        const val KEY_ORIGINAL_VESTIGO_SEARCH_FORM_DATA = "ExploreMap.KEY_ORIGINAL_VESTIGO_SEARCH_FORM_DATA"
        const val EXTRA_FETCH_NEW_RESULTS = "ExploreMap.EXTRA_FETCH_NEW_RESULTS"
    }
}
