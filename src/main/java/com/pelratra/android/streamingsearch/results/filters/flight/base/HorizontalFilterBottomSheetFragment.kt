/*
 * Shows one flight filter screen inside a bottom-sheet dialog. The subclass picks that screen from
 * the current search request, and it is added as a child fragment. onCreateView inflates the
 * binding and inserts the child. onViewCreated links baseViewModel's close and search-changed
 * events to the dialog and the child. When the dialog is shown, the buttons container moves into
 * the dialog's own container, where it shrinks to zero or returns to full size as the sheet is
 * dragged, and the expand icon fades with the sheet state. Dismissal is reported back through
 * baseViewModel.onFilterDismiss.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.base

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.databinding.FlightsHorizontalFilterBinding
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

abstract class HorizontalFilterBottomSheetFragment : BottomSheetDialogFragment() {

    abstract val baseViewModel: BaseFlightFilterViewModel
    private lateinit var binding: FlightsHorizontalFilterBinding
    /**
     * Koin's sharedViewModel scopes this holder to the host activity, so every sheet opened from
     * that activity sees the same instance.
     */
    val filtersViewModel: HorizontalFilterViewModels by sharedViewModel()
    /**
     * Stays null when onCreateView finds no search request, and the search-changed observer then
     * does nothing.
     */
    var fragment: Fragment? = null

    /**
     * BottomSheetBehavior reports slideOffset from -1 (hidden) through 0 (collapsed) to 1
     * (expanded). In portrait the buttons stay full size until the sheet falls halfway toward
     * hidden; in landscape they vanish below halfway toward expanded. For example, at an offset of
     * 0.2 the buttons show in portrait and are hidden in landscape.
     */
    private fun getOffset() = if (ViewUtils.deviceIsLandscape(context)) SLIDE_VISIBLE_OFFSET_LANDSCAPE else SLIDE_VISIBLE_OFFSET

    // the expand icon is shown while collapsed and hidden once the sheet is fully expanded
    private fun fade(view: View, isExpanded: Boolean) {
        view.animate()
            .alpha(if (isExpanded) ALPHA_HIDDEN else ALPHA_VISIBLE)
            .setDuration(ANIMATION_DURATION_MS)
            .start()
    }

    /**
     * A zero duration makes the change instant, so each onSlide call snaps the view between the
     * two sizes with no tweening.
     */
    private fun scale(view: View, scale: Float) {
        view.animate()
            .scaleX(scale)
            .scaleY(scale)
            .setDuration(0)
            .start()
    }

    private fun setBehaviour(bottomSheetLayout: FrameLayout, buttonsContainer: FrameLayout, bottomSheetExpandIcon: View) {
        // The sheet opens fully expanded instead of at its peek height.
        val behavior = BottomSheetBehavior.from(bottomSheetLayout)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (slideOffset < getOffset()) {
                    scale(buttonsContainer, HIDDEN_VIEW_SCALE)
                } else {
                    scale(buttonsContainer, FULL_SIZE_SCALE)
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Hiding can end the drag on an offset that left the buttons at full size, so they
                // are forced to zero here as well.
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    scale(buttonsContainer, HIDDEN_VIEW_SCALE)
                }
                // The icon fades out only in STATE_EXPANDED and fades back in during every other
                // state, including dragging and settling.
                fade(bottomSheetExpandIcon, newState == BottomSheetBehavior.STATE_EXPANDED)
            }
        })
    }

    // moves the buttons out of the sheet content into the dialog's own container
    private fun setupButtons(buttons: FrameLayout, bottomSheetDialog: BottomSheetDialog) {
        // If the dialog has no such container, the buttons are left where they are.
        bottomSheetDialog.findViewById<FrameLayout>(R.id.container)?.also { container ->
            (buttons.parent as ViewGroup).removeView(buttons)
            // Adding at childCount puts the buttons last, so they draw above the dialog's other
            // children.
            container.addView(buttons, container.childCount)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The show listener reads binding, so onCreateView must already have run when the dialog
        // appears. Otherwise the lateinit access throws.
        dialog.setOnShowListener { di: DialogInterface ->
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheetLayout = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val buttonsContainer = binding.buttonsContainer
            val bottomSheetExpandIcon = binding.bottomSheetExpandIcon
            setupButtons(buttonsContainer, bottomSheetDialog)
            // This clears the sheet's default background, so only the inflated content paints it.
            bottomSheetLayout?.setBackgroundColor(Color.TRANSPARENT)
            bottomSheetLayout?.run { setBehaviour(bottomSheetLayout, buttonsContainer, bottomSheetExpandIcon) }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FlightsHorizontalFilterBinding.inflate(inflater, container, false)
        // Without a search or request, no child fragment is inserted and the sheet shows only its
        // own layout.
        baseViewModel.flightSearch?.request?.let {
            fragment = getFragment(it)
            // replace, used with a fixed tag, puts a single filter fragment in the slot rather
            // than stacking one per call.
            childFragmentManager.beginTransaction()
                .replace(R.id.horizontalFilterFragment, fragment!!, FRAGMENT_TAG).commit()
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The view model is told after the dialog's own dismissal handling has run.
        baseViewModel.onFilterDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = baseViewModel
        // Allowing state loss lets a close command that arrives after the state has been saved
        // dismiss the sheet without throwing.
        baseViewModel.closeDialogCommand.observe(viewLifecycleOwner, Observer { dismissAllowingStateLoss() })
        baseViewModel.onSearchChanged.observe(viewLifecycleOwner, Observer {
            (fragment as? BaseFilterFragment)?.onFilterDataChanged()
        })
        // This runs after both observers are attached to viewLifecycleOwner.
        baseViewModel.initializeFilterOptionState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called once per onCreateView, and only when a search request exists. The result becomes the
     * hosted filter screen.
     */
    abstract fun getFragment(request: StreamingFlightSearchRequest): Fragment

    companion object {
        private const val FRAGMENT_TAG = "com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.HorizontalFilterFragment"
        private const val ANIMATION_DURATION_MS = 400L
        private const val ALPHA_HIDDEN = 0f
        private const val ALPHA_VISIBLE = 1f
        private const val FULL_SIZE_SCALE = 1f
        private const val HIDDEN_VIEW_SCALE = 0f
        private const val SLIDE_VISIBLE_OFFSET_LANDSCAPE = 0.5
        private const val SLIDE_VISIBLE_OFFSET = -0.5
    }
}
