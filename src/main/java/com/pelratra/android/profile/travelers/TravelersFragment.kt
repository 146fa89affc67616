/*
 * Shows the account's travelers in a RecyclerView bound to TravelersViewModel, with an add menu
 * item and swipe-to-delete behind a confirmation dialog. The fragment observes LiveData commands
 * from the view model to open error or no-internet dialogs and to hide the add item during the
 * empty state. A swipe reads the row's TravelerListItem from its view tag, and only a confirmed
 * Delete passes that traveler to the view model.
 */
package com.pelratra.android.profile.travelers

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.ui.component.SwipeToDeleteCallback
import com.pelratra.android.appbase.ui.recycler.BindingViewHolder
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.dialogs.ExpectedErrorDialog
import com.pelratra.android.dialogs.UnexpectedErrorDialog
import com.pelratra.android.profile.places.PlacesItemDecoration
import com.pelratra.android.profile.travelers.items.TravelerListItem
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.models.AccountTraveler
import org.koin.androidx.viewmodel.ext.android.viewModel

class TravelersFragment : BaseFragment() {

    companion object {
        const val HTTP_CACHE_BYTES = 20 * 1024
        const val HTTP_CACHE_DAYS = 30
    }

    private val viewModel: TravelersViewModel by viewModel()

    private lateinit var binding: ViewDataBinding

    /**
     * Null until onCreateOptionsMenu runs, so the safe call in the empty-state observer skips the
     * visibility change if the menu does not exist yet.
     */
    private var addTravelerMenuButton: MenuItem? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        // data binding variable id of the layout's view model
        binding.setVariable(101, viewModel)

        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner, Observer {
            // The cast requires the host activity to be a BaseActivity; any other activity throws
            // ClassCastException here.
            val activity = requireActivity() as BaseActivity
            UnexpectedErrorDialog.Builder(activity)
                    .setFinishActivityOnClose(true)
                    .showWithPendingAction()
        })

        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner, Observer {
            showNoInternetDialog(true)
        })

        viewModel.showExpectedErrorDialogCommand.observe(viewLifecycleOwner, Observer {
            // The observed value becomes the dialog's message, and the dialog is shown on the
            // activity's fragment manager rather than this fragment's.
            val expectedErrorDialogFragment = ExpectedErrorDialog.withMessage(it)
            expectedErrorDialogFragment.show(requireActivity().supportFragmentManager, "ExpectedErrorDialog.TAG")
        })

        viewModel.emptyStateViewsVisible.observe(viewLifecycleOwner, Observer {
            // The add item is hidden while the empty-state views are visible and shown otherwise.
            addTravelerMenuButton?.isVisible = !it
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.actionbar_account_traveler_menu, menu)
        addTravelerMenuButton = menu.findItem(R.id.add)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.travelers_fragment, container, false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.add -> {
                // Passes the fragment's root view to the view model, and view!! throws if the view
                // has already been destroyed.
                viewModel.addTravelerClick(view!!)
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val itemTouchHelper = ItemTouchHelper(object : SwipeToDeleteCallback(context!!) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val itemView = viewHolder.itemView
                // The row's model is read from its MODEL_TAG. A row without a
                // TravelerListItem there throws ClassCastException.
                val traveler = itemView.getTag(BindingViewHolder.MODEL_TAG) as TravelerListItem
                // The swipe itself removes nothing, and the traveler stays in the list until the
                // dialog is confirmed.
                showDeleteCardConfirmationDialog(traveler.traveler)
            }

            // Returns true for every row, so no row is excluded by this check.
            override fun isMovementAllowed(viewHolder: RecyclerView.ViewHolder?): Boolean = true
        })
        itemTouchHelper.attachToRecyclerView(requireView().findViewById(R.id.rvTravelers))

        // The divider is added only when the drawable resolves to a non-null value.
        ContextCompat.getDrawable(requireContext(), R.drawable.divider_border_default)?.let {
            requireView().findViewById<RecyclerView>(R.id.rvTravelers).addItemDecoration(PlacesItemDecoration(it))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showDeleteCardConfirmationDialog(traveler: AccountTraveler) {
        // The dialog is built inside a PendingAction handed to doIfOnline, so whether and when it
        // appears depends on that call.
        doIfOnline(PendingAction {
            // The dialog can't be cancelled with back or an outside tap, so the user must choose,
            // and Cancel calls notifyDataSetChanged so the swiped row is drawn back in place.
            AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.ACCOUNT_TRAVELERS_DELETE_TRAVELER_TITLE)
                    .setMessage(R.string.ACCOUNT_TRAVELERS_DELETE_TRAVELER_DELETE)
                    .setPositiveButton(R.string.DELETE) { _, _ -> viewModel.onDeleteTravelerConfirmed(traveler) }
                    .setNegativeButton(R.string.CANCEL) { _, _ -> requireView().findViewById<RecyclerView>(R.id.rvTravelers).adapter?.notifyDataSetChanged() }
                    .setCancelable(false)
                    .show()
        })
    }
}
