/*
 * Bottom sheet for picking a flight cabin class. show() stores the current class, which may be
 * null, as a serializable argument, and on first view creation a non-null value is handed to
 * CabinClassDialogViewModel.setCabinClass. The view model, bound to the layout, emits close
 * commands that the fragment observes on the view lifecycle. The fragment either dismisses
 * directly or first reports the chosen class to the host activity. CabinClassShowListener opens
 * the dialog expanded with a transparent container.
 */
package com.pelratra.android.frontdoor.bottomsheets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.databinding.FrontDoorCabinClassBottomSheetBinding
import com.pelratra.android.frontdoor.FlightFiltersListener
import com.pelratra.android.frontdoor.occupancy.CabinClassDialogViewModel
import com.pelratra.android.search.cabin.CabinClass
import org.koin.androidx.viewmodel.ext.android.viewModel

class FrontDoorCabinClassBottomSheet : BottomSheetDialogFragment() {
    private lateinit var binding: FrontDoorCabinClassBottomSheetBinding
    private val viewModel: CabinClassDialogViewModel by viewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            this.setOnShowListener(CabinClassShowListener)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FrontDoorCabinClassBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        viewModel.closeDialogCommand.observe(viewLifecycleOwner, {
            dismissAllowingStateLoss()
        })

        // The chosen class goes to the host activity, which is cast to FlightFiltersListener,
        // before the sheet closes.
        viewModel.closeDialogWithSelectedCabinClassCommand.observe(viewLifecycleOwner, { cabinClass ->
            (activity as FlightFiltersListener).onCabinClassUpdated(cabinClass)
            dismissAllowingStateLoss()
        })

        // This is skipped on restore so the view model's current selection is not replaced. When
        // no class was passed, getSerializable returns null, let does not run, and setCabinClass
        // is never called.
        if (savedInstanceState == null) {
            arguments?.getSerializable(KEY_CABIN_CLASS)?.let { viewModel.setCabinClass(it as CabinClass) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Fragment manager tag used by show(); nothing else in this class refers to it.
         */
        private const val TAG = "com.pelratra.android.cheddar.bottomsheets.fragments.FrontDoorCabinClassBottomSheet"
        private const val KEY_CABIN_CLASS = "KEY_CABIN_CLASS"

        /**
         * JvmStatic lets Java callers call show directly on the class without the Companion
         * qualifier; flightCabinClass defaults to null when omitted.
         */
        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            flightCabinClass: CabinClass? = null
        ) {
            val fragment = FrontDoorCabinClassBottomSheet()
            val arguments = Bundle()
            arguments.putSerializable(KEY_CABIN_CLASS, flightCabinClass)
            fragment.arguments = arguments

            fragment.show(fragmentManager, TAG)
        }
    }
}
