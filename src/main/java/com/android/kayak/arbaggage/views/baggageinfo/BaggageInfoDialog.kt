/*
 * Shows a full-screen, non-cancelable dialog with the baggage limits for a bag of given
 * measurements. newInstance puts the unit flag, the three sizes and an airline code into the
 * arguments bundle. onCreateView reads the unit flag and sizes back, builds a BaggageFitChecker
 * over a lazily created repository, and asks the activity-scoped view model to load limits. It
 * then binds the inflated layout to that view model. The toolbar close icon and the back key both
 * dismiss with state loss allowed.
 */
package com.android.kayak.arbaggage.views.baggageinfo

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.android.kayak.arbaggage.BaggageDimensions
import com.android.kayak.arbaggage.AirlineBaggageViewModel
import com.android.kayak.arbaggage.BaggageFitChecker
import com.android.kayak.arbaggage.BaggageLimitsRepository
import com.android.kayak.arbaggage.service.BaggageDimensionsApi
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.arbaggage.R
import com.pelratra.android.arbaggage.databinding.BaggageInfoDialogBinding
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.util.DrawableUtils

class BaggageInfoDialog : DialogFragment() {

    /**
     * Lazy, so the service and repository are built on first use in onCreateView, once per dialog
     * instance.
     */
    private val repository: BaggageLimitsRepository by lazy { BaggageLimitsRepository(ServiceFactory.newService(BaggageDimensionsApi::class.java)) }

    private fun setupToolbar(rootView: View) {
        rootView.findViewById<Toolbar>(R.id.toolbar).run {
            navigationIcon = DrawableUtils.getTintedDrawable(requireContext(), R.drawable.ic_close, R.color.ar_baggage_info_toolbar_text_color)
            setNavigationOnClickListener { dismissAllowingStateLoss() }
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The dialog is null when the fragment is not shown as a dialog, and then no animation is
        // set.
        dialog?.window?.attributes?.windowAnimations = R.style.SubFormDialogAnimation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style must be set before the dialog is built, which is why this happens in onCreate.
        setStyle(STYLE_NORMAL, R.style.SubFormDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the activity, so this view model is shared with the host and outlives this
        // dialog's view.
        val viewModel = ViewModelProviders.of(requireActivity()).get(AirlineBaggageViewModel::class.java)

        // Without arguments no load is started. Every new view creation starts another load.
        arguments?.run {
            // The constructor order is width, height, length, unlike newInstance's width, length,
            // height. Only the keys keep the values matched.
            val baggageDimensions = BaggageDimensions(getFloat("BaggageInfoDialog.EXTRA_WIDTH"), getFloat("BaggageInfoDialog.EXTRA_HEIGHT"), getFloat("BaggageInfoDialog.EXTRA_LENGTH"))
            val fitChecker = BaggageFitChecker(repository, baggageDimensions, getBoolean("BaggageInfoDialog.EXTRA_IS_METRIC"))
            viewModel.loadBaggageLimits(getBoolean("BaggageInfoDialog.EXTRA_IS_METRIC"), fitChecker)
        }

        // The cast holds because baggage_info_dialog generates BaggageInfoDialogBinding.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.baggage_info_dialog, container, false) as BaggageInfoDialogBinding

        binding.run {
            this.viewModel = viewModel
            // A lifecycle owner lets the binding observe LiveData used in its layout expressions.
            lifecycleOwner = this@BaggageInfoDialog
        }

        with(binding.root) {
            setupToolbar(this)
            findViewById<RecyclerView>(R.id.recyclerView).adapter = ItemAdapter<ListItem>()

            return this
        }
    }

    override fun onStart() {
        super.onStart()

        // The window exists by onStart, so the full-screen size is applied here each time the
        // dialog starts.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.setOnKeyListener { _, keyCode, event -> // The dialog is not cancelable, so the back key is handled here.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Only the release of the back key dismisses and consumes the event. The press,
                // and every other key, returns false.
                if (event.action == KeyEvent.ACTION_UP) {
                    dismissAllowingStateLoss()
                    return@setOnKeyListener true
                }
            }
            false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The bundle keys here must match those read in onCreateView exactly, or getFloat and
         * getBoolean fall back to their defaults.
         */
        fun newInstance(isInMetric: Boolean,
                        width: Float,
                        length: Float,
                        height: Float,
                        airlineCode: String? = null): BaggageInfoDialog {
            return BaggageInfoDialog().apply {
                // Non-cancelable blocks back and outside-touch cancellation, so the key listener
                // in onViewCreated handles back itself.
                isCancelable = false
                arguments = Bundle().apply {
                    putBoolean("BaggageInfoDialog.EXTRA_IS_METRIC", isInMetric)
                    putFloat("BaggageInfoDialog.EXTRA_WIDTH", width)
                    putFloat("BaggageInfoDialog.EXTRA_LENGTH", length)
                    putFloat("BaggageInfoDialog.EXTRA_HEIGHT", height)
                    putString("BaggageInfoDialog.EXTRA_AIRLINE_CODE", airlineCode)
                }
            }
        }
    }
}
