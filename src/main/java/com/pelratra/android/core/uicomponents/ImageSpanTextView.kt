/*
 * Shows text built from a string resource and a drawable resource by
 * StringUtils.replaceArgumentWithDrawable, with an optional ViewUtils.getHighlightSpannable pass
 * on top. Both ids live in shared fields where -1 means unset, and the text is rebuilt only once
 * both are known. From XML, init reads the text, drawable and highlight attributes in that order.
 * From code, setContent sets both ids at once.
 */
package com.pelratra.android.core.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.pelratra.android.appbase.R
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.core.util.ViewUtils

class ImageSpanTextView : TextView {

    /**
     * Stays -1 when the attribute is missing, because getResourceId falls back to -1.
     */
    private var contentTextId = -1
    private var contentDrawableId = -1

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageSpanTextView)
            setContentText(typedArray.getResourceId(R.styleable.ImageSpanTextView_contentText, -1))
            setContentDrawable(typedArray.getResourceId(R.styleable.ImageSpanTextView_contentDrawable, -1))
            setContentHighlightedText(
                typedArray.getResourceId(R.styleable.ImageSpanTextView_contentHighlightedText, -1),
                typedArray.getResourceId(R.styleable.ImageSpanTextView_contentHighlightedStyle, -1)
            )
            typedArray.recycle()
        }
    }

    private fun setContentDrawable(contentDrawable: Int) {
        contentDrawableId = contentDrawable
        if (contentTextId != -1 && contentDrawableId != -1) {
            text = StringUtils.replaceArgumentWithDrawable(context, contentTextId, contentDrawableId)
        }
    }

    /**
     * Runs on the current text, so it must follow the text and drawable setters; when no drawable
     * was given, it highlights whatever text the view already had.
     */
    private fun setContentHighlightedText(highlightedTextId: Int, highlightedStyleId: Int) {
        // setContentText method must be called first
        if (highlightedTextId != -1 && highlightedStyleId != -1) {
            text = ViewUtils.getHighlightSpannable(context, text, context.getString(highlightedTextId), highlightedStyleId)
        }
    }

    private fun setContentText(text: Int) {
        contentTextId = text
        if (contentDrawableId != -1) {
            //setText must be called after drawable id is set.
            this.text = StringUtils.replaceArgumentWithDrawable(context, contentTextId, contentDrawableId)
        }
    }

    /**
     * Skips the -1 checks and passes the model's ids straight through.
     */
    fun setContent(model: ImageSpanTextModel) {
        contentTextId = model.textId
        contentDrawableId = model.drawableId
        text = StringUtils.replaceArgumentWithDrawable(context, contentTextId, contentDrawableId)
    }
}
