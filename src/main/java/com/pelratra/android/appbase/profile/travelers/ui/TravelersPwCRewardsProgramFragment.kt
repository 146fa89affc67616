/*
 * Hosts the rewards-program edit screen: it inflates a data-binding layout, binds the view model
 * to it, and turns the view model's commands into dialogs, navigation results and exits. The
 * toolbar's navigation button and the view model's finish command both leave through
 * leaveWithoutSave, which asks for confirmation only while saving is enabled. A chosen program is
 * sent back as a navigation result before navigating up. Observers are attached in onViewCreated
 * before loadData is called.
 */
package com.pelratra.android.appbase.profile.travelers.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.pelratra.android.appbase.R
import com.pelratra.android.appbase.databinding.TravelersPwCRewardsProgramBinding
import com.pelratra.android.appbase.profile.travelers.model.TravelerLoyaltyProgram
import com.pelratra.android.common.view.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TravelersPwCRewardsProgramFragment : BaseFragment() {
    private lateinit var binding: TravelersPwCRewardsProgramBinding
    private val safeArgs: TravelersPwCRewardsProgramFragmentArgs by navArgs()

    // The view model is scoped to this destination's back stack entry.
    private val viewModel: TravelersPwCRewardsProgramViewModel by viewModel(
        ownerProducer = { findNavController().getBackStackEntry(R.id.travelersRewardsProgramFragment) }
    ) {
        // The loyalty program from the navigation arguments is passed to the Koin definition when
        // the view model is first created.
        parametersOf(
            safeArgs.loyaltyProgram
        )
    }

    private fun leaveWithoutSave(context: Context) {
        // A null value counts as no unsaved changes, so the screen is left at once.
        if (viewModel.saveEnabled.value == true) {
            addPendingAction {
                // A null negative listener still closes the dialog and stays on this screen.
                AlertDialog.Builder(context)
                    .setMessage(R.string.CONFIRM_DISCARD_CHANGES)
                    .setPositiveButton(R.string.DISCARD) { _: DialogInterface?, _: Int -> navigateUp() }
                    .setNegativeButton(R.string.CANCEL, null)
                    .show()
            }
        } else {
            navigateUp()
        }
    }

    private fun setupDialogs() {
        // The expected-error command must carry a non-null Int, because the `!!` throws on null.
        viewModel.showExpectedErrorDialogCommand
            .observe(getViewLifecycleOwner(), { it: Int? ->
                showExpectedErrorDialog(
                    it!!
                )
            })
        viewModel.showUnexpectedErrorDialogCommand
            .observe(getViewLifecycleOwner(), { unit: Unit? ->
                showUnexpectedErrorDialog(false)
            })
        viewModel.showNoInternetDialogCommand
            .observe(getViewLifecycleOwner(), { unit: Unit? ->
                showNoInternetDialog(false)
            })
    }

    private fun setupToolBar() {
        (binding.toolbarFragment.findViewById(R.id.toolbar) as Toolbar)
            .setNavigationOnClickListener {
                leaveWithoutSave(it.context)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment's container adds the returned root view
        // itself.
        binding = TravelersPwCRewardsProgramBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun isNavigable(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lifecycle owner lets LiveData read by the layout update the bound views.
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setModel(viewModel)
        // Dialog observers and the toolbar listener are set before loadData runs, so responses to
        // loading are already wired.
        setupDialogs()
        setupToolBar()
        viewModel.rewardProgramChoiceCommand
            .observe(getViewLifecycleOwner(), { pair: Pair<String, TravelerLoyaltyProgram> ->
                setNavigationResult(
                    pair
                )
                navigateUp()
            })
        // A finish request takes the same confirmation path as the toolbar button.
        viewModel.finishActivityCommand
            .observe(getViewLifecycleOwner(), { unit: Unit? ->
                leaveWithoutSave(requireContext())
            })
        viewModel.loadData()
    }
}
