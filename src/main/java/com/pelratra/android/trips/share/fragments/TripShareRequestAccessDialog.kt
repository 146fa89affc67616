/*
 * Shows a bottom sheet whose layout is bound to an injected view model, and reacts to two commands
 * from that view model. When the view model signals that a request was sent, the sheet opens the
 * confirmation sheet and dismisses itself. When it signals close, it finishes the host activity.
 * The binding is created in onCreateView and wired in onViewCreated, before onActivityCreated
 * registers the observers.
 */
package com.pelratra.android.trips.share.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.databinding.TripShareRequestAccessToTripDialogBinding
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.viewmodels.share.TripShareRequestAccessViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TripShareRequestAccessDialog : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "TripShareRequestAccessDialog.TAG"
    }

    private lateinit var binding: TripShareRequestAccessToTripDialogBinding
    /**
     * Resolved lazily through Koin and scoped to this fragment.
     */
    private val dialogViewModel by viewModel<TripShareRequestAccessViewModel>()


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The observers are tied to the view lifecycle, so they stop with the view. The
        // activity?.let skips the step if the fragment is already detached.
        dialogViewModel.launchTripShareRequestSentDialogCommand.observe(viewLifecycleOwner, Observer {
            activity?.let {
                with(TripShareRequestSentDialog()) {
                    show(it.supportFragmentManager, TripShareRequestSentDialog.TAG)
                    // Inside with(...), a plain this would mean the new sheet, so the label picks
                    // the outer dialog to dismiss.
                    this@TripShareRequestAccessDialog.dismiss()
                }
            }
        })

        dialogViewModel.closeActivityCommand.observe(viewLifecycleOwner, Observer {
            activity?.finish()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.trip_share_request_access_to_trip_dialog, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        // generated binding variable id that receives the dialog view model
        binding.setVariable(115, dialogViewModel)
    }

}
