/*
 * Shows the user's saved places in a list driven by PlacesViewModel. The layout is inflated in
 * onCreateView and bound, observed and wired for swipe-to-delete in onActivityCreated, once the
 * view exists. The view model's dialog commands and empty-state flag drive dialogs and the add
 * button in the options menu. Deletion goes through a confirmation dialog, and results from the
 * add/edit screen are handed back to the view model.
 */
package com.pelratra.android.profile.places

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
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
import com.pelratra.android.dialogs.UnexpectedErrorDialog
import com.pelratra.android.profile.places.add.AddEditPlaceActivity
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlacesFragment : BaseFragment() {

    companion object {
        const val TAG = "PlacesFragment.TAG"
    }

    private lateinit var binding: ViewDataBinding
    private var addPlacesMenuButton: MenuItem? = null
    private val viewModel: PlacesViewModel by viewModel()

    /**
     * The flag passed to showNoInternetDialog is fixed at true for every emission of this command.
     */
    private val noInternetDialogObserver = Observer<Unit> {
        this.showNoInternetDialog(true)
    }
    /**
     * The unexpected-error dialog is set to finish the host activity when it is closed.
     */
    private val unexpectedErrorDialogObserver = Observer<Unit> {
        UnexpectedErrorDialog.Builder(requireActivity() as BaseActivity)
            .setFinishActivityOnClose(true)
            .showWithPendingAction()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.places_fragment, container, false)

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.setVariable(101, viewModel)

        viewModel.showUnexpectedErrorDialogCommand
            .observe(viewLifecycleOwner, unexpectedErrorDialogObserver)
        viewModel.showNoInternetDialogCommand
            .observe(viewLifecycleOwner, noInternetDialogObserver)
        // The menu item exists only after onCreateOptionsMenu, so earlier emissions leave it
        // untouched. The add button is hidden while the empty-state view is showing.
        viewModel.emptyStateViewVisible
            .observe(viewLifecycleOwner, Observer { emptyPlacesViewVisible ->
                addPlacesMenuButton?.isVisible = !emptyPlacesViewVisible
            })

        // Places are loaded only on first creation; after a recreation the Koin-scoped view model
        // keeps the data it already loaded.
        if (savedInstanceState == null) {
            viewModel.fetchPlaces()
        }

        val swipeCallback = object : SwipeToDeleteCallback(requireContext()) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The bound row model is read from the view tag; despite its name, the value is a
                // PlaceAdapterItemViewModel, not an index.
                val position = viewHolder.itemView.getTag(BindingViewHolder.MODEL_TAG) as PlaceAdapterItemViewModel
                showPlaceDeleteConfirmationDialog(position)
            }

            override fun isMovementAllowed(viewHolder: RecyclerView.ViewHolder?): Boolean {
                return true
            }
        }

        val itemTouchHelper = ItemTouchHelper(swipeCallback)
        itemTouchHelper.attachToRecyclerView(requireView().findViewById(R.id.placesList))

        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.divider_border_default)
        drawable?.let {
            requireView().findViewById<RecyclerView>(R.id.placesList)
                .addItemDecoration(PlacesItemDecoration(it))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Non-cancelable, so the user must pick Delete or Cancel and the swiped row is never left
     * hanging.
     */
    private fun showPlaceDeleteConfirmationDialog(placeItem: PlaceAdapterItemViewModel) {
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.PLACES_DELETE_DIALOG_TITLE)
            .setPositiveButton(R.string.DELETE) { _, _ -> viewModel.deletePlace(placeItem.place) }
            .setNegativeButton(R.string.CANCEL) { _, _ ->
                requireView().findViewById<RecyclerView>(R.id.placesList).adapter?.notifyDataSetChanged()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Results from the add-place screen launched from the menu arrive here and are passed to the
     * view model so it can refresh.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.actionbar_places_front_door_menu, menu)
        addPlacesMenuButton = menu.findItem(R.id.addPlaces)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.addPlaces -> {
                // Returning true marks the menu selection as handled; other items fall through to
                // the base class.
                startActivityForResult(Intent(requireActivity(), AddEditPlaceActivity::class.java),
                    getIntResource(R.integer.REQUEST_ADD_PLACE))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
