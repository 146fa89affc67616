/*
 * Badge view that inflates a data-bound layout into itself, applies optional text colour and
 * background overrides from XML attributes, and then shows a PropertyTypeHeader model through
 * bind. The overrides are applied once, at construction. After that, bind can be called any number
 * of times with new models, and each call replaces the previous one.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.badge

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.pelratra.android.ResourceIds
import com.pelratra.android.databinding.BadgeBindingBase
import com.pelratra.android.streamingsearch.results.list.hotel.card.PropertyTypeHeader
import com.pelratra.android.swoodoo.R

class PropertyTypeBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: BadgeBindingBase

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.hotel_property_type_badge,
            this,
            true
        )

        // optional text color and background overrides from the styled attributes
        val a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.PropertyTypeBadge)
        // The default of 0 also means "not set", so a colour attribute equal to 0 (fully
        // transparent) is ignored, just like a missing attribute.
        val badgeTextColor = a.getColor(R.styleable.PropertyTypeBadge_ptbTextColor, 0)
        val badgeBackground = a.getResourceId(R.styleable.PropertyTypeBadge_ptbBackground, 0)
        // Both values are copied out before recycle, because the TypedArray must not be read after
        // it has been recycled.
        a.recycle()

        if (badgeTextColor != 0) {
            findViewById<TextView>(ResourceIds.Id.badgeText).setTextColor(badgeTextColor)
        }
        if (badgeBackground != 0) {
            findViewById<TextView>(ResourceIds.Id.badgeText).setBackgroundResource(badgeBackground)
        }
    }

    fun bind(viewModel: PropertyTypeHeader?) {
        binding.viewModel = viewModel
        binding.executePendingBindings()
    }
}
