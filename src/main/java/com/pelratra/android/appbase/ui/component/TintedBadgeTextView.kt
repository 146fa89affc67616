/*
 * Tints both the text and a badge background drawable with one color, read from the
 * TintedBadgeTextView tint attribute at construction.
 */
package com.pelratra.android.appbase.ui.component

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.pelratra.android.appbase.AppResources
import androidx.appcompat.content.res.AppCompatResources

class TintedBadgeTextView : AppCompatTextView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Without attrs no tint is applied and the default background stays.
        attrs?.apply {
            initViews(this)
        }
    }

    private fun format(textView: TextView, tintColor: Int) {
        textView.setTextColor(tintColor)
        val drawable = AppCompatResources.getDrawable(textView.context, AppResources.DrawableResources.background_badge_text_view)
        // A null drawable skips the filter and leaves the background null; MULTIPLY darkens the
        // badge by the tint.
        drawable?.setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY)
        textView.background = drawable
    }

    private fun initViews(attrs : AttributeSet) {
        val attributes = context.obtainStyledAttributes(attrs, AppResources.Styleable.TintedBadgeTextView)
        // Defaults to 0, which is fully transparent, when the attribute is unset.
        val tintColor = attributes.getColor(AppResources.Styleable.TintedBadgeTextView_tint, 0)

        attributes.recycle()

        format(this, tintColor)
    }
}
