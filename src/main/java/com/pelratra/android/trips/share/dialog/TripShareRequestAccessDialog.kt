/*
 * Bottom sheet that asks for access to a shared trip, with its UI bound through data binding to a
 * TripShareRequestViewModel scoped to the host activity. The layout is inflated in onCreateView
 * and bound to the view model in onViewCreated. onActivityCreated observes two view-model
 * commands: one replaces this sheet with TripShareRequestSentDialog, and the other finishes the
 * host activity.
 */
package com.pelratra.android.trips.share.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.BR
import com.pelratra.android.databinding.BaseTripRequestAccessBinding
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.share.ui.TripShareRequestViewModel
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel

class TripShareRequestAccessDialog : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: BaseTripRequestAccessBinding

    /**
     * Activity scope shares one view model instance with the host activity and other fragments in
     * it.
     */
    private val dialogViewModel: TripShareRequestViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getActivityViewModel<TripShareRequestViewModel>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent and attachToRoot false, because the dialog fragment attaches the
        // returned root itself.
        val binding = DataBindingUtil.inflate<BaseTripRequestAccessBinding>(
            LayoutInflater.from(context),
            R.layout.trip_share_request_access_to_trip_dialog,
            null,
            false
        )

        this.binding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Without a lifecycle owner, LiveData expressions in the layout would not update.
            lifecycleOwner = viewLifecycleOwner
            setVariable(BR.viewModel, dialogViewModel)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers are tied to the view lifecycle, so they stop when the view is destroyed;
        // nothing happens if the fragment is detached.
        dialogViewModel.launchTripShareRequestSentDialogCommand.observe(viewLifecycleOwner, Observer {
            activity?.let {
                val sentDialog = TripShareRequestSentDialog()
                sentDialog.show(it.supportFragmentManager, TripShareRequestSentDialog.TAG)
                // The sent dialog is shown first, then this sheet dismisses itself.
                dismiss()
            }
        })

        dialogViewModel.closeActivityCommand.observe(viewLifecycleOwner, Observer {
            activity?.finish()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG = "TripShareRequestAccessDialog.TAG"
    }
}
