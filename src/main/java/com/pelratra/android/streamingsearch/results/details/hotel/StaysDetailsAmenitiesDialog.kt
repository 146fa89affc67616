/*
 * Shows a stay's amenities in a full-screen dialog fragment backed by
 * StaysDetailsAmenitiesViewModel. createDialog packs the arguments into the fragment's bundle, and
 * onCreate reads them back and sets up the view model. onCreateDialog inflates the data-bound
 * layout into an AlertDialog and keeps its root, which onCreateView hands back so that
 * onViewCreated can bind the lifecycle owner and observe the close event. A close event is tracked
 * as a show-fewer-amenities click and then dismisses the dialog.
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
import androidx.lifecycle.ViewModelProvider
import com.pelratra.android.appbase.tracking.AmenitiesTracker
import com.pelratra.android.databinding.StreamingsearchStaysDetailsAmenitiesDialogBinding
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StaysDetailsAmenitiesDialog : DialogFragment(), KoinComponent {

    private val vestigoStaysDetailPageTracker: AmenitiesTracker by inject()
    private lateinit var binding: StreamingsearchStaysDetailsAmenitiesDialogBinding
    private var dialogView: View? = null
    private lateinit var viewModel: StaysDetailsAmenitiesViewModel

    private fun closeDialog() {
        vestigoStaysDetailPageTracker.trackShowFewerAmenitiesClicked()
        // Closes the dialog even if the host's state has already been saved.
        dismissAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateDialog, so the dialog and its window exist by this point.
        dialog?.window?.attributes?.windowAnimations = R.style.StaysDetailsFullscreenAlertDialogAnimation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // args is null when the fragment was built without createDialog, and it is passed to setup
        // as is.
        val args: StaysDetailsAmenitiesDialogArguments? = arguments?.getParcelable(ARG_ARGUMENTS)
        viewModel = ViewModelProvider(this).get(StaysDetailsAmenitiesViewModel::class.java)
            .apply { setup(args) }
    }

    /**
     * The binding takes the view model created in onCreate, which therefore must already exist.
     * Without an attached activity, this method throws IllegalStateException.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let { ctx ->
            val builder = AlertDialog.Builder(ctx, R.style.StaysDetailsFullscreenAlertDialog)
            binding = StreamingsearchStaysDetailsAmenitiesDialogBinding.inflate(requireActivity().layoutInflater, null, false)
                .apply {
                    this.viewModel = this@StaysDetailsAmenitiesDialog.viewModel
                }
            dialogView = binding.root
            val dialog = builder.setView(dialogView).create()
            dialog ?: throw IllegalStateException("Activity should never be null here")
        } ?: throw IllegalStateException("Activity should never be null here")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning the dialog's own root makes the fragment treat it as its view, so
        // onViewCreated runs with that root.
        return dialogView
    }

    override fun onDestroyView() {
        // Drops the reference so the root view is not held after the view lifecycle ends.
        dialogView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the view lifecycle, so bound data and the close observer stop with the view rather
        // than with the fragment.
        binding.lifecycleOwner = this@StaysDetailsAmenitiesDialog.viewLifecycleOwner
        viewModel.onCloseClicked.observe(viewLifecycleOwner, Observer { closeDialog() })
    }

    companion object {

        const val TAG = "StaysDetailsAmenitiesDialog.TAG"
        private const val ARG_ARGUMENTS = "StaysDetailsAmenitiesDialog.ARG_ARGUMENTS"

        @JvmStatic
        fun createDialog(arguments: StaysDetailsAmenitiesDialogArguments): DialogFragment {
            // The arguments go through the bundle so they are restored when the fragment is
            // recreated.
            return StaysDetailsAmenitiesDialog().apply {
                val bundle = Bundle()
                bundle.putParcelable(ARG_ARGUMENTS, arguments)
                this.arguments = bundle
            }
        }
    }
}
