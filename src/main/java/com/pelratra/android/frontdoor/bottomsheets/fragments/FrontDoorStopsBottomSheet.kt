/*
 * Shows a bottom sheet for picking a flight stops filter, optionally preset with a
 * StopsFilterType. show() stores the preset in the fragment arguments. onCreateDialog makes the
 * sheet transparent and fully expanded once it is shown. onViewCreated binds the layout to
 * FrontDoorStopsViewModel and turns its two close commands into dismissals; the command that
 * carries a selection first hands it to the host activity, which must implement
 * FlightSearchParamsHandler. The preset reaches the view model only when there is no saved state.
 */
package com.pelratra.android.frontdoor.bottomsheets.fragments

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.databinding.FrontDoorStopsBottomSheetBinding
import com.pelratra.android.frontdoor.FlightSearchParamsHandler
import com.pelratra.android.frontdoor.params.viewmodel.FrontDoorStopsViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.stops.StopsFilterType
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FrontDoorStopsBottomSheet : BottomSheetDialogFragment() {

    companion object {

        private const val TAG = "com.pelratra.android.cheddar.bottomsheets.fragments.FrontDoorStopsBottomSheet"

        private const val KEY_STOP = "KEY_STOP"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, stop: StopsFilterType? = null) {
            val dialog = FrontDoorStopsBottomSheet()
            val args = Bundle()
            // A null stop is stored as null, so the getSerializable call in onViewCreated yields
            // null and setStops is skipped.
            args.putSerializable(KEY_STOP, stop)
            dialog.arguments = args
            dialog.show(fragmentManager, TAG)
        }

    }

    /**
     * Resolved through Koin on first access in onViewCreated. NONE skips locking, which relies on
     * the lifecycle callbacks all running on the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<FrontDoorStopsViewModel>() }

    private lateinit var binding: FrontDoorStopsBottomSheetBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            this as BottomSheetDialog
            setOnShowListener { dialog ->
                dialog as BottomSheetDialog

                // The Material sheet container is looked up only once the dialog is showing,
                // because it is in the view hierarchy by then; the !! turns a missing container
                // into a crash.
                dialog.findViewById<FrameLayout?>(R.id.design_bottom_sheet)!!.apply {
                    setBackgroundColor(Color.TRANSPARENT)

                    val behavior = BottomSheetBehavior.from(this)
                    // Opens at full height instead of the collapsed peek height.
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment returns the root and the framework attaches
        // it.
        binding = FrontDoorStopsBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The owner is needed for LiveData expressions in the layout to update; tying them to the
        // view lifecycle stops them with the view.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        viewModel.closeDialogCommand.observe(viewLifecycleOwner, Observer {
            dismissAllowingStateLoss()
        })

        // The activity cast throws if the host does not implement FlightSearchParamsHandler. The
        // callback runs before dismissal, so the selection is delivered even though the sheet then
        // closes.
        viewModel.closeDialogWithSelectedStopCommand.observe(viewLifecycleOwner, Observer {
            (activity as FlightSearchParamsHandler).onStopUpdated(it)
            dismissAllowingStateLoss()
        })

        if (savedInstanceState == null) {
            arguments?.getSerializable(KEY_STOP)?.apply {
                // The cast is unchecked beyond the runtime type; a non-StopsFilterType value under
                // KEY_STOP throws here.
                viewModel.setStops(this as StopsFilterType)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
