/*
 * Bottom-sheet dialog that hosts one flight filter fragment, supplied by a subclass, in its child
 * fragment manager. onCreateView inflates the shared layout and inserts the child built from the
 * current search request. When the dialog is shown, the buttons row is moved into the dialog's
 * outer container and a callback is attached to the sheet. That callback shrinks the buttons as
 * the sheet slides toward hidden and fades the expand icon once the sheet is fully expanded. The
 * view model's close command dismisses the sheet, and search changes are forwarded to the child.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters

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
import com.pelratra.android.databinding.FlightsHorizontalFilterBinding
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment
import com.pelratra.android.streamingsearch.results.filters.flight.base.BaseFlightFilterViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.base.HorizontalFilterViewModels
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * A base fragment class for flight filters that use a bottom sheet behavior.
 * The filter fragment itself is hosted in the child fragment manager of this class.
 */
abstract class HorizontalFilterBaseBottomSheet(

) : BottomSheetDialogFragment() {

    abstract val baseViewModel: BaseFlightFilterViewModel

    abstract fun getFragment(request: StreamingFlightSearchRequest): Fragment

    private lateinit var binding: FlightsHorizontalFilterBinding

    /**
     * Resolved through Koin's sharedViewModel, so the instance is shared with the hosting activity
     * and its other fragments.
     */
    val filtersViewModel: HorizontalFilterViewModels by sharedViewModel()

    /**
     * Set only when a search request exists; otherwise no child fragment is added and this stays
     * null.
     */
    var fragment: Fragment? = null

    private fun fade(view: View, isExpanded: Boolean) {
        // Fully expanded hides the view (alpha 0), and every other state shows it, animated over
        // 400 ms.
        val transparency = if (isExpanded) ALPHA_HIDDEN else ALPHA_VISIBLE
        view.animate().alpha(transparency).setDuration(ANIMATION_DURATION_MS).start()
    }

    private fun scale(view: View, scale: Float) {
        // Zero duration applies the scale at once, so the buttons follow the slide without lag.
        view.animate().scaleX(scale).scaleY(scale).setDuration(0).start()
    }

    private fun setBehaviour(
        container: FrameLayout, buttons: FrameLayout,
        bottomSheetExpandIcon: View
    ) {

        BottomSheetBehavior.from(container).apply {
            // The sheet opens half expanded each time the behaviour is set up.
            state = BottomSheetBehavior.STATE_HALF_EXPANDED
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                        scale(buttons, HIDDEN_VIEW_SCALE)
                    }
                    fade(bottomSheetExpandIcon, newState == BottomSheetBehavior.STATE_EXPANDED)
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Between collapsed and hidden the offset runs from 0 down to -1, e.g. -0.7
                    // hides the buttons while -0.2 keeps them full size.
                    if (slideOffset < SLIDE_VISIBLE_OFFSET) {
                        scale(buttons, HIDDEN_VIEW_SCALE)
                    } else {
                        scale(buttons, FULL_SIZE_SCALE)
                    }
                }

            })
        }
    }

    private fun setupButtons(buttons: FrameLayout, bottomSheetDialog: BottomSheetDialog) {
        // This lookup may return null in a dialog layout without this id, and then the buttons
        // stay in their inflated place.
        val container: FrameLayout? = bottomSheetDialog.findViewById(R.id.container)
        if (container != null) {
            (buttons.parent as ViewGroup).removeView(buttons)
            // Adding at childCount places the buttons after the existing children, so they are
            // drawn on top of them.
            container.addView(buttons, container.childCount)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            (this as BottomSheetDialog).setOnShowListener { dialog ->
                val bottomSheetDialog = dialog as BottomSheetDialog
                val container: FrameLayout? =
                    bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
                val buttons = binding.buttonsContainer
                val bottomSheetExpandIcon = binding.bottomSheetExpandIcon

                setupButtons(buttons, bottomSheetDialog)
                // Clears the sheet frame's default background so the inflated layout's own
                // background is what shows.
                container?.setBackgroundColor(Color.TRANSPARENT)

                if (container != null) {
                    setBehaviour(container, buttons, bottomSheetExpandIcon)
                }

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FlightsHorizontalFilterBinding.inflate(inflater, container, false)
        baseViewModel.flightSearch?.request?.let {
            fragment = getFragment(it)
            childFragmentManager.beginTransaction()
                .replace(R.id.horizontalFilterFragment, fragment!!, FRAGMENT_TAG)
                .commit()
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Notifies the view model for every dismissal, whether it comes from the close command or
        // from the user.
        baseViewModel.onFilterDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = baseViewModel
        baseViewModel.closeDialogCommand.observe(viewLifecycleOwner, Observer { dismissAllowingStateLoss() })
        // Only children that extend BaseFilterFragment are told about data changes; other children
        // are ignored.
        baseViewModel.onSearchChanged.observe(viewLifecycleOwner, Observer { (fragment as? BaseFilterFragment)?.onFilterDataChanged() })
        // Called after both observers are registered, so events raised during initialisation reach
        // them.
        baseViewModel.initializeFilterOptionState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val FRAGMENT_TAG =
            "com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.HorizontalFilterFragment"
        private val ANIMATION_DURATION_MS: Long = 400
        private val ALPHA_VISIBLE = 1f
        private val ALPHA_HIDDEN = 0f
        private val HIDDEN_VIEW_SCALE = 0f
        private val FULL_SIZE_SCALE = 1f
        private val SLIDE_VISIBLE_OFFSET = -0.5
    }
}
