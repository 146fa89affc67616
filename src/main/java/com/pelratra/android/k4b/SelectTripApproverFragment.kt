/*
 * Fragment that inflates the approver list layout, binds the approver list view model to it and
 * reacts to the view model's events. A selection event opens the approval-request screen with the
 * search, result and booking IDs read from the hosting activity's intent, then records a tracking
 * event. A static weak set of view models means approvers are fetched once per view model, so a
 * recreated view reuses results the retained view model already holds.
 */
package com.pelratra.android.k4b

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.pelratra.android.appbase.BR
import com.pelratra.android.appbase.R
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.k4b.network.model.TripApprover
import com.pelratra.android.k4b.tracking.ApproverTracker
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import java.util.Collections
import java.util.WeakHashMap

class SelectTripApproverFragment : BaseFragment() {

    private lateinit var binding: ViewDataBinding
    private val viewModel: ApproverListViewModel by viewModel()

    private fun startRequestApprovalActivity(approver: TripApprover) {
        // Nothing starts if the activity has no intent; all three ID extras must be present,
        // because the non-null assertions throw otherwise.
        val intent = requireActivity().intent ?: return
        val context = requireContext()
        val searchId = intent.getStringExtra(SelectTripApproverActivity.EXTRA_SEARCH_ID)!!
        val resultId = intent.getStringExtra(SelectTripApproverActivity.EXTRA_RESULT_ID)!!
        val bookingId = intent.getStringExtra(SelectTripApproverActivity.EXTRA_BOOKING_ID)!!
        // The request is started from the activity, so the result for this request code is
        // delivered to the activity rather than to this fragment.
        requireActivity().startActivityForResult(
            RequestTripApprovalActivity.createIntent(context, approver, searchId, resultId, bookingId),
            getIntResource(R.integer.REQUEST_TRIP_APPROVAL)
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This relies on binding having been assigned in onCreateView, which runs before this
        // callback.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setVariable(BR.viewModel, viewModel)

        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner, Observer {
            showNoInternetDialog()
        })

        viewModel.approverSelectedEvent.observe(viewLifecycleOwner, Observer { selectedApprover ->
            startRequestApprovalActivity(selectedApprover)
            KoinJavaComponent.get<ApproverTracker>(ApproverTracker::class.java).trackApproverSelected()
        })

        // Fetch on first creation or when the view model is new, so a recreated view reuses the
        // retained view model instead of fetching again; only first creation tracks an open.
        val isNewViewModel = fetchedViewModels.add(viewModel)
        if (savedInstanceState == null || isNewViewModel) {
            viewModel.fetchApprovers()
        }
        if (savedInstanceState == null) {
            KoinJavaComponent.get<ApproverTracker>(ApproverTracker::class.java).trackOpenApproversList()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.select_trip_approver_fragment, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private companion object {
        /**
         * Weak keys let a view model that is no longer referenced elsewhere drop out of the set,
         * so the set does not keep cleared view models alive.
         */
        private val fetchedViewModels: MutableSet<ApproverListViewModel> =
            Collections.newSetFromMap(WeakHashMap<ApproverListViewModel, Boolean>())
    }
}
