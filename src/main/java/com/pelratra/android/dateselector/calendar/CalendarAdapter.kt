/*
 * Adapts a flat list of calendar items into day cells and month headers for a drag-to-select range
 * picker. Each day holder gets its own click listener, which asks the CalendarFlexLogic which
 * positions a tap selects. It then applies that range through selectRange, which also checks it
 * with the logic, and reports the range end to itemClickedListener. Day cells are sized from
 * itemWidth and itemHeight, so those must be set before holders are created.
 */
package com.pelratra.android.dateselector.calendar

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.ResourceIds
import com.pelratra.android.appbase.ui.ThemeUtils
import com.pelratra.android.dateselector.calendar.model.CalendarContentDescription
import com.pelratra.android.dateselector.widgets.DragSelectRecyclerView
import com.pelratra.android.dateselector.widgets.RangeSelectAdapter
import com.pelratra.android.swoodoo.R
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

/**
 * Selection is decided by calendarLogic, while this adapter only inflates, binds and forwards
 * positions to RangeSelectAdapter.
 */
class CalendarAdapter(val calendarLogic: CalendarFlexLogic, private val calendarItems: List<CalendarItem>) : RangeSelectAdapter<RecyclerView.ViewHolder>() {
    /**
     * Read only when a day holder is created, so a change later affects only holders created
     * afterwards; at the default 0 the cells have zero size.
     */
    var itemWidth = 0
    var itemHeight = 0
    /**
     * Defaults to a no-op, so clicks are still applied as selections when no caller has set it.
     */
    var itemClickedListener: (position: Int, CalendarItem) -> Unit = { _, _ ->  }

    override fun getItemCount(): Int = calendarItems.size

    @CalendarItem.ViewType
    override fun getItemViewType(position: Int): Int = calendarItems[position].viewType

    fun getItem(position: Int): CalendarItem {
        return calendarItems[position]
    }

    // 13 is the day view type, 14 the month view type
    override fun onCreateViewHolder(parent: ViewGroup, @CalendarItem.ViewType viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        13 -> createDateViewHolder(parent)
        14 -> createMonthViewHolder(parent)
        else -> throw IllegalStateException("Invalid viewType")
    }

    private fun createDateViewHolder(parent: ViewGroup): CalendarDayViewHolder {
        // The themed context makes both the inflated view and the styled attributes read below
        // resolve against the cf_dayViewStyle theme attribute.
        val themedContext = ThemeUtils.getContextThemeWrapper(parent.context, R.attr.cf_dayViewStyle)
        val styledInflater = LayoutInflater.from(themedContext)
        val dayView = styledInflater.inflate(R.layout.layout_calendar_day_view,
                parent, false) as CalendarDayView

        dayView.setSelectionResource(R.drawable.selector_circle_calendar_date_accessible, themedContext)
        dayView.setTextColourStateResource(R.color.color_selector_calendar_date_text)

        dayView.setDayMarkerSize(dayView.resources.getDimensionPixelSize(R.dimen.calendar_day_marker_size).toFloat())
        dayView.dayMarkerOutlineSize = dayView.resources.getDimensionPixelSize(R.dimen.calendar_day_marker_outline_size).toFloat()
        dayView.separatorHeight = dayView.resources.getDimensionPixelSize(R.dimen.calendar_day_separator_height)

        // Values are read by index into the styleable array, and the defaults apply when the theme
        // leaves an attribute unset; the TypedArray is recycled once all three are read.
        themedContext.theme.obtainStyledAttributes(ResourceIds.Styleable.CalendarDayView).apply {
            dayView.dayMarkerColour = getColor(1, Color.WHITE)
            dayView.isDayMarkerRectangle = getBoolean(2, true)
            dayView.isShowingMarkedDayBounds = getBoolean(3, true)
            recycle()
        }

        // Plain params carry the width and height, and they are then copied into
        // MarginLayoutParams so the bottom gap can be added without losing the size.
        dayView.layoutParams = ViewGroup.LayoutParams(itemWidth, itemHeight)
        val lp = ViewGroup.MarginLayoutParams(dayView.layoutParams)
        lp.bottomMargin = dayView.resources.getDimension(R.dimen.gap_xxx_small).toInt()
        dayView.layoutParams = lp

        // Each holder gets its own listener instance, because the listener keeps the item it
        // currently represents.
        return CalendarDayViewHolder(dayView, CalendarItemClickListener())
    }

