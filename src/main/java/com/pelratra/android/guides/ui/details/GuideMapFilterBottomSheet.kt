/*
 * Shows a bottom sheet where the user picks a POI filter category. The show function puts an
 * optional starting category into the fragment arguments. On view creation, the sheet binds the
 * view model, applies that category only on first creation, and observes two commands. One command
 * only dismisses the sheet. The other passes the chosen category to the host activity through
 * PoiFilterHandler and then dismisses. A shared show listener makes the dialog open fully
 * expanded.
 */
package com.pelratra.android.guides.ui.details

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.guides.GuideCategory
import com.pelratra.android.guides.databinding.GuideMapFilterBottomSheetBinding
import com.pelratra.android.guides.ui.details.items.PoiFilterViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class GuideMapFilterBottomSheet : BottomSheetDialogFragment() {

    private val viewModel: PoiFilterViewModel by viewModel()

    private lateinit var binding: GuideMapFilterBottomSheetBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // The listener keeps no state, so one object serves every dialog instance.
            setOnShowListener(BottomSheetShowListener)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be set here because onViewCreated reads it next.
        binding = GuideMapFilterBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Setting the lifecycle owner lets the layout's LiveData bindings refresh while the
            // view exists.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@GuideMapFilterBottomSheet.viewModel
        }
        viewModel.closeDialogCommand.observe(viewLifecycleOwner) {
            // Allowing state loss stops the dismissal from throwing if it runs after the state has
            // been saved.
            dismissAllowingStateLoss()
        }
        viewModel.closeDialogWithSelectedPoiCommand.observe(viewLifecycleOwner) {
            (activity as PoiFilterHandler).onPoiFilterTypeSelected(it)
            dismissAllowingStateLoss()
        }
        // The initial filter is only applied on first creation, not after a state restore
        if (savedInstanceState == null) {
            arguments?.getSerializable(KEY_POI_CATEGORY)?.let {
                // When show got no category, a null is stored, and the let call skips it, so the
                // view model keeps its own default.
                viewModel.setPoiFilter(it as GuideCategory)
            }
        }
    }

    // Shows the sheet fully expanded on a transparent background
    private object BottomSheetShowListener : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface) {
            (di as BottomSheetDialog).findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet
            )!!.apply {
                setBackgroundColor(Color.TRANSPARENT)
                // Expanding the sheet skips the collapsed peek state. The !! above expects the
                // dialog layout to contain design_bottom_sheet.
                BottomSheetBehavior.from(this).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "com.pelratra.android.guides.ui.details.GuideMapFilterBottomSheet"
        private const val KEY_POI_CATEGORY = "KEY_POI_CATEGORY"

        @JvmStatic
        fun show(fragmentManager: FragmentManager?, poiCategory: GuideCategory? = null) {
            val filterBottomSheet = GuideMapFilterBottomSheet()
            filterBottomSheet.arguments = Bundle().apply {
                putSerializable(KEY_POI_CATEGORY, poiCategory)
            }
            // With a null manager the function returns without showing anything, and the new
            // instance is dropped.
            filterBottomSheet.show(fragmentManager ?: return, TAG)
        }
    }

}
