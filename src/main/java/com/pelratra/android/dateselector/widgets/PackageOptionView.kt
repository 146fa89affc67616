/*
 * Custom view for a flexible-date option bound to a FlexDateViewModel, with a spinner that opens
 * when its duration element is tapped. Unlike the date views, it builds no starting model from XML
 * and replaces the model without merging. The companion helper turns GermanFlexDateOptions into
 * menu strings and loads them into a spinner.
 */
package com.pelratra.android.dateselector.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.pelratra.android.appbase.view.ViewUtils
import com.pelratra.android.databinding.PackageOptionBinding2
import com.pelratra.android.dateselector.calendar.model.GermanFlexDateOptions
import com.pelratra.android.swoodoo.R

class PackageOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: PackageOptionBinding2 = inflateLayout(context)

    /**
     * A null model is ignored. Otherwise the model is bound as given, with nothing carried over
     * from the previous one.
     */
    fun setViewModel(viewModel: FlexDateViewModel?) {
        if (viewModel != null) {
            binding.viewModel = viewModel
        }
    }

    init {
        setupAdapter(context)
        // Only the duration child forwards taps to the spinner, not the whole view.
        binding.duration.setOnClickListener { binding.itemsSpinner.performClick() }
    }

    private fun inflateLayout(context: Context): PackageOptionBinding2 {
        val inflater = LayoutInflater.from(context)
        return DataBindingUtil.inflate(inflater, R.layout.view_package_option, this, true)
    }

    private fun setupAdapter(context: Context) {
        val adapter = ArrayAdapter<Any>(context, R.layout.layout_calendar_spinner_selected_item)
        adapter.setDropDownViewResource(R.layout.layout_calendar_spinner_items)
        binding.itemsSpinner.adapter = adapter
    }

    companion object {

        /**
         * Keeps the input order. For example, two options give two strings, each from
         * getMenuString with the spinner's context, and an empty list gives an empty string list.
         * The strings then go to ViewUtils.setSpinnerStringItems.
         */
        @JvmStatic
        fun setSpinnerFlexOptionItems(spinner: AppCompatSpinner, items: List<GermanFlexDateOptions>) {
            val stringItems = ArrayList<String>(items.size)
            for (item in items) {
                stringItems.add(item.getMenuString(spinner.context))
            }
            ViewUtils.setSpinnerStringItems(spinner, stringItems)
        }

    }

}
