/*
 * Compound header view that inflates its own layout and shows a date formatted with a pattern
 * taken from a string resource. Callers pass the click handling for the decrement and increment
 * images through setup.
 */
package com.pelratra.android.streamingsearch.results.list.flight.dayofweeksearch

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelratra.android.ResourceIds
import com.pelratra.android.core.uicomponents.FitTextView
import com.pelratra.android.swoodoo.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class DayOfWeekSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val formatter: DateTimeFormatter

    init {
        // Inflation has to happen first, because setDate and setup look up child views that only
        // exist after this call.
        inflate(context, R.layout.day_of_week_selector_view, this)
        formatter = DateTimeFormatter.ofPattern(context.getString(R.string.FULL_DAY_OF_WEEK))
    }

    fun setDate(date: LocalDate) {
        // The view is looked up again on each call instead of being cached, and its FitTextView
        // type is only used through its TextView API.
        val subtitle: TextView = findViewById<FitTextView>(ResourceIds.id.subtitle)
        subtitle.text = formatter.format(date)
    }

    /**
     * Any earlier listeners on the two images are replaced, so calling this again rebinds both
     * buttons.
     */
    fun setup(onDecrementClick: OnClickListener, onIncrementClick: OnClickListener) {
        findViewById<ImageView>(ResourceIds.id.decrement).setOnClickListener(onDecrementClick)
        findViewById<ImageView>(ResourceIds.id.increment).setOnClickListener(onIncrementClick)
    }
}
