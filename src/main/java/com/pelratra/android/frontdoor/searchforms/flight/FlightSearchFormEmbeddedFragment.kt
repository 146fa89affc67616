/*
 * Runs the embedded flight search form and keeps it in step with a FlightSearchFormViewModel
 * shared with the host activity. The view model emits commands, and the fragment turns them into
 * activity launches or into adding and removing one inflated row per FlightSearchItem in the
 * container. Results from the three launchers and from the "datePickerResult" fragment result are
 * passed back to the view model. The binding exists only between onCreateView and onDestroyView,
 * and onResume asks the view model to refresh activity info, the business trip switch and the
 * flight parameters.
 */
package com.pelratra.android.frontdoor.searchforms.flight

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.RecyclerView
import actionbinding.bindTo
import activityresult.registerForStartActivityForResult
import com.pelratra.android.AppResources
import com.pelratra.android.common.PermissionsDelegate
import com.pelratra.android.common.PermissionsDelegateOwner
import com.pelratra.android.common.calendar.domain.CalendarDate
import com.pelratra.android.core.ui.tooling.view.dpToPx
import com.pelratra.android.core.ui.tooling.view.updateTopMargin
import com.pelratra.android.core.ui.tooling.widget.tab.onTabSelected
import com.pelratra.android.databinding.FragmentFlightSearchFormEmbeddedBinding
import com.pelratra.android.databinding.ItemFlightSearchFormBinding
import com.pelratra.android.frontdoor.FrontDoorViewModel
import com.pelratra.android.frontdoor.searchforms.BaseSearchFormFragment
import com.pelratra.android.frontdoor.searchforms.SearchFormHost
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FlightSearchFormEmbeddedFragment : BaseSearchFormFragment(), PermissionsDelegateOwner, SearchFormHost {
    override val permissionsDelegate by inject<PermissionsDelegate>()
    private val frontDoorViewModel by sharedViewModel<FrontDoorViewModel>()
    private val viewModel by sharedViewModel<FlightSearchFormViewModel>()

    /**
     * There are two smarty launchers so that each result callback can tell the view model, through
     * isOrigin, which field the result belongs to.
     */
    private val smartyOriginLauncher = registerForStartActivityForResult {
        viewModel.onSmartySelected(it, isOrigin = true)
    }

    private val smartyDestinationLauncher = registerForStartActivityForResult {
        viewModel.onSmartySelected(it, isOrigin = false)
    }

    /**
     * A result whose data is null is dropped, and onDateSelected is not called.
     */
    private val dateSelectorLauncher = registerForStartActivityForResult {
        it.data?.let(viewModel::onDateSelected)
    }

    private var _binding: FragmentFlightSearchFormEmbeddedBinding? = null
    /**
     * Reading this outside the view's lifetime throws with this message instead of returning a
     * stale or null binding.
     */
    private val binding get() = requireNotNull(_binding) { "This property is only valid between onCreateView and onDestroyView." }

    /**
     * Reads _binding directly, so this returns null after onDestroyView instead of throwing.
     */
    override fun getTransitionTarget() = _binding?.transitionTarget

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListener("datePickerResult") { _, bundle ->
            val calendarDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("date", CalendarDate::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("date") as CalendarDate?
            }

            // A missing "date" entry gives null, and the current dates are then left unchanged.
            if (calendarDate != null) {
                viewModel.updateDates(calendarDate)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FragmentFlightSearchFormEmbeddedBinding.inflate(inflater, container, false)
        .apply { _binding = this }
        .root

    override fun onDestroyView() {
        super.onDestroyView()
        // Each row looks up its smarty RecyclerView by id and detaches its adapter before the
        // binding is dropped; rows without that view are skipped through the safe call.
        binding.container.children.forEach { flightView ->
            flightView.findViewById<RecyclerView>(AppResources.ViewIds.smarty)?.adapter = null
        }
        _binding = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        viewModel.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        permissionsDelegate.onResume()
        with(viewModel) {
            generateActivityInfo(requireContext())
            updateBusinessTripSwitch()
            resetFlightParamsIfNeeded()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@FlightSearchFormEmbeddedFragment.viewModel
        }
        setupViews()
        bindViews()
        // When state is restored, the rows are rebuilt from viewModel.flights with animation
        // enabled, because the inflated container starts empty.
        if (savedInstanceState != null) {
            viewModel.flights.forEach { item -> addFlightView(item, false) }
        }
        viewModel.generateVestigoFlightSearchFormDataIfNeeded()
    }

    private fun addFlightView(item: FlightSearchItem, suppressAnimation: Boolean) {
        ItemFlightSearchFormBinding.inflate(
            layoutInflater,
            binding.container,
            true,
        ).apply {
            (root as ViewGroup).also {
                // The row's own transition is saved, then cleared when suppressAnimation is set,
                // and put back in a post after this layout pass, so only the first layout skips
                // animation.
                val transition = it.layoutTransition
                if (suppressAnimation) it.setLayoutTransition(null)
                datesLayout.updateTopMargin(8.dpToPx)
                lifecycleOwner = viewLifecycleOwner
                viewModel = item
                // Both location fields are made non-focusable, so the fields do not take keyboard
                // focus.
                origin.isFocusable = false
                destination.isFocusable = false
                if (suppressAnimation) it.post { it.layoutTransition = transition }
            }
        }
    }

    /**
     * Binds the view model's action and handles its commands.
     */
    private fun bindViews() {
        viewModel.action.bindTo(this)
        viewModel.command.observe(viewLifecycleOwner) { command ->
            when (command) {
                // NoOpAction needs no view work and is ignored.
                NoOpAction -> Unit
                is OriginSmartyAction -> smartyOriginLauncher.launch(command.intent)
                is DestinationSmartyAction -> smartyDestinationLauncher.launch(command.intent)
                is DateSelectorAction -> dateSelectorLauncher.launch(command.intent)
                is AddFlightCommand -> onAddFlightView(command)
                is RemoveFlightCommand -> onRemoveFlightView(command)
            }
        }
    }

    private fun onAddFlightView(command: AddFlightCommand) {
        // When suppressAnimation is set, the container is cleared and fully rebuilt from
        // command.flights; otherwise the new rows are appended after the existing ones.
        val transition = binding.container.layoutTransition
        if (command.suppressAnimation) {
            binding.container.layoutTransition = null
            binding.container.removeAllViews()
        }
        command.flights.forEach { addFlightView(it, command.suppressAnimation) }
        // The container transition is restored in a post, so later additions and removals animate
        // again.
        if (command.suppressAnimation) binding.container.run { post { layoutTransition = transition } }
    }

    private fun onRemoveFlightView(command: RemoveFlightCommand) {
        // Removes count children from index start, which assumes the container order matches the
        // view model's flight order.
        binding.container.removeViews(command.start, command.count)
    }

    /**
     * Use extension methods to add listeners to views (TabLayout.onTabSelected).
     */
    private fun setupViews() {
        // The raw tab position is passed to the view model, so tab order must match its page
        // types.
        binding.tabs.onTabSelected { tab -> viewModel.changePageTypeBy(tab.position) }
        binding.buttonStartSearch.setOnClickListener {
            // The front door animations are cleared before the search starts.
            frontDoorViewModel.clearAnimationsIfNeeded()
            viewModel.onStartSearchClick()
        }
    }
}
