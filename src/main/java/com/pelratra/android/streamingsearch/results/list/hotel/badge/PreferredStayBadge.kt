/*
 * Custom badge view that inflates its data-bound layout into itself and displays whatever
 * VisibilityText model it is given through bind.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.badge

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.pelratra.android.databinding.HotelPreferredBadgeBinding
import com.pelratra.android.streamingsearch.results.list.hotel.card.VisibilityText
import com.pelratra.android.swoodoo.R

class PreferredStayBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: HotelPreferredBadgeBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.hotel_preferred_badge,
        this,
        true
    )

    fun bind(viewModel: VisibilityText?) {
        binding.viewModel = viewModel
        // Applies the new model right away instead of at the next frame, so the view shows it
        // before bind returns.
        binding.executePendingBindings()
    }
}
