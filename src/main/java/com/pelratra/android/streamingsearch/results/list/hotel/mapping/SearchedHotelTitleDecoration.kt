package com.pelratra.android.streamingsearch.results.list.hotel.mapping

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.search.hotels.model.HotelSort
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.HotelAdItem
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.InlineAdItem
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayResultItem
import com.pelratra.android.swoodoo.R

/**
 * A [RecyclerView.ItemDecoration] that draws a section title above the item that follows the
 * searched hotel's result in the list.
 *
 * @property sort The [HotelSort] that picks the title text
 * @property searchedHotelId The id of the searched hotel; nothing is drawn when it is null
 */
class SearchedHotelTitleDecoration(private val sort: HotelSort?, private val searchedHotelId: String?) : RecyclerView.ItemDecoration() {

    /**
     * Built on the first getItemOffsets call, when the parent's size is known, and rebuilt on
     * every title draw.
     */
    private lateinit var inflatedView: TextView
    private lateinit var inflatedViewCanvas: Canvas
    private lateinit var inflatedViewBitmap: Bitmap

    /**
     * Throws ClassCastException if the RecyclerView uses any other adapter type.
     */
    private fun getAdapter(parent: RecyclerView): StaysResultsViewModel.StaysResultsAdapter =
            parent.adapter as StaysResultsViewModel.StaysResultsAdapter

    private fun setupView(parent: RecyclerView) {
        val inflater = LayoutInflater.from(parent.context)
        inflatedView = inflater.inflate(
                R.layout.streamingsearch_results_listitem_other_stays_title, parent, false) as TextView
        inflatedView.setText(when (sort) {
            HotelSort.CHEAPEST -> R.string.STAYS_OTHER_CHEAP_STAYS_TITLE
            HotelSort.DEALS -> R.string.STAYS_OTHER_DEALS_TITLE
            HotelSort.CLOSEST -> R.string.STAYS_OTHER_NEARBY_STAYS_TITLE
            else -> R.string.STAYS_OTHER_RECOMMENDED_STAYS_TITLE
        })

        // Matches the parent's width exactly and lets the height wrap up to the parent's height,
        // so measuredHeight is the space the title needs.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.AT_MOST)
        inflatedView.measure(widthSpec, heightSpec)

        inflatedView.layout(0, 0, parent.width, inflatedView.measuredHeight)
        val width = inflatedView.measuredWidth
        val height = inflatedView.measuredHeight
        // createBitmap throws unless width and height are both above zero, so the parent needs a
        // non-zero size by then.
        inflatedViewBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        inflatedViewCanvas = Canvas(inflatedViewBitmap)
    }

    /**
     * Determines if the section title should be drawn above the passed [view]: it is a result or
     * ad item and the item right before it is the result of the searched hotel.
     *
     * @param view The view of a [RecyclerView.ViewHolder] to check
     *
     * @return true if the title should be drawn above the passed [view], false otherwise.
     */
    private fun showTitleAboveViewHolder(parent: RecyclerView, view: View): Boolean {
        val adapterPosition = parent.getChildAdapterPosition(view)
        // Position 0 has no previous item, so it never gets a title, and NO_POSITION (-1) is
        // excluded too.
        if (adapterPosition > 0) {
            val item = getAdapter(parent).getItem(adapterPosition)
            val isResultItem = item is StayResultItem ||
                    item is InlineAdItem ||
                    item is HotelAdItem

            if (isResultItem) {
                val previousItem = getAdapter(parent).getItem(adapterPosition - 1)
                if (previousItem is StayResultItem) {
                    return previousItem.result.hotelId == searchedHotelId
                }
            }
        }
        return false
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The measured title height is needed before any offset can be set.
        if (!::inflatedView.isInitialized) {
            setupView(parent)
        }

        val adapterPosition = parent.getChildAdapterPosition(view)
        var viewOffset = 0
        // Reserves a gap as tall as the title above the child; onDrawOver paints the title into
        // that gap.
        if (adapterPosition != RecyclerView.NO_POSITION && showTitleAboveViewHolder(parent, view)) {
            viewOffset = inflatedView.measuredHeight
        }
        outRect.top = viewOffset
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        if (searchedHotelId == null) {
            return
        }

        // The title starts at the parent's left padding.
        val positionX = parent.paddingLeft
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val adapterPosition = parent.getChildAdapterPosition(child)
            if (adapterPosition != RecyclerView.NO_POSITION && showTitleAboveViewHolder(parent, child)) {
                // Re-measures against the parent's current size so the bitmap matches it.
                setupView(parent)
                // Puts the title in the gap from getItemOffsets, e.g. child.top 300 and title
                // height 48 draw it at y 252.
                val positionY = child.top - inflatedView.height
                inflatedView.draw(inflatedViewCanvas)
                canvas.drawBitmap(inflatedViewBitmap, positionX.toFloat(), positionY.toFloat(), null)
                // Only the first matching child on screen gets a drawn title.
                break
            }
        }
    }
}
