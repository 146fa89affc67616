/*
 * Shows a member-rate notice as an alert dialog whose content comes from a data-bound layout
 * driven by a fragment-scoped view model. The parcelable arguments are read in onCreate to set up
 * the view model, and the layout is inflated in onCreateDialog. The same root view is then handed
 * back from onCreateView, so onViewCreated can observe the view model's close and go-to-site
 * events. Both events end by dismissing the dialog, and the go-to-site path first passes the hotel
 * provider to the hosting activity.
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
import com.pelratra.android.search.hotels.model.HotelProvider

class HotelDetailsMemberRateDialog : DialogFragment() {

    private lateinit var viewModel: MemberRateDialogViewModel
    private lateinit var binding: HotelDetailsMemberRateDialogBinding

    private var dialogView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null when the fragment was built without arguments; setup receives that null unchanged.
        val arguments = arguments?.getParcelable<HotelDetailsMemberRateDialogArguments>(ARG_ARGUMENTS)
        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes while the fragment lives.
        viewModel = ViewModelProviders.of(this).get(MemberRateDialogViewModel::class.java)
        viewModel.setup(arguments)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = activity
        return if (context != null) {
            val dialogBuilder = AlertDialog.Builder(context)
            // Inflated with no parent, because AlertDialog.Builder.setView attaches the root
            // itself.
            binding = HotelDetailsMemberRateDialogBinding.inflate(requireActivity().layoutInflater, null, false)
            binding.viewModel = viewModel
            // Kept so onCreateView can return the already inflated root instead of inflating a
            // second copy.
            dialogView = binding.root
            dialogBuilder.setView(dialogView)
            dialogBuilder.create() ?: throw IllegalStateException("Activity should never be null here")
        } else {
            throw IllegalStateException("Activity should never be null here")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning a non-null view makes the fragment create its view lifecycle and call
        // onViewCreated, which the observers below depend on.
        return dialogView
    }

    override fun onDestroyView() {
        dialogView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets LiveData expressions in the layout update while the view lifecycle is active.
        binding.lifecycleOwner = this.viewLifecycleOwner
        viewModel.onCloseClicked.observe(viewLifecycleOwner, Observer {
            dismissAllowingStateLoss()
        })
        viewModel.onGoToSiteClicked.observe(viewLifecycleOwner, Observer {
            // The event value is the clicked view, whose context is used to reach the activity.
            onGoToSiteClicked(it)
        })
    }

    private fun onGoToSiteClicked(view: View) {
        // Re-read from the arguments bundle rather than from the view model, so the payload
        // matches what createDialog stored.
        val hotelProvider: HotelProvider? = arguments?.getParcelable<HotelDetailsMemberRateDialogArguments>(ARG_ARGUMENTS)?.payload
        if (hotelProvider != null) {
            val context = view.context
            // The provider click is forwarded only when hosted by HotelResultDetailsActivity;
            // under any other host the dialog just closes.
            if (context is HotelResultDetailsActivity) {
                context.onProviderClick(hotelProvider)
            }
        }
        dismissAllowingStateLoss()
    }

    companion object {

        private const val ARG_ARGUMENTS = "HotelDetailsMemberRateDialog.ARG_ARGUMENTS"

        @JvmStatic
        fun createDialog(arguments: HotelDetailsMemberRateDialogArguments): DialogFragment {
            val dialog = HotelDetailsMemberRateDialog()
            dialog.arguments = Bundle().apply {
                putParcelable(ARG_ARGUMENTS, arguments)
            }
            return dialog
        }
    }
}
