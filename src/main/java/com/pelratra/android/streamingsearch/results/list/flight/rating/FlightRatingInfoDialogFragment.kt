/*
 * Shows a dialog that explains a flight's rating by comparing it with the cheapest and quickest
 * results. newInstance packs the three results into the fragment arguments. When the dialog is
 * created, setupViewModel reads them back, wraps them in a FlightRatingInteractor and hands that
 * to the view model, which the data-bound layout then reads. Create the fragment through
 * newInstance so the arguments exist before it is shown.
 */
package com.pelratra.android.streamingsearch.results.list.flight.rating

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.pelratra.android.databinding.FragmentDialogFlightRatingInfoBinding
import com.pelratra.android.swoodoo.R

class FlightRatingInfoDialogFragment : DialogFragment() {

    companion object {

        /**
         * Tag string for finding the fragment, equal to its fully qualified class name.
         */
        const val TAG: String = "com.pelratra.android.streamingsearch.results.list.flight.rating.FlightRatingInfoDialogFragment"

        /**
         * Argument keys; setupViewModel must read with the same keys that newInstance writes.
         */
        private const val TARGET_RESULT = "TARGET_RESULT"
        private const val CHEAPEST_RESULT = "CHEAPEST_RESULT"
        private const val QUICKEST_RESULT = "QUICKEST_RESULT"

        @JvmStatic
        fun newInstance(
            targetResult: RateableFlightResult,
            cheapestResult: RateableFlightResult,
            quickestResult: RateableFlightResult
        ): FlightRatingInfoDialogFragment {
            return FlightRatingInfoDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(TARGET_RESULT, targetResult)
                    putParcelable(CHEAPEST_RESULT, cheapestResult)
                    putParcelable(QUICKEST_RESULT, quickestResult)
                }
            }
        }
    }

    /**
     * Reuses the fragment-scoped view model across dialog recreation, but recomputes its text from
     * the arguments on every call. Throws when any result is absent, and skips the update when
     * there is no context.
     */
    private fun setupViewModel(): FlightRatingInfoViewModel {
        val viewModel = ViewModelProviders.of(this).get(FlightRatingInfoViewModel::class.java)

        val targetResult = arguments?.getParcelable<RateableFlightResult>(TARGET_RESULT)
        val cheapestResult = arguments?.getParcelable<RateableFlightResult>(CHEAPEST_RESULT)
        val quickestResult = arguments?.getParcelable<RateableFlightResult>(QUICKEST_RESULT)
        if (targetResult == null || cheapestResult == null || quickestResult == null) {
            throw IllegalStateException("Missing target, cheapest or quickest results")
        }
        context?.let { context ->
            val interactor = FlightRatingInteractor(targetResult, cheapestResult, quickestResult)
            viewModel.update(context, interactor)
        }
        return viewModel
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding =
            DataBindingUtil.inflate<FragmentDialogFlightRatingInfoBinding>(LayoutInflater.from(activity), R.layout.fragment_dialog_flight_rating_info, null, false)
        binding.viewModel = setupViewModel()
        // activity!! throws if the fragment is detached; the OK button has no listener, so
        // clicking it just dismisses the dialog.
        return AlertDialog.Builder(activity!!).setView(binding.root).setPositiveButton(R.string.OK, null).create()
    }
}
