/*
 * Draws one calendar day cell: a checked text view showing the day number, with a selection
 * drawable painted behind the text and an optional marker shape below it. Range selection is held
 * in three private flags (start, middle, end). These flags feed the custom drawable states merged
 * in onCreateDrawableState and the inset of the drawable's bounds computed at layout. The public
 * setters update the flags and then write the selection drawable's state array directly.
 * setSelectionResource must run before layout, drawing, pressing or any selection or color setter,
 * because each of them reads selectionDrawable.
 */
package com.pelratra.android.dateselector.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatCheckedTextView
import com.pelratra.android.ResourceIds
import com.pelratra.android.dateselector.calendar.net.CalendarColor
import com.pelratra.android.swoodoo.R
import java.time.LocalDate

class CalendarDayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatCheckedTextView(context, attrs, defStyleAttr) {

    /**
     * Reading this before setSelectionResource throws UninitializedPropertyAccessException.
     */
    private lateinit var selectionDrawable: Drawable
    /**
     * Null means no color state is merged or set.
     */
    private var color: CalendarColor? = null

    /**
     * Shared by the marker fill and its outline; its color is reassigned before each draw.
     */
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    /**
     * Bounds of the first text line, filled in onLayout; while empty, the marker is placed
     * separatorHeight from the top.
     */
    private val textBounds = Rect()
    /**
     * Template size at the origin, zero-sized until setDayMarkerSize, so nothing visible is drawn
     * before that.
     */
    private var dayMarkerBounds = RectF()
    /**
     * Scratch rect recomputed from the template on every draw, so the template itself is never
     * moved.
     */
    private var dayMarkerDrawBounds = RectF()

    var separatorHeight = 0
    var isDayMarkerRectangle = true
    var isShowingMarkedDay = false
    var isShowingMarkedDayBounds = false
    var dayMarkerColour = 0
    var dayMarkerOutlineSize = 0f

    private val drawRect = Rect()
    /**
     * Inset applied to the selection drawable's bounds in updateDrawingRect.
     */
    private val selectionPadding: Int

    /**
     * At most one of these three is true after any setter, because setSelectionState assigns all
     * three together.
     */
    private var isStartSelection = false
    private var isMiddleSelection = false
    private var isEndSelection = false

    init {
        val array =
            context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CalendarDayView)
        separatorHeight =
            resources.getDimensionPixelSize(R.dimen.calendar_day_separator_height)
        dayMarkerBounds = RectF(0f, 0f, 0f, 0f)
        selectionPadding =
            resources.getDimensionPixelSize(R.dimen.calendar_day_view_selection_default_padding)
        array.recycle()

