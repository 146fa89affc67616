/*
 * Shows a dialog that lists travel policy lines under a subtitle. The static show method packs the
 * subtitle and items into the fragment's arguments. On first use, the view model is built from
 * those arguments. onCreateDialog binds the view model to the inflated layout and points its close
 * callback at dismiss.
 */
package com.pelratra.android.streamingsearch.results.list.common.travelpolicy

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelratra.android.common.uicomponents.AlertDialogBuilder
import com.pelratra.android.databinding.CloseItemBindingBase
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TravelPolicyDialogFragment : DialogFragment() {

    /**
     * Read from the arguments on every access, and null if the fragment was created without show.
     */
    private val subtitle get() = arguments?.getString(KEY_SUBTITLE)
    private val items get() = arguments?.getStringArrayList(KEY_POLICY_ITEMS)

    /**
     * Created lazily on first access in onCreateDialog, so the arguments must already be set;
     * subtitle and items are passed in that order as constructor parameters.
     */
    private val viewModel: TravelPolicyViewModel by viewModel {
        parametersOf(subtitle, items)
    }

    companion object {
        private const val TAG = "TravelPolicyDialogFragment.TAG"
        private const val KEY_SUBTITLE = "TravelPolicyDialogFragment.KEY_SUBTITLE"
        private const val KEY_POLICY_ITEMS = "TravelPolicyDialogFragment.KEY_POLICY_ITEMS"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, subtitle: String, policyItems: List<String>) {
            TravelPolicyDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_SUBTITLE, subtitle)
                    // Copied into an ArrayList because a Bundle stores string lists only as
                    // ArrayList.
                    putStringArrayList(KEY_POLICY_ITEMS, ArrayList(policyItems))
                }
            }.show(fragmentManager, TAG)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent, because the AlertDialog takes the root view through setView.
        val binding: CloseItemBindingBase = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.travel_policy_dialog, null, false)

        binding.viewModel = viewModel

        // Assigned on every dialog creation, and it must be set before onCloseClick runs because
        // the callback is lateinit.
        viewModel.closeCallback = { dismiss() }

        return AlertDialogBuilder.Builder(requireContext())
                .setView(binding.root)
                .create()
    }
}
