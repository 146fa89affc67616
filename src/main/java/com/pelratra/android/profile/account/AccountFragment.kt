/*
 * Runs the account settings screen. It binds the layout to an AccountViewModel shared with the
 * hosting activity, watches the view model's command LiveData, and turns each command into an
 * activity launch. Results from those activities go back into the view model through four result
 * launchers. The launchers are created as properties when the fragment is constructed, because
 * AndroidX requires registerForActivityResult to be called before the fragment starts.
 */
package com.pelratra.android.profile.account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.NavigationActions
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.vestigo.service.VestigoService
import com.pelratra.android.databinding.AccountFragmentBinding
import com.pelratra.android.login.EnterEmailIntentBuilder
import com.pelratra.android.login.phone.EnterPhoneNumberActivity
import com.pelratra.android.navigation.MainActivityIntentBuilder
import com.pelratra.android.preferences.password.ChangePasswordActivity
import com.pelratra.android.profile.account.realname.ChangeRealNameActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * This fragment handles the launching of additional activities that it has impact over, then registers the
 * activity results to pass back to the viewModel.
 */
class AccountFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Reading binding outside that window
     * throws from the !! operator.
     */
    private var _binding: AccountFragmentBinding? = null
    private val binding get() = _binding!!

    // The view model is scoped to the hosting activity
    private val viewModel by viewModel<AccountViewModel>(ownerProducer = { requireActivity() })

    private val vestigoActivityInfoExtractor by inject<VestigoService>()
    private val mainActivityIntentBuilder by inject<MainActivityIntentBuilder>()
    private val enterEmailBuilder by inject<EnterEmailIntentBuilder>()

    /**
     * The raw ActivityResult is handed to the view model, which decides how to interpret the email
     * screen's outcome.
     */
    private val addEmailActivityForResult = registerForActivityResult(StartActivityForResult()) { activityResult ->
        viewModel.onAddEmailAddressResult(activityResult)
    }

    /**
     * Shared by the passkeys and change-password launches. The result is ignored, and preferences
     * are always fetched again on return.
     */
    private val simpleRefreshActivityForResult = registerForActivityResult(StartActivityForResult()) { _ ->
        viewModel.fetchUserPreferences()
    }

    private val changeRealNameActivityForResult = registerForActivityResult(StartActivityForResult()) { activityResult ->
        viewModel.handleRealNameChange(activityResult)
    }

    private val addPhoneNumberActivityForResult = registerForActivityResult(StartActivityForResult()) { activityResult ->
        viewModel.onAddPhoneNumberResult(activityResult)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AccountFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the reference is dropped to release the view
        // hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a lifecycle owner, data-binding expressions on viewModel LiveData would not
        // update the layout.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        binding.setupPasskeyRow.setOnClickListener { viewModel.setupPasskeyRowClick(requireActivity()) }

        // Deleting an account is not started directly. It goes through the main activity with a
        // navigation action.
        viewModel.deleteAccountClicked.observe(viewLifecycleOwner) {
            startActivity(mainActivityIntentBuilder.buildMainActivityIntent(requireContext(), NavigationActions.actionToDeleteAccount()))
        }

        // The snackbar is shown only when rootView is non-null; otherwise the message is silently
        // dropped.
        viewModel.showSnackbarCommand.observe(viewLifecycleOwner) { message ->
            rootView?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
        }

        viewModel.addOrEditEmailClicked.observe(viewLifecycleOwner) {
            addEmailActivityForResult.launch(
                enterEmailBuilder.buildIntent(
                    requireContext(),
                    null,
                    null,
                    vestigoActivityInfoExtractor.extractActivityInfo(requireActivity())
                )
            )
        }

        viewModel.showPasskeysCommand.observe(viewLifecycleOwner) {
            simpleRefreshActivityForResult.launch(
                mainActivityIntentBuilder.buildMainActivityIntent(requireContext(), NavigationActions.actionPasskeys(), null)
            )
        }

        viewModel.changeRealNameCommand.observe(viewLifecycleOwner) {
            changeRealNameActivityForResult.launch(Intent(requireContext(), ChangeRealNameActivity::class.java))
        }

        // The command's value is destructured into the masked phone number and country that
        // prefill the phone entry screen.
        viewModel.addPhoneNumberCommand.observe(viewLifecycleOwner) { (maskedPhone, country) ->
            val intent = EnterPhoneNumberActivity.createIntent(requireContext(), maskedPhone, country)
            addPhoneNumberActivityForResult.launch(intent)
        }

        // Activities that report no result are started plainly from whatever class the view model
        // emits.
        viewModel.simpleActivityLaunchCommand.observe(viewLifecycleOwner) { kClass ->
            startActivity(Intent(requireContext(), kClass.java))
        }

        viewModel.changePasswordCommand.observe(viewLifecycleOwner) {
            simpleRefreshActivityForResult.launch(Intent(requireContext(), ChangePasswordActivity::class.java))
        }

        // savedInstanceState is null only on a first creation. After a restore, the
        // activity-scoped view model still holds its state, so updateUI is not repeated.
        if (savedInstanceState == null) {
            viewModel.updateUI()
        }
    }
}
