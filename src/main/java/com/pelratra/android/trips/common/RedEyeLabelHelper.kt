package com.pelratra.android.trips.common

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.pelratra.android.core.util.ClipboardUtils
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.details.timeline.TransitDetails2
import com.pelratra.android.trips.notes.util.LinkStyledSpan
import com.pelratra.android.trips.notes.util.PlaceStyledSpan
import com.pelratra.android.trips.util.TripDateUtils
import java.time.temporal.ChronoUnit

/**
 * Helpers of the trips detail cards: the overnight mark of a transit that lands on a later day,
 * the dividers between the rows a card shows, copying a text on long press, and the place and link
 * tags of trip notes.
 */
object RedEyeLabelHelper {

    /**
     * A place tag of a note, "[~place:7|Cafe]", or a link tag, "[~url:2|Hotel]".
     */
    private val NOTE_TAG_REGEX = Regex("\\[~(place|url):(\\d+)\\|([^\\]]*)]")

    /**
     * Shows the overnight icon and label when the transit lands on a later day than it leaves,
     * else hides the icon and shows the item's own arrival label.
     */
    @JvmStatic
    fun updateRedEyeLabelAndViewStatus(context: Context, arrivalLabelView: TextView, redEyeView: ImageView, eventItem: TransitDetails2) {
        val days = ChronoUnit.DAYS.between(
            TripDateUtils.parseLocalDate(eventItem.departureTime),
            TripDateUtils.parseLocalDate(eventItem.arrivalTime)
        )
        if (days > 0) {
            redEyeView.visibility = View.VISIBLE
            arrivalLabelView.text = context.getString(R.string.FLIGHT_SEGMENT_REDEYE_ARRIVAL)
        } else {
            redEyeView.visibility = View.GONE
            arrivalLabelView.text = eventItem.arrivalLabel
        }
    }

    /**
     * Shows a divider only between two shown rows of the card's first container.
     */
    @JvmStatic
    fun updateCardViewDividerVisibilities(cardView: ViewGroup) {
        val container = cardView.getChildAt(0)
        updateDividerVisibilities(if (container is ViewGroup) container else cardView)
    }

    /**
     * Shows a divider (a plain view between rows) only when a shown row comes before it and
     * another after it, so hidden rows leave no doubled or dangling lines.
     */
    @JvmStatic
    fun updateDividerVisibilities(container: ViewGroup) {
        val children = (0 until container.childCount).map { container.getChildAt(it) }
        children.forEachIndexed { index, child ->
            if (isDivider(child)) {
                val rowBefore = children.subList(0, index).lastOrNull { !isDivider(it) && it.visibility == View.VISIBLE } != null
                val rowAfter = children.subList(index + 1, children.size).any { !isDivider(it) && it.visibility == View.VISIBLE }
                val previousDividerShown = children.subList(0, index).lastOrNull { it.visibility == View.VISIBLE }?.let { isDivider(it) } ?: false
                child.visibility = if (rowBefore && rowAfter && !previousDividerShown) View.VISIBLE else View.GONE
            }
        }
    }

    private fun isDivider(view: View): Boolean = view.javaClass == View::class.java

    /**
     * A long press on the view copies its text and says so.
     */
    @JvmStatic
    fun makeTextCopyableOnLongPress(textView: TextView) {
        textView.setOnLongClickListener {
            val text = textView.text.toString()
            ClipboardUtils.pushToClipboard(textView.context, text, text)
            Toast.makeText(textView.context, textView.context.getString(R.string.TRIPS_MESSAGE_COPIED, text), Toast.LENGTH_SHORT).show()
            true
        }
    }

    /**
     * The note text with its tags replaced by their titles, each title marked by the span of its
     * tag.
     */
    @JvmStatic
    fun extractTagsFromNote(noteText: String?): CharSequence {
        val builder = SpannableStringBuilder()
        if (noteText == null) {
            return builder
        }
        var last = 0
        for (match in NOTE_TAG_REGEX.findAll(noteText)) {
            builder.append(noteText, last, match.range.first)
            val position = match.groupValues[2].toInt()
            val title = match.groupValues[3]
            val start = builder.length
            builder.append(title)
            val span = if (match.groupValues[1] == "place") PlaceStyledSpan(position, title) else LinkStyledSpan(position, title)
            builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            last = match.range.last + 1
        }
        builder.append(noteText, last, noteText.length)
        return builder
    }
}

/**
 * The note text with its place and link tags replaced by their titles.
 */
fun String.extractTagsFromNote(): CharSequence = RedEyeLabelHelper.extractTagsFromNote(this)
