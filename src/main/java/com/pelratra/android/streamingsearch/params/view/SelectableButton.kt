/*
 * A LinearLayout that inflates an image and a label and fills the label from XML attributes. On
 * every setSelected call it bolds the label, and it toggles the image only when
 * sbIconOnlyIfSelected is set.
 */
package com.pelratra.android.streamingsearch.params.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelratra.android.ResourceIds
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.swoodoo.R

/**
 * Defines the appearance of a selectable button.
 */
class SelectableButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val image: View
    private val label: TextView

    /**
     * Only read from XML in init and never changed afterward.
     */
    private var showIconOnlyIfSelected = false

    init {
        // Must run before the findViewById calls, which look up the inflated children.
        inflate(context, R.layout.search_option_selectable_button, this)
        image = findViewById(R.id.image)
        label = findViewById(R.id.label)

        val arr = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.SelectableButton)

        val labelText = arr.getString(R.styleable.SelectableButton_sbLabel)
        showIconOnlyIfSelected = arr.getBoolean(R.styleable.SelectableButton_sbIconOnlyIfSelected, false)

        arr.recycle()

        label.text = labelText
    }

    /**
     * Until this is first called, the image keeps its layout visibility even when the flag is set.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        if (showIconOnlyIfSelected) {
            // GONE, unlike INVISIBLE, frees the image's space so the label moves over.
            image.visibility = if (selected) View.VISIBLE else View.GONE
        }
        ViewUtils.makeSelectedTextViewBold(label, selected)
    }
}
