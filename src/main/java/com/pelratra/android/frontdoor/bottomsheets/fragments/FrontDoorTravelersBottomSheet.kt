/*
 * Shows a bottom sheet for editing traveler counts, optionally preset with PtcParams. show()
 * stores the preset in the arguments as a Parcelable. The sheet is forced transparent and expanded
 * when it appears. FrontDoorTravelersViewModel drives the layout through data binding. When the
 * view model emits its close-with-travelers command, the new counts go to the host activity's
 * onTravelerCountsUpdated and the sheet dismisses. A plain close command only dismisses. The
 * preset is applied only on a fresh start, never on restore from saved state.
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
import com.pelratra.android.databinding.FrontDoorTravelersBottomSheetBinding
import com.pelratra.android.frontdoor.FlightSearchParamsHandler
import com.pelratra.android.frontdoor.params.viewmodel.FrontDoorTravelersViewModel
import com.pelratra.android.streamingsearch.params.ptc.PtcParams
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FrontDoorTravelersBottomSheet : BottomSheetDialogFragment() {

    companion object {

        private const val TAG = "com.pelratra.android.cheddar.bottomsheets.fragments.FrontDoorTravelersBottomSheet"

        private const val KEY_PTC_PARAMS = "KEY_PTC_PARAMS"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, ptcParams: PtcParams? = null) {
            val dialog = FrontDoorTravelersBottomSheet()
            val args = Bundle()
            // A null ptcParams is stored as null, so the later lookup finds nothing and the view
            // model keeps its own defaults.
            args.putParcelable(KEY_PTC_PARAMS, ptcParams)
            dialog.arguments = args
            dialog.show(fragmentManager, TAG)
        }

    }

    /**
     * Created lazily on first use in onViewCreated; unsynchronized lazy is enough while only
     * main-thread callbacks touch it.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<FrontDoorTravelersViewModel>() }

    private lateinit var binding: FrontDoorTravelersBottomSheetBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            this as BottomSheetDialog
            setOnShowListener { dialog ->
                dialog as BottomSheetDialog

                // Runs in the show listener because the design_bottom_sheet container exists only
                // once the dialog is displayed.
                dialog.findViewById<FrameLayout?>(R.id.design_bottom_sheet)!!.apply {
                    setBackgroundColor(Color.TRANSPARENT)

                    val behavior = BottomSheetBehavior.from(this)
                    // Without this the sheet would first appear collapsed at its peek height.
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FrontDoorTravelersBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binding expressions observe LiveData only when a lifecycle owner is set.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Observers registered with viewLifecycleOwner are removed when the view is destroyed.
        // dismissAllowingStateLoss avoids an exception if the command arrives after state has been
        // saved.
        viewModel.closeDialogCommand.observe(viewLifecycleOwner, Observer {
            dismissAllowingStateLoss()
        })

        // The activity receives the counts before the sheet goes away; a host that is not a
        // FlightSearchParamsHandler causes a ClassCastException.
        viewModel.closeDialogWithSelectedTravelersCommand.observe(viewLifecycleOwner, Observer {
            (activity as FlightSearchParamsHandler).onTravelerCountsUpdated(it)
            dismissAllowingStateLoss()
        })

        // On recreation the view model is not reset from the arguments.
        if (savedInstanceState == null) {
            arguments?.getParcelable<PtcParams>(KEY_PTC_PARAMS)?.apply {
                viewModel.setPtcParams(this)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
