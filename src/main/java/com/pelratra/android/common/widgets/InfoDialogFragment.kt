/*
 * Shows a dialog whose content is bound to an InfoDialogFragmentViewModel passed in the fragment
 * arguments. newInstance stores the view model in a Bundle. onCreateView inflates the binding,
 * restores the view model, wires its button to dismiss the dialog, and attaches it to the layout.
 */
package com.pelratra.android.common.widgets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.pelratra.android.databinding.InfoDialogFragmentBinding
import com.pelratra.android.swoodoo.R

class InfoDialogFragment : DialogFragment() {
    private lateinit var binding: InfoDialogFragmentBinding

    private lateinit var viewModel: InfoDialogFragmentViewModel

    private fun loadViewModel() {
        // Falls back to a view model with empty texts when the arguments are missing, so the
        // binding always gets a value.
        viewModel = arguments?.getParcelable(VIEW_MODEL) ?: InfoDialogFragmentViewModel("", "", "")

        // Without a context, icon loading and the dismiss callback are skipped, so the button does
        // nothing.
        context?.let { context ->
            viewModel.init(context)
            viewModel.onButtonClicked = {
                this.dismiss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_info_dialog, container, false)
        // Must run before binding.viewModel is assigned, because reading the lateinit viewModel
        // earlier would throw.
        loadViewModel()
        binding.viewModel = viewModel

        return binding.root
    }

    companion object {

        @JvmStatic
        fun newInstance(viewModel: InfoDialogFragmentViewModel): InfoDialogFragment {
            return InfoDialogFragment().apply {
                // Stored as a Parcelable, so the view model is rebuilt through CREATOR when the
                // fragment is recreated from its arguments.
                arguments = Bundle().apply { putParcelable(VIEW_MODEL, viewModel) }
            }
        }

        const val TAG = "com.pelratra.android.common.widgets.InfoDialogFragment"
        private const val VIEW_MODEL = "VIEW_MODEL"

    }
}