        if (isInEditMode) {
            val date = LocalDate.now()
            setDate(date)
        }
    }

    private fun drawDayMarker(canvas: Canvas) {
        dayMarkerDrawBounds.set(dayMarkerBounds)
        // Centers the marker on half the first line's width and puts it separatorHeight below the
        // line's bottom. For example, a text width of 40 and a marker of 8 give left 20 - 4 = 16.
        dayMarkerDrawBounds.offsetTo(
            textBounds.width() / 2 - dayMarkerDrawBounds.width() / 2,
            textBounds.bottom + separatorHeight.toFloat()
        )
        // The outline is drawn before the fill so the fill covers its center.
        if (isShowingMarkedDayBounds) {
            drawDayMarkerBounds(canvas)
        }
        paint.color = dayMarkerColour
        if (isDayMarkerRectangle) {
            canvas.drawRect(dayMarkerDrawBounds, paint)
        } else {
            canvas.drawOval(dayMarkerDrawBounds, paint)
        }
    }

    private fun drawDayMarkerBounds(canvas: Canvas) {
        // Only for selected or in-range cells. It paints a white oval grown by
        // dayMarkerOutlineSize on every side, then shrinks the rect back so the caller fills the
        // original area on top, leaving a ring.
        if (isSelected || isStartSelection || isEndSelection || isMiddleSelection) {
            paint.color = Color.WHITE
            dayMarkerDrawBounds.set(
                dayMarkerDrawBounds.left - dayMarkerOutlineSize,
                dayMarkerDrawBounds.top - dayMarkerOutlineSize,
                dayMarkerDrawBounds.right + dayMarkerOutlineSize,
                dayMarkerDrawBounds.bottom + dayMarkerOutlineSize
            )
            canvas.drawOval(dayMarkerDrawBounds, paint)
            dayMarkerDrawBounds.set(
                dayMarkerDrawBounds.left + dayMarkerOutlineSize,
                dayMarkerDrawBounds.top + dayMarkerOutlineSize,
                dayMarkerDrawBounds.right - dayMarkerOutlineSize,
                dayMarkerDrawBounds.bottom - dayMarkerOutlineSize
            )
        }
    }

    private fun setSelectionDrawable(drawable: Drawable) {
        selectionDrawable = drawable
        // Precedence is middle, start, end, pressed, then selected; with none of these, the new
        // drawable keeps its own default state.
        if (isMiddleSelection) {
            setSelectionDrawableState(STATE_DAY_MIDDLE_SELECTED, false)
        } else if (isStartSelection) {
            setSelectionDrawableState(STATE_DAY_SELECTED_START, false)
        } else if (isEndSelection) {
            setSelectionDrawableState(STATE_DAY_SELECTED_END, false)
        } else if (isPressed) {
            setSelectionDrawableState(STATE_DAY_PRESSED, false)
        } else if (isSelected) {
            setSelectionDrawableState(STATE_DAY_SELECTED, false)
        }
    }

    /**
     * The given array replaces the whole state, so only one custom state is active on the drawable
     * at a time; an empty array clears them all.
     */
    private fun setSelectionDrawableState(selectedState: IntArray, setEmptyState: Boolean) {
        if (setEmptyState) {
            selectionDrawable.state = intArrayOf()
        } else {
            selectionDrawable.state = selectedState
        }
    }

    private fun setSelectionState(
        startSelection: Boolean, endSelection: Boolean, middleSelection: Boolean
    ) {
        isStartSelection = startSelection
        isEndSelection = endSelection
        isMiddleSelection = middleSelection
    }

    /**
     * Top and bottom are always inset. Horizontally, a start cell is inset only on the left, an
     * end cell only on the right, a middle cell not at all, and any other cell on both sides. For
     * example, at width 48 with padding 4: start spans 4..48, middle 0..48, plain 4..44.
     */
    private fun updateDrawingRect() {
        getDrawingRect(drawRect)
        drawRect.top += selectionPadding
        drawRect.bottom -= selectionPadding
        if (isStartSelection) {
            drawRect.left = drawRect.left + selectionPadding
        } else if (isEndSelection) {
            drawRect.right = drawRect.right - selectionPadding
        } else if (!isMiddleSelection) {
            drawRect.left = drawRect.left + selectionPadding
            drawRect.right = drawRect.right - selectionPadding
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserves spare slots because at most two one-element arrays, one range state and one
        // color, are merged below.
        val drawableState = super.onCreateDrawableState(extraSpace + EXTRA_STATES)
        if (isStartSelection) {
            View.mergeDrawableStates(drawableState, STATE_DAY_SELECTED_START)
        } else if (isMiddleSelection) {
            View.mergeDrawableStates(drawableState, STATE_DAY_MIDDLE_SELECTED)
        } else if (isEndSelection) {
            View.mergeDrawableStates(drawableState, STATE_DAY_SELECTED_END)
        }
        when (color) {
            CalendarColor.RED -> View.mergeDrawableStates(drawableState, STATE_DAY_RED)
            CalendarColor.YELLOW -> View.mergeDrawableStates(drawableState, STATE_DAY_YELLOW)
            CalendarColor.GREEN -> View.mergeDrawableStates(drawableState, STATE_DAY_GREEN)
            else -> {}
        }
        return drawableState
    }

    override fun onDraw(canvas: Canvas) {
        // Order matters: the selection drawable goes behind the text, and the marker goes on top
        // of both.
        selectionDrawable.draw(canvas)
        super.onDraw(canvas)
        if (isShowingMarkedDay) {
            drawDayMarker(canvas)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // With no laid-out line, textBounds keeps its previous value.
        if (lineCount > 0) {
            getLineBounds(0, textBounds)
        }
        updateDrawingRect()
        // Bounds are recomputed only here, so a change of selection flags reaches the drawable's
        // inset on the next layout pass.
        selectionDrawable.bounds = drawRect

    }

    /**
     * Stores the color for onCreateDrawableState and also replaces the drawable's whole state with
     * that color's state; null leaves the drawable state unchanged.
     */
    fun setColor(newColor: CalendarColor?) {
        color = newColor
        when (color) {
            CalendarColor.RED -> setSelectionDrawableState(STATE_DAY_RED, false)
            CalendarColor.YELLOW -> setSelectionDrawableState(STATE_DAY_YELLOW, false)
            CalendarColor.GREEN -> setSelectionDrawableState(STATE_DAY_GREEN, false)
            else -> {}
        }
    }

    fun setDate(date: LocalDate) {
        // Dates before today are disabled; the cell shows only the day of the month, not the month
        // or year.
        isEnabled = !date.isBefore(LocalDate.now())
        text = date.dayOfMonth.toString()
    }

    fun setDayMarkerSize(size: Float) {
        // The marker is square and is drawn as a square or a circle according to
        // isDayMarkerRectangle.
        dayMarkerBounds = RectF(0f, 0f, size, size)
        dayMarkerDrawBounds = RectF()
    }

    /**
     * super.setSelected skips this class's override, so selection is not cascaded;
     * setSelectionState clears start and middle, and passing false empties the drawable state.
     */
    fun setEndSelection(endSelection: Boolean) {
        super.setSelected(endSelection)
        isChecked = endSelection
        setSelectionState(false, endSelection, false)
        setSelectionDrawableState(STATE_DAY_SELECTED_END, !isEndSelection)
    }

    /**
     * Unlike start and end, this leaves the view's selected flag unchanged and sets only the
     * checked state, the flags and the drawable state.
     */
    fun setMiddleSelection(middleSelection: Boolean) {
        isChecked = middleSelection
        setSelectionState(false, false, middleSelection)
        setSelectionDrawableState(STATE_DAY_MIDDLE_SELECTED, !middleSelection)
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        val state = selectionDrawable.state
        // Only touch the pressed state when no other state (by reference) is applied
        if (state.isEmpty() || state === STATE_DAY_PRESSED) {
            // Releasing the press empties the state array entirely.
            setSelectionDrawableState(STATE_DAY_PRESSED, !pressed)
        }
    }

    /**
     * Deselecting calls all three range setters with false, each clearing the flags and emptying
     * the drawable state. STATE_DAY_SELECTED is applied afterwards, or the state is emptied.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        isChecked = selected
        if (!selected) {
            setStartSelection(false)
            setMiddleSelection(false)
            setEndSelection(false)
        }
        setSelectionDrawableState(STATE_DAY_SELECTED, !selected)
    }

    fun setSelectionResource(resId: Int, context: Context) {
        // Resolves the drawable with the given context's theme, then reapplies the state that
        // matches the current flags.
        val drawable = resources.getDrawable(resId, context.theme)
        setSelectionDrawable(drawable)
    }

    fun setStartSelection(startSelection: Boolean) {
        super.setSelected(startSelection)
        isChecked = startSelection
        setSelectionState(startSelection, false, false)
        setSelectionDrawableState(STATE_DAY_SELECTED_START, !isStartSelection)
    }

    fun setTextColourStateResource(colourListRes: Int) {
        // Text colors then follow the view's drawable state, including the custom states merged in
        // onCreateDrawableState.
        val color = AppCompatResources.getColorStateList(context, colourListRes)
        setTextColor(color)
    }

    companion object {

        private const val EXTRA_STATES = 6

        private val STATE_DAY_MIDDLE_SELECTED =
            intArrayOf(R.attr.cdv_state_day_selected)
        private val STATE_DAY_SELECTED_START =
            intArrayOf(R.attr.cdv_state_day_selected_start)
        private val STATE_DAY_SELECTED_END =
            intArrayOf(R.attr.cdv_state_day_selected_end)
        private val STATE_DAY_RED =
            intArrayOf(R.attr.cdv_state_day_red)
        private val STATE_DAY_YELLOW =
            intArrayOf(R.attr.cdv_state_day_yellow)
        private val STATE_DAY_GREEN =
            intArrayOf(R.attr.cdv_state_day_green)
        private val STATE_DAY_PRESSED = intArrayOf(android.R.attr.state_pressed)
        /**
         * Each state is its own one-element array; setPressed compares against STATE_DAY_PRESSED
         * by identity.
         */
        private val STATE_DAY_SELECTED = intArrayOf(android.R.attr.state_selected)
    }
}
