/*
 * Runs the registration screen. Its view model is built from the navigation arguments email,
 * eventInvoker and vestigoActivityInfo, and back navigation is delegated to NavigationDelegate.
 * onViewCreated binds the layout, registers navigation and wires the button click. It also
 * forwards every login state from the injected LoginStateLiveData into the view model. The view
 * model's commands then come back as error dialogs, a no-internet dialog, or finishing the host
 * activity. The binding exists only between onCreateView and onDestroyView.
 */
package com.pelratra.android.login.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.pelratra.android.common.uicomponents.DialogUtils
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.user.login.LoginStateLiveData
import com.pelratra.android.databinding.FragmentRegisterBinding
import navigation.NavigationType.NAVIGATION_BACK
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RegisterFragment : BaseFragment(), NavigationHost by NavigationDelegate(NAVIGATION_BACK) {
    /**
     * navArgs reads this fragment's arguments lazily, on first use, which happens here when the
     * view model is created.
     */
    private val safeArgs: TripPriceUpdate by navArgs()
    private val viewModel: Co2BadgeStatus by viewModel { parametersOf(safeArgs.email, safeArgs.eventInvoker, safeArgs.vestigoActivityInfo) }
    private val loginStateLiveData: LoginStateLiveData by inject()

    private var _binding: FragmentRegisterBinding? = null
    /**
     * Throws if read outside the interval between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentRegisterBinding.inflate(inflater, container, false).let {
            _binding = it
            it.root
        }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    @Suppress("LongMethod") // Simple observables
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@RegisterFragment.viewModel
            // This runs after the view model is assigned to the binding, handing the fragment,
            // view model and binding to the delegated NavigationHost.
            registerNavigation(this@RegisterFragment, this@RegisterFragment.viewModel, binding)

            // requireActivity is evaluated at click time, and the fragment is attached then
            // because the click comes from its own view.
            button.setOnClickListener { this@RegisterFragment.viewModel.onButtonClick(requireActivity()) }

            this@RegisterFragment.viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner) { showNoInternetDialog() }

            // LiveData delivers the latest stored login state as soon as this observer becomes
            // active, then every later change, and each one is passed to the view model.
            loginStateLiveData.observe(viewLifecycleOwner) {
                this@RegisterFragment.viewModel.onLoginStateChanged(it)
            }

            this@RegisterFragment.viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) {
                showUnexpectedErrorDialog(false)
            }

            this@RegisterFragment.viewModel.closeCommand.observe(viewLifecycleOwner) {
                // Finishes the whole host activity, not just this fragment.
                requireActivity().finish()
            }

            this@RegisterFragment.viewModel.showErrorDialogCommand.observe(viewLifecycleOwner) { message ->
                DialogUtils.showDialog(parentFragmentManager, message)
            }
        }
    }
}
