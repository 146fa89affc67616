/*
 * A frame layout that inflates a layout holding one text view, takes its title and an initial
 * changed flag from XML attributes, and marks a changed filter with a blue circle drawn at the
 * right of the text. The changed flag and the view's selected state together decide the marker,
 * which shows only when the filter is changed and not selected. setFilterIsChanged and
 * setFilterIsSelected each recompute the marker from both values, so they can be called in either
 * order.
 */
package com.pelratra.android.explore.filters.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.ResourceIds
import com.pelratra.android.swoodoo.R

class ExploreHorizontalFilterStatesView : FrameLayout {

    /**
     * Kept so that setFilterIsSelected can recompute the marker without being passed the flag
     * again.
     */
    private var isFilterChanged: Boolean = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflation must come first because findViewById below searches the inflated layout for
        // the text view.
        View.inflate(context, R.layout.explore_horizontal_filter_states_view, this)

        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(attrs, ResourceIds.Styleable.ExploreHorizontalFilterStatesView, 0, 0)
            try {
                val titleText = findViewById<TextView>(ResourceIds.ViewIds.filterViewText)
                titleText.text = typedArray.getString(R.styleable.ExploreHorizontalFilterStatesView_ehfsTitle)
                val isFilterChanged = typedArray.getBoolean(R.styleable.ExploreHorizontalFilterStatesView_ehfsChanged, false)
                setFilterIsChanged(isFilterChanged)
            } finally {
                // Called in finally so the typed array is released even when reading an attribute
                // throws.
                typedArray.recycle()
            }
        }
    }

    fun setFilterIsChanged(isChanged: Boolean) {
        isFilterChanged = isChanged
        val textView = findViewById<TextView>(ResourceIds.ViewIds.filterViewText)
        // Example: changed true and not selected shows the circle, while changed true and selected
        // passes 0, which clears any drawable.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (isChanged && !isSelected) R.drawable.circle_blue else 0, 0)
    }

    fun setFilterIsSelected(isSelected: Boolean) {
        this.isSelected = isSelected
        val textView = findViewById<TextView>(ResourceIds.ViewIds.filterViewText)
        textView.isSelected = isSelected
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (isFilterChanged && !isSelected) R.drawable.circle_blue else 0, 0)
    }

    fun setFilterViewText(text: MutableLiveData<String>) {
        val textView = findViewById<TextView>(ResourceIds.ViewIds.filterViewText)
        // Reads the LiveData's current value once and does not observe it, so later changes are
        // not shown until this is called again.
        textView.text = text.value
    }

}
