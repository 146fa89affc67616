/*
 * Custom button view that inflates a text-and-progress layout and takes its label from XML
 * attributes. A drawable may be set into the string in place of its argument. setLoading switches
 * between a disabled state with a visible spinner and an enabled state with the spinner gone.
 */
package com.pelratra.android.login

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.Styleable
import com.pelratra.android.swoodoo.R

class LoginTypeHighlightedOptionButton(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private val highlightedOptionText: TextView
    private val progress: ProgressBar

    companion object {
        /**
         * 0 is never a valid resource id, so it marks an attribute that was not set.
         */
        private const val NO_ICON = 0
    }

    init {
        inflate(context, R.layout.bdc_login_type_highlighted_option_button_layout, this)

        highlightedOptionText = findViewById(R.id.highlightedOptionText)
        progress = findViewById(R.id.progress)

        // The inline drawable replaces the highlight text's argument. Both are read before
        // recycle(), since the TypedArray cannot be used after that.
        val ta = context.obtainStyledAttributes(attrs, Styleable.LoginTypeHighlightedOptionButton)
        val inlineDrawable = ta.getResourceId(R.styleable.LoginTypeHighlightedOptionButton_lthInlineDrawable, NO_ICON)
        val textId = ta.getResourceId(R.styleable.LoginTypeHighlightedOptionButton_lthHighlightText, NO_ICON)
        ta.recycle()

        // Without a text attribute the layout's own text stays, and a drawable given alone is
        // ignored.
        if (textId != NO_ICON) {
            if (inlineDrawable != NO_ICON) {
                highlightedOptionText.text = StringUtils.replaceArgumentWithDrawable(context, textId, inlineDrawable)
            } else {
                highlightedOptionText.setText(textId)
            }
        }
    }

    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            isEnabled = false
            progress.visibility = View.VISIBLE
        } else {
            isEnabled = true
            progress.visibility = View.GONE
        }
    }
}
