/*
 * Shows the confirmation layout bound to a view model built with the host activity's flow source,
 * and finishes that activity when the view model issues its close command.
 */
package com.pelratra.android.login.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.ResetPasswordConfirmationBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ResetPasswordConfirmationFragment : BaseFragment() {

    /**
     * Assigned in onCreateView and first used in onActivityCreated, which runs after it.
     */
    private lateinit var binding: ResetPasswordConfirmationBinding
    
    // The view model is created with the flow source passed to the hosting activity
    private val viewModel by viewModel<ResetPasswordConfirmationViewModel>(parameters = { parametersOf((activity as ResetPasswordConfirmationActivity).getSource()) })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ResetPasswordConfirmationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without a lifecycle owner, LiveData bound in the layout would not update the views; the
        // view's owner also stops observers when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        viewModel.closeCommand.observe(viewLifecycleOwner) {
            requireActivity().finish()
        }
    }
}
