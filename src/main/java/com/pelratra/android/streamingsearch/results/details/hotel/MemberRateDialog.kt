/*
 * A dialog fragment that shows a member rate title and description taken from parcelable
 * arguments, through a data-bound layout. createDialog stores the arguments in the fragment
 * bundle. onCreate hands them to the view model, and onCreateDialog inflates the binding into an
 * AlertDialog. onCreateView returns that same view, so onViewCreated can attach the lifecycle
 * owner and observe the view model's close and go-to-site events. Go-to-site forwards the payload
 * to a hosting HotelResultDetailsActivity and then dismisses.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.pelratra.android.databinding.HotelDetailsMemberRateDialogBinding

class MemberRateDialog : DialogFragment() {

    private lateinit var viewModel: MemberRateDialogViewModel
    private var dialogView: View? = null
    private lateinit var binding: HotelDetailsMemberRateDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is scoped to this fragment and outlives configuration changes, yet setup
        // runs on every onCreate and posts the argument texts again.
        viewModel = ViewModelProviders.of(this).get(MemberRateDialogViewModel::class.java).also {
            it.setup(arguments?.getParcelable(ARG_ARGUMENTS))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.let {
            val dialogBuilder = AlertDialog.Builder(it)
            // The layout is inflated with no parent because the AlertDialog, not a container, owns
            // the view.
            binding = HotelDetailsMemberRateDialogBinding.inflate(requireActivity().layoutInflater, null, false)
            binding.viewModel = viewModel
            dialogView = binding.root
            dialogBuilder.setView(dialogView)
            return dialogBuilder.create() ?: throw IllegalStateException("Activity should never be null here")
        } ?: throw IllegalStateException("Activity should never be null here")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns the view built in onCreateDialog, which DialogFragment creates before this call.
        // The fragment then has a view, so onViewCreated runs and viewLifecycleOwner exists.
        return dialogView
    }

    override fun onDestroyView() {
        // Drops the reference so the destroyed view is not kept by the fragment.
        dialogView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a lifecycle owner, the bound LiveData texts would not refresh the layout.
        binding.lifecycleOwner = viewLifecycleOwner

        // dismissAllowingStateLoss still dismisses if the host state has already been saved.
        viewModel.onCloseClicked.observe(viewLifecycleOwner, Observer { dismissAllowingStateLoss()})
        viewModel.onGoToSiteClicked.observe(viewLifecycleOwner, Observer { onGoToSiteClicked(it)})
    }

    /**
     * Re-reads the arguments from the bundle. The provider click is forwarded only when the
     * payload is non-null and the clicked view's context is HotelResultDetailsActivity. The dialog
     * is dismissed in every case.
     */
    private fun onGoToSiteClicked(view: View) {
        val arguments: HotelDetailsMemberRateDialogArguments? = arguments?.getParcelable(ARG_ARGUMENTS)
        val provider = arguments?.payload
        if (provider != null) {
            when (val activity = view.context) {
                is HotelResultDetailsActivity -> {
                    activity.onProviderClick(provider)
                }
            }
        }
        dismissAllowingStateLoss()
    }

    companion object {
        private const val ARG_ARGUMENTS = "HotelDetailsMemberRateDialog.ARG_ARGUMENTS"

        @JvmStatic
        fun createDialog(args: HotelDetailsMemberRateDialogArguments?): DialogFragment {
            return MemberRateDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_ARGUMENTS, args)
                }
            }
        }
    }

}
