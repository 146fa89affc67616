/*
 * Shows a price calendar list inside a parent fragment and links it to two view models in both
 * directions. The local view model is built from the shared one's calendar event, and the adapter
 * reuses its logic delegate and click handler. Shared state flows down into the local view model,
 * whose item, state, selection and range streams drive the adapter and the list's handles. Chosen
 * dates flow back up to the shared view model.
 */
package com.pelratra.android.common.calendar.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import adapter.CalendarAdapter
import com.pelratra.android.common.calendar.R
import com.pelratra.android.common.calendar.legacy.ui.view.ItemHandles
import com.pelratra.android.common.calendar.ui.viewmodel.CalendarSharedViewModel
import com.pelratra.android.common.calendar.ui.viewmodel.CalendarViewModel
import com.pelratra.android.common.view.base.BaseFragment
import databinding.FragmentPriceCalendarBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class CalendarFragment : BaseFragment() {

    // Shared with the parent fragment, which owns the view model store
    private val sharedViewModel by viewModel<CalendarSharedViewModel>(ownerProducer = ::requireParentFragment)

    /**
     * Resolving this also resolves the shared view model, so the first access needs the fragment
     * attached to its parent.
     */
    internal val viewModel by viewModel<CalendarViewModel> {
        parametersOf(sharedViewModel.calendarEvent)
    }

    /**
     * Built on first use, so the view model it depends on is resolved at that point.
     */
    private val adapter by lazy {
        CalendarAdapter(
            calendarDelegate = viewModel.calendarLogicDelegate,
            onItemClicked = viewModel::onItemClicked,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_price_calendar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FragmentPriceCalendarBinding.bind(view)

        with(binding) {
            calendarRecyclerView.bind(viewModel, adapter)

            viewLifecycleOwner.lifecycle.coroutineScope.launch {
                // Collection stops when the view drops below STARTED and restarts from the shared
                // flow when it returns.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    sharedViewModel.sharedState
                        .collect {
                            viewModel.onGlobalStateChange(it)
                        }
                }
            }


            viewModel.calendarItems.observe(viewLifecycleOwner) {
                // Items are pushed first so the range selection reads the adapter's list after
                // this update.
                adapter.updateItems(it)
                viewModel.selectRange(adapter.currentList)
            }

            viewModel.state.observe(viewLifecycleOwner) {
                // The emitted state is ignored; any change rebuilds the items with the handle
                // being pressed, which leads back to the calendarItems observer.
                viewModel.updateCalendarItems(adapter.currentPressedHandle)
            }

            viewModel.onNewDatesSelected.observe(viewLifecycleOwner) { datesEvent ->
                datesEvent?.let { event ->
                    sharedViewModel.onSelectedDateChanged(event.selectedDate)
                }
            }

            viewModel.isMultipleDateSelection.observe(viewLifecycleOwner) { isMultipleSelection ->
                if (isMultipleSelection) {
                    calendarRecyclerView.setItemHandles(ItemHandles(requireContext(), ItemHandles.Style.REVAMP))
                }
            }

            viewModel.selectedRange.observe(viewLifecycleOwner) { dates ->
                adapter.selectRange(dates.start, dates.end)
            }
        }
    }
}
