/*
 * Shows the signed-in user's passkeys in a list and lets them add one, from the menu or the
 * empty-state button, or revoke one after confirming. All data and one-shot commands come from
 * PasskeysViewModel, which is scoped to the passkeys back stack entry. The fragment observes its
 * LiveData to toggle views, the snackbar, dialogs and the add item's visibility. On view creation
 * it fetches passkeys if the user is logged in. Otherwise, on first creation only, it launches a
 * login challenge whose result either fetches or navigates back.
 */
package com.pelratra.android.profile.account.passkeys

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.AppResources
import com.pelratra.android.appbase.LoginChallengeLauncher
import com.pelratra.android.appbase.LoginChallengeType
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.bindListAdapter
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.listItemAdapter
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker
import com.pelratra.android.databinding.FragmentPasskeysBinding
import com.pelratra.android.profile.places.DrawableDividerDecoration
import g8.NavigationButtonType
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import u7.navigateBack

/**
 * NavigationHost is delegated to a NavigationDelegate with a close-style button, and onViewCreated
 * wires it up through registerNavigation.
 */
class PasskeysFragment :
    BaseFragment(),
    NavigationHost by NavigationDelegate(NavigationButtonType.NAVIGATION_CLOSE) {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentPasskeysBinding? = null
    private val binding: FragmentPasskeysBinding get() = _binding!!

    // Scoped to the passkeys destination's back stack entry
    private val viewModel: PasskeysViewModel by viewModel(
        ownerProducer = { findNavController().getBackStackEntry(AppResources.id.passkeysFragment) },
    )

    /**
     * Resolved from Koin on first use, which is in onViewCreated, not at construction.
     */
    private val loginChallengeLauncher by lazy { getKoin().get<LoginChallengeLauncher>() }
    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the fragment is created. The callback ignores the result code and checks the sign-in state
     * instead.
     */
    private val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (loginController.isUserSignedIn) {
                viewModel.fetchPasskeys()
            } else {
                navigateBack()
            }
        }

    /**
     * Revocation runs only from the positive button, behind doIfOnline. setCancelable(false) means
     * the dialog closes only through Delete or Cancel.
     */
    fun onRevokePasskeyClicked(credentialId: String) {
        doIfOnline {
            AlertDialog.Builder(requireActivity())
                .setTitle(AppResources.string.ACCOUNT_REVOKE_PASSKEY_DIALOG_TITLE)
                .setMessage(AppResources.string.ACCOUNT_REVOKE_PASSKEY_DIALOG_BODY)
                .setPositiveButton(AppResources.string.DELETE) { _, _ -> viewModel.revokeCredential(credentialId) }
                .setNegativeButton(AppResources.string.CANCEL, null)
                .setCancelable(false)
                .show()
        }
    }

    /**
     * The provider is bound to viewLifecycleOwner at RESUMED, so it is removed with the view and
     * does not pile up when the view is recreated.
     */
    private fun setupMenu() {
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(AppResources.menu.actionbar_passkeys, menu)
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    return when (menuItem.itemId) {
                        AppResources.id.add -> {
                            viewModel.setupPasskey(requireActivity())
                            true
                        }
                        else -> false
                    }
                }

                // The add item stays hidden until listAvailable holds true; a null value counts as
                // false.
                override fun onPrepareMenu(menu: Menu) {
                    menu.findItem(AppResources.id.add).run {
                        isVisible = viewModel.listAvailable.value ?: false
                    }
                }
            },
            viewLifecycleOwner,
            Lifecycle.State.RESUMED,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPasskeysBinding.inflate(inflater, container, false)
        // Added in onCreateView, so each new view gets one divider decoration, and only if the
        // drawable resolves.
        ContextCompat.getDrawable(requireContext(), AppResources.drawable.divider_border_default)?.also {
            binding.rvPasskeys.addItemDecoration(DrawableDividerDecoration(it))
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding lets the old views be
        // released.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupMenu()

        // Each row gets onRevokePasskeyClicked as its callback, so its revoke action opens the
        // confirmation dialog.
        val recyclerViewAdapter = listItemAdapter<PasskeyItem> {
            viewHolder { parent -> TripPriceUpdate(parent, this@PasskeysFragment::onRevokePasskeyClicked) }
        }
        binding.rvPasskeys.adapter = recyclerViewAdapter

        // All four empty-state views are shown or hidden together.
        viewModel.empty.observe(viewLifecycleOwner) { empty ->
            binding.passkeysHero.isVisible = empty
            binding.tvEmptyStateTitle.isVisible = empty
            binding.tvEmptyStateDescription.isVisible = empty
            binding.btnEmptyStateSetupPasskey.isVisible = empty
        }
        binding.btnEmptyStateSetupPasskey.setOnClickListener {
            viewModel.setupPasskey(requireActivity())
        }

        // invalidateMenu makes onPrepareMenu run again, so the add item follows listAvailable.
        viewModel.listAvailable.observe(viewLifecycleOwner) { available ->
            binding.tvPageDescription.isVisible = available
            binding.rvPasskeys.isVisible = available
            // Show or hide "Add passkeys" menu item on demand
            requireActivity().invalidateMenu()
        }

        viewModel.adapterItems.bindListAdapter(viewLifecycleOwner, recyclerViewAdapter)

        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.loading.isVisible = isLoading
        }

        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) {
            showUnexpectedErrorDialog(true)
        }

        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner) {
            showNoInternetDialog(true)
        }

        viewModel.showExpectedErrorDialogCommand.observe(viewLifecycleOwner) {
            showExpectedErrorDialog(it)
        }

        viewModel.snackbarMessageCommand.observe(viewLifecycleOwner) {
            // The message's duration is mapped to a Snackbar length through its length property.
            Snackbar.make(binding.root, it.text, it.duration.length).show()
        }

        // This command pops back through navigateBack rather than finishing the activity.
        viewModel.finishActivityCommand.observe(viewLifecycleOwner) {
            navigateBack()
        }

        registerNavigation(this, viewModel, binding)

        // There are three cases. Logged in means fetch now. Logged out with a null
        // savedInstanceState means a first creation, so the login challenge starts and
        // loginLauncher handles its result. Logged out with a saved state means the view was
        // recreated, so it navigates back instead of launching a second challenge.
        if (isUserLoggedIn) {
            viewModel.fetchPasskeys()
        } else if (savedInstanceState == null) {
            loginChallengeLauncher.launchLoginChallenge(
                requireActivity(),
                LoginChallengeType.LOG_IN,
                VestigoLoginPayloadEventInvoker.PASSKEYS,
                null,
                null,
                loginLauncher,
            )
        } else {
            navigateBack()
        }
    }
}
