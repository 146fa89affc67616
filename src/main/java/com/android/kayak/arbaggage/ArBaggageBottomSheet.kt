/*
 * Shows the baggage scan UI as a bottom sheet that cannot be hidden. The layout is bound to the
 * activity-scoped ArBaggageViewModel, and the dialog is created without dimming the content behind
 * it. A show listener then makes the sheet non-hideable. When the user cancels the sheet, the view
 * model is told to show its instructions again.
 */
package com.android.kayak.arbaggage

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.arbaggage.BR

internal class ArBaggageBottomSheet : BottomSheetDialogFragment() {

    private lateinit var viewModel: ArBaggageViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
            com.pelratra.android.arbaggage.R.layout.arbaggage_bottomsheet, container, false)
        activity?.let {
            // The view model comes from the activity's store, so the sheet shares one instance
            // with the activity. If activity is null, viewModel stays uninitialised, and
            // notifyScanDismissed depends on this assignment having run.
            viewModel = ViewModelProviders.of(it).get(ArBaggageViewModel::class.java)
            binding.setVariable(BR.viewModel, this.viewModel)
        }
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetShowListener)

        // Clearing FLAG_DIM_BEHIND leaves whatever is behind the sheet undimmed and visible while
        // it is open.
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs after the dialog is shown, once the sheet's internal frame exists; turning hideable off
     * stops the sheet from being dragged down out of view.
     */
    private object BottomSheetShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface?) {
            val sheetInternal = (dialog as BottomSheetDialog)
                .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            if (sheetInternal != null) {
                val behavior = BottomSheetBehavior.from(sheetInternal)
                behavior.isHideable = false
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // prevent dismissing the sheet by tapping outside of it
        dialog?.window?.decorView?.findViewById<View?>(R.id.touch_outside)?.setOnClickListener(null)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Only cancellation, such as a back press, returns the view model to instructions; other
        // dismissals skip this.
        notifyScanDismissed()
    }

    private fun notifyScanDismissed() {
        viewModel.showInstructions()
    }
}
