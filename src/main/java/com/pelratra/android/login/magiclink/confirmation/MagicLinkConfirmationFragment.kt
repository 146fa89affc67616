/*
 * Shows the magic-link confirmation UI. It builds its view model from the hosting activity's
 * extras, then turns the view model's commands into dialogs, into finishing the activity, or into
 * relaunching email entry. Polling is started in onResume and stopped in onPause, so it runs only
 * while the fragment is resumed.
 */
package com.pelratra.android.login.magiclink.confirmation

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelratra.android.common.uicomponents.SimpleDialog
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.MagicLinkConfirmationFragmentBinding
import com.pelratra.android.login.magiclink.email.EnterEmailActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MagicLinkConfirmationFragment : BaseFragment() {

    /**
     * Parameters are passed by position, so their order must match what the view model expects.
     * They are read lazily on first access, so the activity must be attached by then.
     */
    private val viewModel: MagicLinkConfirmationViewModel by viewModel {
        parametersOf(
            params.email,
            params.requestId,
            params.newUser,
            params.showLoading,
            params.vestigoActivityInfo
        )
    }

    /**
     * The cast is unconditional, so any host other than MagicLinkConfirmationActivity throws
     * ClassCastException.
     */
    val params: MagicLinkConfirmationActivity
        get() = activity as MagicLinkConfirmationActivity

    private lateinit var binding: MagicLinkConfirmationFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MagicLinkConfirmationFragmentBinding.inflate(inflater, container, false)
        // Only on API levels below 23 (M) does the root view fit system windows.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.getRoot().setFitsSystemWindows(true)
        }
        return binding.getRoot()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Uses the view's lifecycle rather than the fragment's, so bound LiveData stops updating
        // once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner) { showNoInternetDialog() }
        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) { showUnexpectedErrorDialog(false) }
        viewModel.closeCommand.observe(viewLifecycleOwner) { requireActivity().finish() }
        viewModel.showErrorDialogCommand.observe(viewLifecycleOwner) { error ->
            SimpleDialog.showDialog(parentFragmentManager, error)
        }
        // The pair's first and second values become the second and third arguments of
        // EnterEmailActivity.createIntent. Finishing the activity removes this screen from the
        // back stack.
        viewModel.resendEmailCommand.observe(viewLifecycleOwner) { result ->
            startActivity(EnterEmailActivity.createIntent(requireContext(),
                    result.first, result.second, params.vestigoActivityInfo))
            requireActivity().finish()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.startPolling()
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopPolling()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
