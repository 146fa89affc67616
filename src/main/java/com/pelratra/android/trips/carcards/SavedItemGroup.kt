/*
 * Builds a dialog list item that groups saved results under one search, with remove and run-search
 * actions that forward to the caller's lambdas. Data binding adapters render the group title,
 * optionally with a centred drawable, and a guest and room summary in which the marker character
 * of a formatted string resource is replaced by a tinted icon span. SavedItemPtcParams supplies
 * these icon-bearing fragments, and setGroupPtcData joins them into one spannable text.
 */
package com.pelratra.android.trips.carcards

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.decoration.IconImageSpan
import com.pelratra.android.core.util.DrawableUtils
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.swoodoo.R

data class SavedItemGroup(
        val content: List<ListItem?>,
        val searchTitle: CharSequence,
        val searchDates: CharSequence,
        val searchMinPrice: CharSequence,
        val isContentExpired: Boolean,
        private val itemSeparator: RecyclerView.ItemDecoration,
        val groupIcon: Int? = null,
        val groupPtc: SavedItemPtcParams? = null,
        val findContentLabel: String,
        private val onRemoveClickedAction: () -> Unit,
        private val onRunSearchClickedAction: (Context) -> Unit) : ListItem {

    // 49 is the binding variable id of the item
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.save_to_trips_saved_item_group_dialog, 49)
    /**
     * Wrapped in a list so the layout can apply the same separator to the nested content list.
     */
    val itemDecorations: List<RecyclerView.ItemDecoration> = listOf(itemSeparator)

    fun onRemoveClicked() = onRemoveClickedAction.invoke()

    /**
     * The view's context is passed on, so the action can use whatever the clicked view belongs to.
     */
    fun onRunSearchClicked(view: View) = onRunSearchClickedAction.invoke(view.context)

    companion object {

        @BindingAdapter("groupPtcData")
        @JvmStatic
        fun setGroupPtcData(textView: TextView, groupPtc: SavedItemPtcParams?) {
            // A null groupPtc leaves the TextView's existing text untouched instead of clearing
            // it.
            groupPtc?.let {
                val context = textView.context

                val resultSpannable = SpannableStringBuilder().apply {
                    append(it.getNumGuestWithIcon(context))
                    // The room fragment and its leading space are added only when a room count
                    // exists, so a guests-only group shows a single icon and number.
                    if (it.numRooms != null) {
                        append(" ")
                        append(it.getNumRoomsWithIcon(context))
                    }
                }
                textView.text = resultSpannable
            }
        }

        @BindingAdapter(value = ["groupTitle", "groupIcon"], requireAll = false)
        @JvmStatic
        fun setGroupTitleWithIcon(textView: TextView, groupTitle: CharSequence?, groupIcon: Int?) {
            // With requireAll set to false, a missing attribute arrives as null, and in that case
            // the title is shown as plain text without an icon.
            if ((groupIcon == null) || (groupTitle == null)) {
                textView.text = groupTitle
            } else {
                textView.text = StringUtils.replaceArgumentWithCenteredDrawable(textView.context, groupTitle.toString(), groupIcon, R.color.saveToTripsTextColor)
            }
        }
    }

    data class SavedItemPtcParams(val numGuests: Int, val numRooms: Int? = null) {
        val numGuestsIcon = R.drawable.ic_traveller_16dp
        val numRoomsIcon = R.drawable.ic_bed_black_16dp
        @ColorRes val ptcParamTextColor = R.color.text_black
        @StringRes val ptcParamString = R.string.SAVE_TO_TRIPS_PTC_PARAM_ICON_LABEL

        /**
         * The numGuests count is formatted into the shared resource string, the whole text is
         * coloured, and the marker character is covered by the tinted guest icon.
         */
        fun getNumGuestWithIcon(context: Context): CharSequence {
            val numGuestsText = context.getString(ptcParamString, numGuests)
            val icon = AppCompatResources.getDrawable(context, numGuestsIcon)
            val ptcParamColor = ContextCompat.getColor(context, R.color.saveToTripsTextColor)

            val stringToReplace = "\u00B6"
            // The resource must contain the marker, because a missing one gives -1 here and
            // setSpan then throws for a negative start.
            val position = numGuestsText.indexOf(stringToReplace)
            // For example, a marker at index 3 gives a span from 3 to 4, so the icon covers
            // exactly that one character.
            val posEndExclusive = position + stringToReplace.length

            val spannableString = SpannableString(numGuestsText).apply {
                setSpan(ForegroundColorSpan(ptcParamColor), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Bounds are set to the icon's intrinsic size so the image span can measure and
                // draw it, and a null tinted drawable throws here.
                val drawable = DrawableUtils.getTintedDrawableArgb(icon, ptcParamColor)!!.apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }
                val imageSpan = IconImageSpan(drawable)
                setSpan(imageSpan, position, posEndExclusive, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            return spannableString
        }

        /**
         * Same construction as the guest text, but using the room count and the bed icon.
         */
        fun getNumRoomsWithIcon(context: Context): CharSequence? {
            return if (numRooms != null) {
                val numRoomsText = context.getString(ptcParamString, numRooms)
                val icon = AppCompatResources.getDrawable(context, numRoomsIcon)
                val ptcParamColor = ContextCompat.getColor(context, R.color.saveToTripsTextColor)

                val stringToReplace = "\u00B6"
                val position = numRoomsText.indexOf(stringToReplace)
                val posEndExclusive = position + stringToReplace.length

                SpannableString(numRoomsText).apply {
                    setSpan(ForegroundColorSpan(ptcParamColor), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val drawable = DrawableUtils.getTintedDrawableArgb(icon, ptcParamColor)!!.apply {
                        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                    }
                    val imageSpan = IconImageSpan(drawable)
                    setSpan(imageSpan, position, posEndExclusive, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
            } else {
                // Null when there is no room count, which matches the check in setGroupPtcData.
                null
            }
        }
    }
}
