/*
 * Shows the trip approval request form, bound to a RequestApprovalViewModel obtained from Koin.
 * onCreateView inflates the layout and keeps the binding. onActivityCreated, which runs
 * afterwards, connects that binding to the view lifecycle and the view model, subscribes to the
 * view model's two events, and then initializes the view model from the host activity's extras.
 * When the request completes, the host activity finishes with RESULT_OK.
 */
package com.pelratra.android.k4b

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.pelratra.android.appbase.AppResources
import com.pelratra.android.appbase.BR
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.k4b.network.model.TripApprover
import org.koin.androidx.viewmodel.ext.android.viewModel

class RequestTripApprovalFragment : BaseFragment() {

    private val viewModel by viewModel<RequestApprovalViewModel>()

    /**
     * Assigned in onCreateView, which runs before onActivityCreated, so it is set by the time that
     * method reads it.
     */
    private lateinit var binding: ViewDataBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without a lifecycle owner, LiveData used in the layout expressions would not update the
        // views.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.setVariable(BR.viewModel, viewModel)

        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner, {
            showNoInternetDialog()
        })

        // Completion finishes the host activity with RESULT_OK and no data intent.
        viewModel.requestCompetedEvent.observe(viewLifecycleOwner, {
            val activity = requireActivity()
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        })

        // Init runs on every creation: a recreated fragment may get a fresh ViewModel (process
        // death, or an activity destroyed in the background), and init only copies the same
        // intent extras, so repeating it after a configuration change is harmless.
        val intent = requireActivity().intent
        if (intent != null) {
            // Each !! throws if its extra is absent, so the host must be started through
            // RequestTripApprovalActivity.createIntent.
            val approver = intent.getParcelableExtra<TripApprover>(RequestTripApprovalActivity.EXTRA_APPROVER)!!
            val searchId = intent.getStringExtra(RequestTripApprovalActivity.EXTRA_SEARCH_ID)!!
            val resultId = intent.getStringExtra(RequestTripApprovalActivity.EXTRA_RESULT_ID)!!
            val bookingId = intent.getStringExtra(RequestTripApprovalActivity.EXTRA_BOOKING_ID)!!
            viewModel.init(approver, searchId, resultId, bookingId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val resId = AppResources.LayoutResources.request_trip_approval_fragment
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        binding = DataBindingUtil.inflate(inflater, resId, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
