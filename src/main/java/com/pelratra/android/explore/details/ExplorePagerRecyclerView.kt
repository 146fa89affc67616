package com.pelratra.android.explore.details

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that snaps on discrete items in its width.
 * Used to replicate ViewPager behaviour.
 */
class ExplorePagerRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): RecyclerView(context, attrs) {

    /**
     * The snap helper makes scrolling settle on a single item, like a ViewPager page.
     */
    init {
        PagerSnapHelper().attachToRecyclerView(this)
    }
}