    private fun createMonthViewHolder(parent: ViewGroup): CalendarMonthViewHolder {
        val monthView = LayoutInflater.from(parent.context).inflate(R.layout.layout_calendar_month_view, parent, false)
        val monthViewStyle =
            ThemeUtils.getContextThemeWrapper(monthView.context, R.attr.cf_monthViewStyle)
        // A missing attribute yields null, which is turned into an empty string before it reaches
        // the holder.
        val monthFormat = ThemeUtils.getStringFromAttribute(monthViewStyle, ResourceIds.Styleable.CalendarMonthView, 0)

        return CalendarMonthViewHolder(monthView, monthFormat.orEmpty())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @CalendarItem.ViewType position: Int) {
        val calendarItem = calendarItems[position]
        // Day items are bound through the holder together with calendarLogic, and month items only
        // get header text.
        when (getItemViewType(position)) {
            13 -> {
                val dayHolder = holder as CalendarDayViewHolder
                dayHolder.update(calendarItem, calendarLogic)
            }
            14 -> {
                val dateHolder = holder as CalendarMonthViewHolder
                val showYear = calendarItem.showYear
                // A month item without a yearMonth keeps whatever text the recycled holder showed
                // before.
                calendarItem.yearMonth?.let { dateHolder.setMonthAndYearText(it, showYear) }
            }
        }
    }

    /**
     * Drags and clicks both pass through here, so a range that calendarLogic rejects for the
     * pressed handle is dropped and the current selection stays.
     */
    override fun selectRange(fromPosition: Int, toPosition: Int) {
        if (calendarLogic.verifySelectionRange(fromPosition, toPosition, currentPressedHandle)) {
            super.selectRange(fromPosition, toPosition)
        }
    }

    private class CalendarMonthViewHolder(val v: View, val monthFormat: String) : RecyclerView.ViewHolder(v) {
        internal fun setMonthAndYearText(month: YearMonth, showYear: Boolean) {
            val context = v.context
            val resources = context.resources
            val dtf = DateTimeFormatter.ofPattern(monthFormat)

            itemView.findViewById<TextView>(ResourceIds.ViewIds.month).text = dtf.format(month)
            // Setting null when showYear is false clears the year left over from an earlier
            // binding of this recycled holder.
            itemView.findViewById<TextView>(ResourceIds.ViewIds.year).text = if (showYear) DateTimeFormatter.ofPattern(resources.getString(R.string.LONG_YEAR)).format(month) else null
        }
    }

    /**
     * The adapter itself calls only verifyItemClick and verifySelectionRange; the other members
     * are passed to day holders through update.
     */
    interface CalendarFlexLogic {
        @BaseCalendarViewModel.SelectionType
        fun getSelectionType(calendarItem: CalendarItem): Int
        fun dateIsWithinScope(date: LocalDate): Boolean
        /**
         * Returns first and last positions, where -1 means that end is absent, as the click
         * listener reads it.
         */
        fun verifyItemClick(calendarItem: CalendarItem): Pair<Int, Int>
        fun verifySelectionRange(fromPosition: Int, toPosition: Int, currentPressedHandle: DragSelectRecyclerView.PressedHandle): Boolean
        val isFlexRange: Boolean
        val startFlexRange: FlexDateRange
        val endFlexRange: FlexDateRange
        val isSameDaySelection: Boolean
        val contentDescription: CalendarContentDescription
    }

    inner class CalendarItemClickListener : View.OnClickListener {
        /**
         * Must be assigned before the first click, otherwise onClick throws
         * UninitializedPropertyAccessException.
         */
        internal lateinit var calendarItem: CalendarItem

        override fun onClick(v: View) {
            val result = calendarLogic.verifyItemClick(calendarItem)
            val firstPosition = result.first
            val lastPosition = result.second

            // If both ends are negative, nothing happens. For (5, -1), selectRange(5, 5) runs and
            // position 5 is reported. For (3, 7), the range 3..7 is selected and 7 is reported.
            if (firstPosition >= 0 || lastPosition >= 0) {
                val toPosition = if (lastPosition == -1) firstPosition else lastPosition
                selectRange(firstPosition, toPosition)
                val selectedItemPosition = getSelectedItemPosition(firstPosition, toPosition)
                itemClickedListener(selectedItemPosition, calendarItem)
            }
        }

        private fun getSelectedItemPosition(firstPosition: Int, lastPosition: Int): Int = if (lastPosition != -1) lastPosition else firstPosition
    }

}
