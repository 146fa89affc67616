/*
 * A fragment for picking preferred and avoided booking providers, wiring two AutoCompleteTextViews
 * and two RecyclerViews to a Koin-provided BookingSitesViewModel. onCreateView inflates the
 * binding. onActivityCreated then attaches the view model, either starts the first fetch or reuses
 * the sources already loaded, and subscribes observers to the view model's commands for dialogs,
 * keyboard hiding and adapter refreshes. Suggestion picks and activity results are forwarded to
 * the view model.
 */
package com.pelratra.android.profile.bookingsites

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.pelratra.android.ResourceIds
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.dialogs.ExpectedErrorDialog
import com.pelratra.android.dialogs.UnexpectedErrorDialog
import com.pelratra.android.profile.bookingsites.autocomplete.BookingProviderAutoCompleteAdapter
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Collections
import java.util.WeakHashMap

internal class BookingSitesFragment : BaseFragment() {
    /**
     * The set is shared by every instance of this fragment, so a view model that survives a
     * rebuild of the fragment, such as on rotation, is still found here when the new view is
     * created.
     */
    private companion object {
        // View models that have already fetched, held weakly so they can be cleared.
        private val fetchedViewModels: MutableSet<BookingSitesViewModel> =
            Collections.newSetFromMap(WeakHashMap<BookingSitesViewModel, Boolean>())
    }

    /**
     * Fresh adapters are built from viewModel.bookingProvidersSources each time this runs, so both
     * fields filter the sources current at that moment. A threshold of 1 shows suggestions after
     * the first typed character. Because it calls requireView, this must only run while a view
     * exists.
     */
    private val updateAutoCompleteBookingProviderAdapterObserver = Observer<Unit?> {
        val preferredAdapter = BookingProviderAutoCompleteAdapter(viewModel.bookingProvidersSources)
        requireView().findViewById<AutoCompleteTextView>(ResourceIds.ViewIds.searchPreferredBookingProviders).setAdapter(preferredAdapter)
        requireView().findViewById<AutoCompleteTextView>(ResourceIds.ViewIds.searchPreferredBookingProviders).threshold = 1
        // The click position is resolved by the adapter set just above, and the result is passed
        // to the view model as the chosen preferred provider.
        requireView().findViewById<AutoCompleteTextView>(ResourceIds.ViewIds.searchPreferredBookingProviders).onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                viewModel.onSearchPreferredBookingProviderClicked(preferredAdapter.getItem(position))
            }

        val avoidedAdapter = BookingProviderAutoCompleteAdapter(viewModel.bookingProvidersSources)
        requireView().findViewById<AutoCompleteTextView>(ResourceIds.ViewIds.searchAvoidedBookingProviders).setAdapter(avoidedAdapter)
        requireView().findViewById<AutoCompleteTextView>(ResourceIds.ViewIds.searchAvoidedBookingProviders).threshold = 1
        requireView().findViewById<AutoCompleteTextView>(ResourceIds.ViewIds.searchAvoidedBookingProviders).onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                viewModel.onSearchAvoidedBookingProviderClicked(avoidedAdapter.getItem(position))
            }
    }

    private val noInternetDialogObserver = Observer<Unit> {
        showNoInternetDialog(true)
    }

    /**
     * The Int payload is handed unchanged to ExpectedErrorDialog.withMessage, and the dialog is
     * shown through the activity's fragment manager rather than this fragment's child manager.
     */
    private val showExpectedErrorDialogObserver = Observer<Int>{ errorMessage ->
        ExpectedErrorDialog.withMessage(errorMessage).show(requireActivity().supportFragmentManager, "ExpectedErrorDialog.TAG")
    }

    /**
     * The cast throws unless the host activity is a BaseActivity; the dialog is set to finish the
     * activity when it closes.
     */
    private val unexpectedErrorDialogObserver = Observer<Unit>{
        UnexpectedErrorDialog.Builder(requireActivity() as BaseActivity)
            .setFinishActivityOnClose(true)
            .showWithPendingAction()
    }

    private val hideKeyboardObserver = Observer<Unit?>{
        (requireActivity() as BaseActivity).hideKeyboard()
    }

    private val viewModel: BookingSitesViewModel by viewModel()
    private lateinit var binding: ViewDataBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Using viewLifecycleOwner lets LiveData expressions in the layout update only while this
        // view exists, and binding must already have been set by onCreateView.
        binding.lifecycleOwner = viewLifecycleOwner
        // 101 is the data binding variable id of the view model
        binding.setVariable(101, viewModel)

        // A view model's first view fetches, also after process death. Otherwise the adapters are
        // rebuilt from the sources the view model already holds, without another request.
        if (fetchedViewModels.add(viewModel)) {
            viewModel.fetchBookingProviders()
        } else {
            // Calling the observer directly with Unit gives the new view's search fields their
            // adapters even though no fetch is started.
            updateAutoCompleteBookingProviderAdapterObserver.onChanged(Unit)
        }

        // Each observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and added again for the next view.
        viewModel.showUnexpectedErrorDialogCommand.observe(
            viewLifecycleOwner,
            unexpectedErrorDialogObserver
        )
        viewModel.showNoInternetDialogCommand.observe(
            viewLifecycleOwner,
            noInternetDialogObserver
        )
        viewModel.showExpectedErrorDialogCommand.observe(
            viewLifecycleOwner,
            showExpectedErrorDialogObserver
        )
        viewModel.updateAutoCompleteBookingProviderAdapterCommand.observe(
            viewLifecycleOwner,
            updateAutoCompleteBookingProviderAdapterObserver
        )
        viewModel.hideKeyboardCommand.observe(
            viewLifecycleOwner,
            hideKeyboardObserver
        )

        // Each RecyclerView gets its own manager instance, because one LayoutManager cannot be
        // attached to two RecyclerViews.
        with (requireView().findViewById<RecyclerView>(ResourceIds.ViewIds.rvAvoidedBookingProviders)) {
            layoutManager = createLayoutManager()
        }

        with (requireView().findViewById<RecyclerView>(ResourceIds.ViewIds.rvPreferredBookingProviders)) {
            layoutManager = createLayoutManager()
        }
    }

    /**
     * Items are laid out in rows that wrap onto further lines when they no longer fit the width.
     */
    private fun createLayoutManager(): FlexboxLayoutManager {
        return FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The view model receives the result after the base call, so it can handle results of
        // activities started from this screen.
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.booking_sites_fragment, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
