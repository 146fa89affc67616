/*
 * Shows the server selection screen by inflating a data-bound layout and wiring it to a view model
 * that is scoped to the server selection destination in the navigation graph. The view model
 * drives the screen through observable commands. These commands can open the error dialog in
 * either its general or no-internet form, close the screen by navigating back, or scroll the
 * options list to a given position. In onViewCreated, the binding, observers and navigation are
 * set up before viewModel.init() runs.
 */
package com.pelratra.android.serverselection.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.serverselection.R
import com.pelratra.android.serverselection.databinding.FragmentServerSelectionBinding
import g8.NavigationIcon
import org.koin.androidx.navigation.koinNavGraphViewModel
import u7.navigateBack

internal class ServerSelectionFragment : BaseFragment(), NavigationHost by NavigationDelegate(NavigationIcon.NAVIGATION_CLOSE) {
    // Shared through the back stack entry of the server selection destination
    private val viewModel: ServerSelectionViewModel by koinNavGraphViewModel(R.id.serverSelectionFragment)

    private var _binding: FragmentServerSelectionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Every observer uses viewLifecycleOwner, so it stops when the view is destroyed and is not
     * duplicated when the view is recreated.
     */
    private fun setupListeners() = with(viewModel) {
        showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) {
            // The boolean selects the dialog variant: false for an unexpected error, true for
            // missing internet.
            ServerSelectionDialog.show(this@ServerSelectionFragment, false)
        }
        showNoInternetDialogCommand.observe(viewLifecycleOwner) {
            ServerSelectionDialog.show(this@ServerSelectionFragment, true)
        }
        finishActivityCommand.observe(viewLifecycleOwner) {
            navigateBack()
        }
        scrollCommand.observe(viewLifecycleOwner) { position ->
            binding.options.scrollToPosition(position)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentServerSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference keeps the destroyed view hierarchy from being held by the
        // fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = viewModel
        setupListeners()
        registerNavigation(this, viewModel, binding)
        // Runs last, after the listeners and navigation are registered.
        viewModel.init()
    }
}
