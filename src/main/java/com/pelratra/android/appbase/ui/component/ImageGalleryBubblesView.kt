/*
 * Shows up to five page-indicator bubbles for a ViewPager, inflated from a configurable layout and
 * hidden until the pager reports a page. attach hands the bubbles to a listener that registers
 * itself with the pager and its adapter, so the pager keeps it alive. On each selection the
 * listener tags every bubble with the page it stands for and styles the selected one large, its
 * neighbours smaller and the rest smallest. While scrolling it blends those styles between two
 * bubbles, and it slides the whole row when the selection stays centred.
 */
package com.pelratra.android.appbase.ui.component

import android.content.Context
import android.database.DataSetObserver
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelratra.android.appbase.AppResources

/**
 * A ViewPager indicator that shows bubbles to represent the pages in a pager
 */
class ImageGalleryBubblesView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Holds five entries after init; the listener derives its middle index and count from this
     * size.
     */
    private val bubbles: MutableList<ImageView>
    /**
     * Zero when the attribute is unset; the listener then substitutes the default color resource,
     * so an explicit color of 0 also falls back.
     */
    private val regularBubbleColor: Int

    init {
        this.bubbles = ArrayList()
        val styledAttributes = context.obtainStyledAttributes(
                attrs, AppResources.Styleable.ImageGalleryBubblesView)

        try {
            regularBubbleColor = styledAttributes.getColor(
                    AppResources.Styleable.ImageGalleryBubblesView_regularBubbleColor,
                    0
            )

            val bubbleLayoutRes = styledAttributes.getResourceId(
                    AppResources.Styleable.ImageGalleryBubblesView_bubblesLayout,
                    AppResources.LayoutResources.image_gallery_bubbles
            )

            // Passing this as root attaches the layout and returns this view, so the five bubble
            // ids are looked up inside it and the layout has to contain all of them.
            val inflated = inflate(context, bubbleLayoutRes, this)
            bubbles.add(inflated.findViewById(AppResources.IdResources.bubble1))
            bubbles.add(inflated.findViewById(AppResources.IdResources.bubble2))
            bubbles.add(inflated.findViewById(AppResources.IdResources.bubble3))
            bubbles.add(inflated.findViewById(AppResources.IdResources.bubble4))
            bubbles.add(inflated.findViewById(AppResources.IdResources.bubble5))

            // They stay hidden until the listener's onPageSelected runs.
            for (bubble in bubbles) {
                bubble.visibility = View.GONE
            }
        } finally {
            // Recycling in finally releases the TypedArray even if inflation throws.
            styledAttributes.recycle()
        }
    }

    /**
     * Each call registers another listener on the pager; nothing here shows the bubbles until the
     * pager selects a page or the adapter reports a data change.
     */
    fun attach(pager: ViewPager) {
        BubblePagerListener(pager, bubbles, regularBubbleColor)
    }

    private class BubblePagerListener
    internal constructor(private val pager: ViewPager, private val bubbles: List<ImageView>, regularBubbleColor: Int) : ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {
        private val middleBubbleIndex: Int
        private val bubbleCount: Int
        private val adapterObserver: BubbleAdapterObserver
        private val selectedBubbleStyle: BubbleStyle
        private val neighborBubbleStyle: BubbleStyle
        private val farBubbleStyle: BubbleStyle

        init {
            pager.addOnPageChangeListener(this)
            pager.addOnAdapterChangeListener(this)

            // With five bubbles this is 2, the slot the selected bubble stays in while pages
            // remain on both sides.
            middleBubbleIndex = bubbles.size / TWO
            bubbleCount = bubbles.size
            adapterObserver = BubbleAdapterObserver()
            // Only an adapter that is already set is observed here; onAdapterChanged covers
            // adapters set later.
            pager.adapter?.registerDataSetObserver(adapterObserver)

            val regularBubbleColorResult = if (regularBubbleColor == 0)
                ContextCompat.getColor(pager.context, AppResources.ColorResources.imageGalleryBubble)
            else
                regularBubbleColor

            val selectedBubbleColor = ContextCompat.getColor(pager.context, AppResources.ColorResources.imageGalleryBubbleSelected)
            selectedBubbleStyle = BubbleStyle(SCALE_SELECTED, selectedBubbleColor)
            neighborBubbleStyle = BubbleStyle(SCALE_NEIGHBOR, regularBubbleColorResult)
            farBubbleStyle = BubbleStyle(SCALE_FAR, regularBubbleColorResult)
        }

        /**
         * Applies interpolated bubble styles and translation while the pager scrolls from
         * [leftPage] towards the next page.
         *
         * @param leftPage the page on the left of the scroll
         * @param positionOffset the scroll offset towards the next page
         */
        private fun applyIntermediateStyle(leftPage: Int, positionOffset: Float) {
            // Tags hold the page each bubble stands for, set in onPageSelected; -1 means leftPage
            // has no bubble. The last bubble is excluded below because it has no right neighbour.
            val indexOfSelectedBubble = bubbles.indices.firstOrNull { bubbles[it].tag == leftPage } ?: -1


            if (indexOfSelectedBubble >= 0 && indexOfSelectedBubble < bubbles.size - 1) {
                val indexOfNextBubble = indexOfSelectedBubble + 1
                // True when leftPage is the current page, as in a forward scroll; otherwise the
                // current page is leftPage + 1.
                val isSelectedLeftOfNext = bubbles[indexOfSelectedBubble].isSelected


                val translate: Float

                // The row slides only when both pages lie in the centred range: with 10 pages,
                // leftPage from 2 to 6.
                val isSelectedAlign = leftPage >= middleBubbleIndex
                val isNextAlign = leftPage + 1 < pageCount - middleBubbleIndex

                if (isSelectedAlign && isNextAlign) {
                    // With bubbles 24 px apart, a forward scroll at offset 0.25 shifts every
                    // bubble by -6 px; a backward scroll uses 1 - offset, giving 0 at offset 1 and
                    // a full spacing at offset 0.
                    val xOffset = bubbles[indexOfNextBubble].left - bubbles[indexOfSelectedBubble].left
                    translate = xOffset * if (isSelectedLeftOfNext) -positionOffset else 1 - positionOffset
                } else {
                    translate = 0f
                }

                // the final result styles depend on the order of the two styles being combined since
                // the actual style of a selected left bubble will be different if it is on the right
                val selectedStyles = generateBubbleStylesFor(indexOfSelectedBubble)
                val nextStyles = generateBubbleStylesFor(indexOfNextBubble)


                // Both branches give the left bubble the selected style at offset 0 and the right
                // bubble that style at offset 1.
                val finalStyles = if (isSelectedLeftOfNext)
                    linearInterpolation(selectedStyles, nextStyles, positionOffset)
                else
                    linearInterpolation(nextStyles, selectedStyles, 1F - positionOffset)

                applyStyles(finalStyles, translate)
            }
        }

        // Blends each pair by ratio: neighbour 0.7 to selected 1.0 at ratio 0.5 gives scale 0.85.
        // Scale differences of 0.1 or less keep the from scale, while colors are always blended.
        private fun linearInterpolation(from: List<BubbleStyle>, to: List<BubbleStyle>, ratio: Float): List<BubbleStyle> {
            return from.zip(to).map {
                val (first, second) = it
                val scaleDelta = second.scale - first.scale
                val newScale: Float = first.scale + if (Math.abs(scaleDelta) > SCALE_DETECT_THRESHOLD) scaleDelta * ratio else 0f
                val newColor: Int = ColorUtils.blendARGB(first.color, second.color, ratio)
                BubbleStyle(newScale, newColor)
            }


        }

        // Pairs bubbles with styles by index and moves the whole row by the same translation.
        private fun applyStyles(styles: List<BubbleStyle>, translationX: Float) {
            for ((bubble, style) in bubbles.zip(styles)) {
                style.applyTo(bubble)
                bubble.translationX = translationX
            }
        }

        // For index 2 this gives far, neighbour, selected, neighbour, far.
        private fun generateBubbleStylesFor(selectedBubbleIndex: Int): List<BubbleStyle> = bubbles.indices.map {
            when {
                it == selectedBubbleIndex -> selectedBubbleStyle
                it == selectedBubbleIndex - 1 || it == selectedBubbleIndex + 1 -> neighborBubbleStyle
                else -> farBubbleStyle
            }
        }

        private val pageCount: Int
            get() = pager.adapter?.count ?: 0

        // Open start and open end mean pages exist beyond the row's first or last bubble; both are
        // false when the pages fit in the bubbles.
        private fun isOpenStart(currentPage: Int): Boolean =
                pageCount > bubbleCount && currentPage > middleBubbleIndex

        private fun isOpenEnd(currentPage: Int): Boolean =
                pageCount > bubbleCount && currentPage < pageCount - (bubbleCount - middleBubbleIndex - 1) - 1

        private val selectedPage: Int
            get() = pager.currentItem

        // With 10 pages, pages 0 to 2 map to bubbles 0 to 2, pages 3 to 6 to the middle bubble,
        // and pages 7 to 9 to bubbles 2 to 4 via page + 5 - 10. With five or fewer pages the index
        // is the page.
        private fun getSelectedBubbleIndex(currentPage: Int): Int = currentPage.let {
            when {
                isOpenStart(it) && isOpenEnd(it) -> middleBubbleIndex
                !isOpenEnd(it) && isOpenStart(it) -> it + bubbleCount - pageCount
                else -> it
            }
        }

        // Keeps the data observer on whichever adapter is current, so data changes re-run
        // onPageSelected.
        override fun onAdapterChanged(pager: ViewPager, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
            oldAdapter?.unregisterDataSetObserver(adapterObserver)
            newAdapter?.registerDataSetObserver(adapterObserver)
        }

        override fun onPageScrolled(leftPage: Int, positionOffset: Float, positionOffsetPixels: Int) {
            when {
                // A single page or none needs no indicator, so every bubble is hidden.
                pageCount <= 1 -> for (bubble in bubbles) {
                    bubble.visibility = View.GONE
                }
                else -> applyIntermediateStyle(leftPage, positionOffset)
            }
        }

        override fun onPageSelected(page: Int) {
            when {
                pageCount <= 1 -> for (bubble in bubbles) {
                    bubble.visibility = View.GONE
                }
                else -> {
                    val selectedIndex = getSelectedBubbleIndex(page)

                    for ((bubbleIndex, bubble) in bubbles.withIndex()) {
                        bubble.visibility = View.VISIBLE
                        bubble.isSelected = bubbleIndex == selectedIndex
                        // Bubbles get consecutive page numbers around the selected one: page 5 of
                        // 10 tags them 3 to 7, which applyIntermediateStyle looks up.
                        bubble.tag = page + bubbleIndex - selectedIndex
                        bubble.translationX = 0f
                    }

                    // Bubbles beyond the page count are hidden, although they keep tags past the
                    // last page.
                    if (pageCount < bubbles.size) {
                        for (i in pageCount..bubbles.size - 1) {
                            bubbles[i].visibility = View.GONE
                        }
                    }

                    applyStyles(generateBubbleStylesFor(selectedIndex), 0f)
                }
            }

        }

        override fun onPageScrollStateChanged(state: Int) {
            // no op
        }

        // SRC_IN tints the bubble image with color inside its own shape; a NaN scale is applied as
        // 0.
        data class BubbleStyle(val scale: Float, val color: Int) {
            fun applyTo(bubble: ImageView) {
                bubble.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                val style = if (java.lang.Float.isNaN(scale)) 0.0f else scale
                bubble.scaleX = style
                bubble.scaleY = style
            }
        }

        // Rebuilds tags, visibility and styles for the current item whenever the adapter's data
        // changes.
        inner class BubbleAdapterObserver : DataSetObserver() {
            override fun onChanged() {
                onPageSelected(selectedPage)
            }
        }

        companion object {

            const val TWO = 2
            const val SCALE_SELECTED = 1f
            const val SCALE_NEIGHBOR = 0.7f
            const val SCALE_FAR = 0.25f
            const val SCALE_DETECT_THRESHOLD = 0.1f
        }
    }
}
