/*
 * Custom view that shows a labelled time selector through a data-bound layout containing a
 * spinner. During construction it inflates the layout, builds a starting TimeSelectorViewModel
 * from XML attributes, makes a tap anywhere on the view open the spinner, and installs an empty
 * adapter. Later calls to setViewModel replace the bound model, with the current model's
 * non-temporal fields merged in.
 */
package com.pelratra.android.dateselector.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.pelratra.android.ResourceIds
import com.pelratra.android.databinding.DateHourBinding
import com.pelratra.android.swoodoo.R

class DateHourView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This initializer runs before the init block because it is declared first, so binding already
     * exists when init uses it.
     */
    private val binding: DateHourBinding = inflateLayout(context)

    /**
     * A null model is ignored and the old one stays bound. Otherwise the bound value is the result
     * of mergeNonTemporalFields on the new model with the current one, not the new model itself.
     */
    fun setViewModel(viewModel: TimeSelectorViewModel?) {
        if (viewModel != null) {
            val currentViewModel = binding.viewModel
            if (currentViewModel != null) {
                binding.viewModel = viewModel.mergeNonTemporalFields(currentViewModel)
            } else {
                binding.viewModel = viewModel
            }
        }
    }

    init {
        binding.viewModel = createViewModel(context, attrs)
        // Forwards taps on the whole view to the spinner so that its dropdown opens.
        setOnClickListener { binding.itemsSpinner.performClick() }
        setupAdapter(context)
    }

    private fun createViewModel(context: Context, attrs: AttributeSet?): TimeSelectorViewModel {
        // Missing strings become empty, and missing colors fall back to white.
        val styledAttributes = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.DateHourView)
        val headerTitle = styledAttributes.getString(R.styleable.DateHourView_dhvHeaderTitle).orEmpty()
        val hint = styledAttributes.getString(R.styleable.DateHourView_dhvHint).orEmpty()
        // The listener is a no-op. The header title becomes dateFormat, the hint becomes
        // inactiveTitle, and the background-color attribute supplies the inactive title color.
        val viewModel = TimeSelectorViewModel(
            listener = {},
            dateFormat = headerTitle,
            inactiveTitle = hint,
            inactiveTitleColor = styledAttributes.getColor(R.styleable.DateHourView_dhvViewBackgroundColor, Color.WHITE),
            activeTitleColor = styledAttributes.getColor(R.styleable.DateHourView_dhvHeaderColor, Color.WHITE)
        )
        // Recycled only after every attribute read, because a TypedArray must not be used once it
        // is recycled.
        styledAttributes.recycle()
        return viewModel
    }

    private fun inflateLayout(context: Context): DateHourBinding {
        val inflater = LayoutInflater.from(context)
        return DataBindingUtil.inflate(inflater, R.layout.view_date_hour, this, true)
    }

    private fun setupAdapter(context: Context) {
        // Starts with no items. The closed spinner and its dropdown rows use separate layouts.
        val adapter = ArrayAdapter<Any>(context, R.layout.layout_calendar_spinner_selected_item)
        adapter.setDropDownViewResource(R.layout.layout_calendar_spinner_items)
        binding.itemsSpinner.adapter = adapter
    }

}
