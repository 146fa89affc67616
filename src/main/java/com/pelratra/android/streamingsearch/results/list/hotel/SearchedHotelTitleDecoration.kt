package com.pelratra.android.streamingsearch.results.list.hotel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.search.hotels.model.HotelSort
import com.pelratra.android.search.hotels.model.StayResultWithPosition
import com.pelratra.android.swoodoo.R

/**
 * A decoration that draws a title between the searched stay and the result that follows it.
 */
internal class SearchedHotelTitleDecoration(private val sort: HotelSort?, private val searchedHotelId: String?) : RecyclerView.ItemDecoration() {

    private lateinit var inflatedView: TextView

    private lateinit var inflatedViewBitmap: Bitmap

    private lateinit var inflatedViewCanvas: Canvas

    private fun getAdapter(parent: RecyclerView): HotelSearchResultsFragment.HotelSearchResultsAdapter {
        // This decoration only works on lists backed by HotelSearchResultsAdapter; any other adapter
        // makes this cast throw.
        return parent.adapter as HotelSearchResultsFragment.HotelSearchResultsAdapter
    }

    /**
     * Initializes the view.  **Requires access to the good measurement values, so it's not just done in the constructor.**
     */
    private fun setupView(parent: RecyclerView) {
        // set the text of it based on the sort option we are using
        inflatedView = LayoutInflater.from(parent.context)
                .inflate(R.layout.streamingsearch_results_listitem_other_stays_title, parent, false) as TextView
        inflatedView.setText(
                when (sort) {
                    HotelSort.CHEAPEST -> R.string.STAYS_OTHER_CHEAP_STAYS_TITLE
                    HotelSort.CLOSEST -> R.string.STAYS_OTHER_NEARBY_STAYS_TITLE
                    HotelSort.DEALS -> R.string.STAYS_OTHER_DEALS_TITLE
                    else -> R.string.STAYS_OTHER_RECOMMENDED_STAYS_TITLE
                }
        )

        val displayedWidth = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // The width is forced to the list width, and AT_MOST caps the title so it is never taller
        // than the list.
        val displayedHeight = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.AT_MOST)
        inflatedView.measure(displayedWidth, displayedHeight)
        inflatedView.layout(0, 0, parent.width, inflatedView.measuredHeight)

        // create the bitmap and canvas that we will use to draw to
        inflatedViewBitmap = Bitmap.createBitmap(inflatedView.measuredWidth, inflatedView.measuredHeight, Bitmap.Config.ARGB_8888)
        inflatedViewCanvas = Canvas(inflatedViewBitmap)
    }

    /**
     * The title goes above a result, ad or inline ad view holder whose preceding item is the searched hotel.
     */
    private fun showTitleAboveViewHolder(parent: RecyclerView, view: View): Boolean {
        val adapterPosition = parent.getChildAdapterPosition(view)
        // Position 0 has no preceding item, and NO_POSITION (-1) also fails this check, so neither
        // ever gets a title.
        if (adapterPosition > 0) {
            val viewHolder = parent.getChildViewHolder(view)
            if (viewHolder is HotelResultViewHolder2 || viewHolder is HotelAdViewHolder || viewHolder is InlineAdViewHolder) {
                val previous = getAdapter(parent).getItem(adapterPosition - 1)
                // A title is shown only when the previous item is a stay result whose hotelId
                // equals the searched hotel's ID.
                return previous is StayResultWithPosition && previous.result?.hotelId == searchedHotelId
            }
        }
        return false
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // setupView needs the parent's measured width and height, so it waits until the first
        // offset request instead of running in the constructor.
        if (!::inflatedView.isInitialized) {
            setupView(parent)
        }

        outRect.top = if (parent.getChildAdapterPosition(view) != RecyclerView.NO_POSITION
                && showTitleAboveViewHolder(parent, view)) {
            // The offset equals the title's measured height, so the gap above the child is exactly
            // the space the bitmap fills in onDrawOver.
            inflatedView.measuredHeight
        } else {
            0
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        if (searchedHotelId == null) {
            return
        }
        val childCount = parent.childCount
        val left = parent.paddingLeft

        // we're looping through the visible set to see if we should show the header
        for (i in 0 until childCount) {
            // Only the first visible child that qualifies gets a title; the loop stops after
            // drawing it.
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) != RecyclerView.NO_POSITION) {
                // found one, let's get ready to draw to the bitmap
                if (showTitleAboveViewHolder(parent, child)) {
                    // This re-inflates and re-measures against the current parent size, so the
                    // bitmap matches the list width at draw time.
                    setupView(parent)

                    // the title sits directly above the child
                    val top = child.top - inflatedView.height

                    // draw the title into its bitmap, then the bitmap onto the list
                    inflatedView.draw(inflatedViewCanvas)
                    // For example, a child at top 300 with a 48px title draws from 252 to 300,
                    // inside the gap reserved by getItemOffsets.
                    c.drawBitmap(inflatedViewBitmap, left.toFloat(), top.toFloat(), null)

                    // bail out now that we found one
                    break
                }
            }
        }
    }
}
