/*
 * Lets the user pick preferred and avoided booking providers through two autocomplete fields, and
 * shows the chosen ones in two wrapping flexbox lists. The view model is shared with the activity
 * and talks to the fragment through command LiveData. Observers turn each command into a dialog, a
 * keyboard hide, or a rebuild of the autocomplete adapters. Picked items and activity results are
 * passed back to the view model, and providers are fetched only when the fragment is first
 * created.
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
import com.pelratra.android.errors.ExpectedErrorDialog
import com.pelratra.android.errors.UnexpectedErrorDialog
import com.pelratra.android.profile.bookingsites.adapter.BookingProviderAdapter
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class BookingProvidersFragment : BaseFragment() {

  private val viewModel: BookingProvidersViewModel by sharedViewModel()
  private lateinit var binding: ViewDataBinding

  /**
   * Each field gets its own adapter over the same sources, so each one filters on its own. A
   * threshold of 1 shows suggestions after a single typed character. The view is dereferenced with
   * !!, so this may only run while the fragment has a view.
   */
  private val updateAutoCompleteBookingProviderAdapterObserver = Observer<Unit> {
    val preferredAdapter = BookingProviderAdapter(viewModel.bookingProvidersSources)
    view!!.findViewById<AutoCompleteTextView>(ResourceIds.id.searchPreferredBookingProviders).setAdapter(preferredAdapter)
    view!!.findViewById<AutoCompleteTextView>(ResourceIds.id.searchPreferredBookingProviders).threshold = 1
    view!!.findViewById<AutoCompleteTextView>(ResourceIds.id.searchPreferredBookingProviders).onItemClickListener =
      AdapterView.OnItemClickListener { parent, view, position, id -> viewModel.onSearchPreferredBookingProviderClicked(preferredAdapter.getItem(position)) }

    val avoidedAdapter = BookingProviderAdapter(viewModel.bookingProvidersSources)
    view!!.findViewById<AutoCompleteTextView>(ResourceIds.id.searchAvoidedBookingProviders).setAdapter(avoidedAdapter)
    view!!.findViewById<AutoCompleteTextView>(ResourceIds.id.searchAvoidedBookingProviders).threshold = 1
    view!!.findViewById<AutoCompleteTextView>(ResourceIds.id.searchAvoidedBookingProviders).onItemClickListener =
      AdapterView.OnItemClickListener { parent, view, position, id -> viewModel.onSearchAvoidedBookingProviderClicked(avoidedAdapter.getItem(position)) }
  }

  private val noInternetDialogObserver = Observer<Unit> { showNoInternetDialog(true) }
  private val showExpectedErrorDialogObserver = Observer<Int> { messageResourceId: Int ->
    ExpectedErrorDialog.withMessage(messageResourceId).show(requireActivity().supportFragmentManager, "ExpectedErrorDialog.TAG")
  }

  /**
   * Closing this dialog finishes the activity. The cast means the host must be a BaseActivity or a
   * ClassCastException follows.
   */
  private val unexpectedErrorDialogObserver = Observer<Unit> {
    val activity = requireActivity() as BaseActivity
    UnexpectedErrorDialog.Builder(activity)
      .setFinishActivityOnClose(true)
      .showWithPendingAction()
  }

  /**
   * This needs the same BaseActivity host as the unexpected-error observer.
   */
  private val hideKeyboardObserver = Observer<Unit> { (requireActivity() as BaseActivity).hideKeyboard() }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = DataBindingUtil.inflate(inflater, R.layout.booking_providers_fragment, container, false)
    return binding.root
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    binding.lifecycleOwner = viewLifecycleOwner
    // binding variable id of the view model
    binding.setVariable(115, viewModel);
    // After recreation the new autocomplete fields have no adapters. They are rebuilt directly
    // from the sources the shared view model already holds, instead of fetching again.
    if (savedInstanceState == null)
      viewModel.fetchBookingProviders()
    else
      updateAutoCompleteBookingProviderAdapterObserver.onChanged(Unit)

    // Observing with viewLifecycleOwner removes these observers when the view is destroyed. A
    // recreated view therefore never gets duplicate dialogs.
    viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner, unexpectedErrorDialogObserver)
    viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner, noInternetDialogObserver)
    viewModel.showExpectedErrorDialogCommand.observe(viewLifecycleOwner, showExpectedErrorDialogObserver)
    viewModel.updateAutoCompleteBookingProviderAdapterCommand.observe(viewLifecycleOwner, updateAutoCompleteBookingProviderAdapterObserver)
    viewModel.hideKeyboardCommand.observe(viewLifecycleOwner, hideKeyboardObserver)

    // Each RecyclerView needs its own LayoutManager instance, since one cannot be attached to two
    // views.
    view!!.findViewById<RecyclerView>(ResourceIds.id.rvAvoidedBookingProviders).layoutManager = createLayoutManager()
    view!!.findViewById<RecyclerView>(ResourceIds.id.rvPreferredBookingProviders).layoutManager = createLayoutManager()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // The view model handles the results of activities started from this screen.
    viewModel.onActivityResult(requestCode, resultCode, data)
  }

  /**
   * The layout places items in a row and wraps them onto new lines when the width runs out.
   */
  private fun createLayoutManager(): com.google.android.flexbox.FlexboxLayoutManager =
    FlexboxLayoutManager(context).apply {
      flexDirection = FlexDirection.ROW
      flexWrap = FlexWrap.WRAP
    }
}
