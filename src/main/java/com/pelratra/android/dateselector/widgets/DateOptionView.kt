/*
 * Custom view for a date option that follows the same steps as DateHourView: inflate a data-bound
 * layout, build a starting DatePickerOptionViewModel from XML attributes, and install an empty
 * spinner adapter. Unlike that view, tapping it opens the spinner only after setViewModel receives
 * a model whose itemsVisibility is true. A later model with itemsVisibility false removes that
 * behaviour again.
 */
package com.pelratra.android.dateselector.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.pelratra.android.ResourceIds
import com.pelratra.android.databinding.DateOptionBinding
import com.pelratra.android.swoodoo.R

class DateOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: DateOptionBinding = inflateLayout(context)

    /**
     * Click forwarding follows the itemsVisibility of the passed model, not of the merged result.
     * A null model leaves both the binding and the click listener unchanged.
     */
    fun setViewModel(viewModel: DatePickerOptionViewModel?) {
        if (viewModel != null) {
            val currentViewModel = binding.viewModel
            if (currentViewModel != null) {
                binding.viewModel = viewModel.mergeNonTemporalFields(currentViewModel)
            } else {
                binding.viewModel = viewModel
            }
            setClickListener(viewModel.itemsVisibility)
        }
    }

    /**
     * No click listener is set here, so taps do nothing until setViewModel enables them.
     */
    init {
        binding.viewModel = createViewModel(context, attrs)
        setupAdapter(context)
    }

    /**
     * Lint cannot see the recycle call inside also, so its Recycle check is suppressed. Missing
     * colors fall back to white and a missing title becomes empty.
     */
    @SuppressLint("Recycle")
    private fun createViewModel(context: Context, attrs: AttributeSet?): DatePickerOptionViewModel {
        // The hint attribute is not read. Missing values become empty or white.
        val styledAttributes = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.DateOptionView)
        // The also block runs after the model is constructed, so every attribute read finishes
        // before recycle.
        return DatePickerOptionViewModel(
            listener = {},
            dateFormat = styledAttributes.getString(R.styleable.DateOptionView_dovHeaderTitle).orEmpty(),
            activeTitleColor = styledAttributes.getColor(R.styleable.DateOptionView_dovHeaderColor, Color.WHITE),
            inactiveTitleColor = styledAttributes.getColor(R.styleable.DateOptionView_dovViewBackgroundColor, Color.WHITE)
        ).also { styledAttributes.recycle() }
    }

    private fun inflateLayout(context: Context): DateOptionBinding {
        val inflater = LayoutInflater.from(context)
        return DataBindingUtil.inflate(inflater, R.layout.view_date_option, this, true)
    }

    /**
     * A non-null listener makes the view clickable as well. Clearing it with null removes the
     * forwarding but does not reset that flag.
     */
    private fun setClickListener(enable: Boolean) {
        if (enable) {
            setOnClickListener { binding.itemsSpinner.performClick() }
        } else {
            setOnClickListener(null)
        }
    }

    private fun setupAdapter(context: Context) {
        // Starts with no items. The closed spinner and its dropdown rows use separate layouts.
        val adapter = ArrayAdapter<Any>(context, R.layout.layout_calendar_spinner_selected_item)
        adapter.setDropDownViewResource(R.layout.layout_calendar_spinner_items)
        binding.itemsSpinner.adapter = adapter
    }

}
