/*
 * A sort button view that inflates its layout into itself and takes its label, background and
 * optional icon from XML attributes at construction. After that, callers change the label with
 * setSortName and pass the formatted minimum price to setPrice.
 */
package com.pelratra.android.search.common.sort

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.pelratra.android.appbase.AppResources
import com.pelratra.android.databinding.SearchResultsSortButtonBinding
import com.pelratra.android.core.util.ViewUtils

class SearchResultsSortButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Inflates with attachToRoot true, so the layout is added as a child of this FrameLayout.
     */
    private val binding: SearchResultsSortButtonBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), AppResources.Layout.search_results_sort_button, this, true
    )

    init {
        context.obtainStyledAttributes(attributeSet, AppResources.Styleable.SearchResultsSortButton).apply {
            binding.sortName.text = getString(AppResources.Styleable.SearchResultsSortButton_sortName)

            // Without a background attribute, the layout's own background stays.
            getDrawable(AppResources.Styleable.SearchResultsSortButton_buttonBackground)?.also { background ->
                binding.root.background = background
            }

            getDrawable(AppResources.Styleable.SearchResultsSortButton_buttonIcon)?.also { icon ->
                binding.icon.setImageDrawable(icon)
                // The icon is made visible only when the attribute supplies a drawable; otherwise
                // its visibility stays as the layout sets it.
                binding.icon.visibility = View.VISIBLE
            }

            // The TypedArray is recycled only after every attribute has been read.
            recycle()
        }
    }

    fun setPrice(formattedPrice: String) {
        ViewUtils.setTextOrMakeGone(binding.minPrice, formattedPrice)
    }

    fun setSortName(sortName: String?) {
        // A null name clears the label to an empty string.
        binding.sortName.text = sortName.orEmpty()
    }
}
