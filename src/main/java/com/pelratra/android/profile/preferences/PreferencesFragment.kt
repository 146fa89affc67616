/*
 * Hosts the preferences screen by inflating a data-binding layout and binding PreferencesViewModel
 * to it, then forwarding activity results and resume events to that view model. The binding is
 * created in onCreateView and only used later in onActivityCreated, so that order must hold.
 */
package com.pelratra.android.profile.preferences

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class PreferencesFragment : BaseFragment() {

    private val viewModel: PreferencesViewModel by viewModel()

    /**
     * Assigned in onCreateView; being lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ViewDataBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tying the binding to the view's lifecycle lets LiveData in the layout stop updating once
        // the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        // data binding variable id of the layout's view model
        binding.setVariable(101, viewModel)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.preferences_fragment, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Asks the view model to refresh each time the screen comes back to the foreground.
        viewModel.updateUI();
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
