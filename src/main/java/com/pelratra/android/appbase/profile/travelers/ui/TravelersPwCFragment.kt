/*
 * Shows the travelers screen by binding its layout to a view model shared with the travelers
 * navigation destination, and turns that model's commands into navigation, dialogs and toolbar
 * changes. onCreateView inflates the binding; onViewCreated then wires dialogs and the toolbar,
 * subscribes to the add and edit commands for travelers and companions, and finally asks the model
 * to load data. Toolbar menu clicks go through onOptionsItemSelected, so the toolbar's add item
 * and the options menu share one path.
 */
package com.pelratra.android.appbase.profile.travelers.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import com.pelratra.android.appbase.AppBaseResources
import com.pelratra.android.appbase.databinding.TravelersPwCBinding
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.errors.ExpectedErrorDialog
import org.koin.androidx.navigation.koinNavGraphViewModel

class TravelersPwCFragment : BaseFragment() {

    /**
     * Set in onCreateView; the toolbar getter and all of onViewCreated read it, so using either
     * earlier throws.
     */
    private lateinit var binding: TravelersPwCBinding

    // Scoped to the back stack entry of the travelers destination
    private val viewModel: ParentTravelersViewModel by koinNavGraphViewModel(AppBaseResources.IdResources.travelersFragment)

    /**
     * Null until setupToolBar finds the add item, which is why the visibility observer uses a safe
     * call.
     */
    private var addMenuItem: MenuItem? = null

    private val toolbar: Toolbar
        get() = binding.toolbarFragment.findViewById(AppBaseResources.IdResources.toolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TravelersPwCBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = viewModel

        setupDialogs()
        setupToolBar()

        viewModel.travelerAddCommand.observe(viewLifecycleOwner) {
            // A null argument opens the form empty for a new traveler, while the edit commands
            // below pass the selected id.
            findNavController().navigate(TravelersPwCFragmentDirections.travelerForm(null))
        }
        viewModel.travelerEditCommand.observe(viewLifecycleOwner) { id ->
            findNavController().navigate(TravelersPwCFragmentDirections.travelerForm(id))
        }
        viewModel.travelerCompanionAddCommand.observe(viewLifecycleOwner) {
            findNavController().navigate(TravelersPwCFragmentDirections.travelerFormCompanion(null))
        }
        viewModel.travelerCompanionEditCommand.observe(viewLifecycleOwner) { id ->
            findNavController().navigate(TravelersPwCFragmentDirections.travelerFormCompanion(id))
        }

        // Called last, once every observer above is attached.
        viewModel.loadData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == AppBaseResources.IdResources.add) {
            viewModel.onTravelerAddClicked()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun isNavigable() = true

    private fun setupDialogs() {
        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) { showUnexpectedErrorDialog(true) }
        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner) { showNoInternetDialog(true) }
        viewModel.showExpectedErrorDialogCommand.observe(viewLifecycleOwner) { res ->
            showExpectedErrorDialog(
                res
            )
        }
        // The pair holds the button text first and the message second. In debug mode a dialog with
        // both is queued through addPendingAction; otherwise only the button text reaches
        // showExpectedErrorDialog.
        viewModel.showValidationErrorDialogCommand.observe(viewLifecycleOwner) { buttonTextAndMessage ->
            val message = buttonTextAndMessage.second
            val buttonText = buttonTextAndMessage.first
            if (applicationSettings.isDebugMode) {
                addPendingAction { ExpectedErrorDialog.withMessage(buttonText, message).show(childFragmentManager, "ExpectedErrorDialog.TAG") }
            } else {
                showExpectedErrorDialog(buttonText)
            }
        }
    }

    private fun setupToolBar() {
        // visible == true maps a null value to false, hiding the add item.
        viewModel.regularContentVisible.observe(viewLifecycleOwner) { visible ->
            addMenuItem?.isVisible = visible == true
        }

        toolbar.inflateMenu(AppBaseResources.MenuResources.actionbar_account_traveler_menu)

        addMenuItem = toolbar.menu.findItem(AppBaseResources.IdResources.add)

        // Reuses the fragment's menu handling, so the add item here calls onTravelerAddClicked.
        toolbar.setOnMenuItemClickListener { onOptionsItemSelected(it) }

        // The navigation icon finishes the whole activity instead of popping the back stack.
        toolbar.setNavigationOnClickListener { activity?.finish() }
    }
}
