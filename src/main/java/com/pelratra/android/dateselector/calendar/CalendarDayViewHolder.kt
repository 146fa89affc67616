/*
 * Binds one calendar cell of a RecyclerView to a CalendarItem. update stores the item's date,
 * hands the item to the click listener, then pushes the date, enabled state, selection styling,
 * accessibility text and marked flag onto the CalendarDayView. Selection and description come from
 * the CalendarFlexLogic passed in on each bind, so the holder keeps no selection state of its own.
 * The order inside update matters: the description step reads the view's selected state, which the
 * selection step may have just set.
 */
package com.pelratra.android.dateselector.calendar

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.dateselector.calendar.model.CalendarDayDescription
import com.pelratra.android.swoodoo.R
import java.time.LocalDate

class CalendarDayViewHolder(
    view: View,
    private val itemClickListener: CalendarAdapter.CalendarItemClickListener,
) : RecyclerView.ViewHolder(view) {

    var date: LocalDate? = null

    /**
     * The item view must be a CalendarDayView; any other view makes this cast throw when the
     * holder is created.
     */
    private val dayView: CalendarDayView = itemView as CalendarDayView

    private fun updateContentDescription(
        calendarDayView: CalendarDayView,
        calendarItem: CalendarItem,
        calendarFlexLogic: CalendarAdapter.CalendarFlexLogic
    ) {
        // Stays null for cells with no date, which clears any description left over from a
        // previous bind.
        var contentDescription: String? = null
        calendarItem.date?.let { currentDate ->
            val startFlexRange = calendarFlexLogic.startFlexRange
            val endFlexRange = calendarFlexLogic.endFlexRange

            val dateContentDescription =
                calendarDayView.context.getString(R.string.ACCESSIBILITY_DAY_OF_MONTH_AND_MONTH, currentDate.dayOfMonth, currentDate.month.name)

            val selectionType = calendarFlexLogic.getSelectionType(calendarItem)

            // 50 is a single selected day, 51 the start of a range
            val isStartSelection = selectionType == 50 ||
                selectionType == 51

            // 53 is the end of a range
            val isEndSelection = selectionType == 53

            val isStartFlexDate = isFlexDate(currentDate, startFlexRange)

            val isEndFlexDate = isFlexDate(currentDate, endFlexRange)

            val isSameDaySelection = calendarFlexLogic.isSameDaySelection

            // A day counts as a start or end if it is selected as one or falls in the matching
            // enabled flex range, and it is flagged as flex if it lies in either range.
            contentDescription = calendarFlexLogic.contentDescription.generateContentDescription(
                calendarDayView.context,
                CalendarDayDescription(
                    dateContentDescription,
                    isStartSelection || isStartFlexDate,
                    isEndSelection || isEndFlexDate,
                    isStartFlexDate || isEndFlexDate,
                    calendarDayView.isSelected,
                    isSameDaySelection
                )
            )
        }
        calendarDayView.contentDescription = contentDescription
    }

    private fun updateSelection(
        calendarDayView: CalendarDayView,
        calendarItem: CalendarItem,
        calendarFlexLogic: CalendarAdapter.CalendarFlexLogic
    ) {
        // Only 50 resets the start, middle and end flags; the other branches change just the flags
        // they touch and leave the rest as an earlier bind set them.
        when (calendarFlexLogic.getSelectionType(calendarItem)) {
            50 -> {
                calendarDayView.setStartSelection(false)
                calendarDayView.setMiddleSelection(false)
                calendarDayView.setEndSelection(false)
                calendarDayView.isSelected = true
            }
            51 -> calendarDayView.setStartSelection(true)
            52 -> calendarDayView.setMiddleSelection(true)
            53 -> calendarDayView.setEndSelection(true)
            54 -> {
                calendarDayView.isSelected = false
                calendarDayView.isActivated = false
                calendarDayView.setColor(calendarItem.color)
            }
            55 -> calendarDayView.isActivated = true
            else -> {}
        }
    }

    private fun updateView(calendarDayView: CalendarDayView, currentDate: LocalDate?, calendarFlexLogic: CalendarAdapter.CalendarFlexLogic) {
        if (currentDate == null) {
            calendarDayView.text = null
            calendarDayView.setOnClickListener(null)
            calendarDayView.contentDescription = null
        } else {
            calendarDayView.setDate(currentDate)
            calendarDayView.setOnClickListener(itemClickListener)
        }
        // A blank cell, or a date outside the flex logic's scope, is disabled.
        calendarDayView.isEnabled = currentDate != null && calendarFlexLogic.dateIsWithinScope(currentDate)
    }

    fun update(calendarItem: CalendarItem, calendarFlexLogic: CalendarAdapter.CalendarFlexLogic) {
        date = calendarItem.date

        // Set on every bind because holders are recycled, so the listener would otherwise keep an
        // item bound earlier.
        itemClickListener.calendarItem = calendarItem

        dayView.apply {
            updateView(this, date, calendarFlexLogic)
            updateSelection(this, calendarItem, calendarFlexLogic)
            updateContentDescription(this, calendarItem, calendarFlexLogic)
            isShowingMarkedDay = calendarItem.isMarked
        }
    }
}
