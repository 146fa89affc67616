/*
 * Shows the screen confirming that reset instructions were sent, binding its layout to a view
 * model built from the host activity's source value. onCreateView inflates the binding first, and
 * onActivityCreated then connects the view model and finishes the activity when the close command
 * fires.
 */
package com.pelratra.android.login.magiclink.password

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.ResetPasswordConfirmationBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import kotlin.LazyThreadSafetyMode

class ResetPasswordConfirmationFragment : BaseFragment() {

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<ResetPasswordConfirmationViewModel> {
            // Casts the host activity, so this fragment works only inside
            // ResetPasswordConfirmationActivity; any other host makes the cast throw.
            parametersOf((activity as ResetPasswordConfirmationActivity).source)
        }
    }

    private lateinit var binding: ResetPasswordConfirmationBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        viewModel.closeCommand.observe(viewLifecycleOwner, {
            requireActivity().finish()
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ResetPasswordConfirmationBinding.inflate(inflater, container, false)
        // Below API 23 the root view is set to fit system windows, so it takes padding for the
        // system bars.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.root.fitsSystemWindows = true
        }
        return binding.root
    }
}
