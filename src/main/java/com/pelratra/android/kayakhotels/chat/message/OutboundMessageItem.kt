/*
 * Backs one outgoing chat bubble in a bound list, deriving its text, optional image and status
 * line from the mutable deliveryStatus. onBound stores the row's Context and, when the message has
 * both text and an attachment, starts an async image load into the message LiveData; onUnbound
 * cancels that load. The status line changes only when updateTimestamp is called. Clicks go to the
 * error callbacks in error states and to the image action otherwise.
 */
package com.pelratra.android.kayakhotels.chat.message

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ui.binding.BoundItem
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.core.transform.MaxDimensionsTransformation
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.BindingVariables
import com.pelratra.android.kayakhotels.R
import com.pelratra.android.kayakhotels.chat.TimestampUpdater
import com.pelratra.android.kayakhotels.chat.media.ChatImageLoader
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.squareup.picasso.Transformation
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

class OutboundMessageItem(
    var deliveryStatus: DeliveryStatus,
    private val messageContent: CharSequence,
    override val attachmentUrl: String? = null,
    private val imageClickedAction: (String) -> Unit,
) : MessageItem, ChatImageLoader, TimestampUpdater, BoundItem {

    /**
     * Null until onBound runs, and every status string is built from it, so the status line is
     * null before the first bind.
     */
    private var context: Context? = null
    private var imageTarget: Target? = null

    override val formattedTimeStampDeliveryStatus = MutableLiveData<CharSequence>()

    override val message = MutableLiveData<CharSequence>(messageContent)
    /**
     * Reads deliveryStatus at press time, so reassigning the var changes the behaviour without
     * rebuilding the listener.
     */
    override val longClickListener: View.OnLongClickListener = View.OnLongClickListener { deliveryStatus.onLongClickAction() }
    /**
     * True for blank text with a non-empty URL. For example, text "  " with an image URL is true,
     * while text "hi" with a URL is false and takes the inline image path.
     */
    private val isAttachmentOnly: Boolean = messageContent.isBlank() && !attachmentUrl.isNullOrEmpty()

    // Image-only bubbles are limited to 120 x 120
    override val attachmentTransformation: Transformation? = if (isAttachmentOnly) MaxDimensionsTransformation(
        120,
        120
    ) else null

    override val attachmentPlaceholderResource = R.drawable.ic_chat_image_placeholder

    override fun getBindingGenerator(): BindingGenerator {
        return BindingGenerator(
            if (isAttachmentOnly) R.layout.view_kayak_hotels_chat_outbound_message_only_image else R.layout.view_kayak_hotels_chat_outbound_message,
            BindingVariables.model
        )
    }

    override fun messageClicked() {
        // Error states take the click for their own callback, so tapping a bubble in an error
        // state never opens its image.
        when (deliveryStatus) {
            is DeliveryStatus.Error, is DeliveryStatus.AcknowledgementError -> deliveryStatus.onClickAction()
            else -> if (!attachmentUrl.isNullOrEmpty()) {
                imageClickedAction(attachmentUrl)
            }
        }
    }

    override fun onBound(itemView: View?, itemPosition: Int) {
        // The adapter always passes the bound row's view.
        context = itemView!!.context
        // Skipped for image-only items, so only mixed text-and-image messages get the image loaded
        // into the message text.
        if (!attachmentUrl.isNullOrEmpty() && !isAttachmentOnly) {
            // The returned Target is kept so onUnbound can cancel the request if the row is
            // unbound before loading finishes.
            imageTarget = loadImageAsyncIntoCharSequence(itemView.context, message, messageContent, attachmentUrl)
        }
    }

    override fun onUnbound() {
        imageTarget?.let { Picasso.get().cancelRequest(it) }
    }

    override fun updateTimestamp() {
        // Must be called again after deliveryStatus changes or time passes. LiveData.value has to
        // be set on the main thread.
        formattedTimeStampDeliveryStatus.value = formatTimestampDeliveryStatus()
    }

    private fun formatTimestamp(time: LocalDateTime): CharSequence? {
        // Each unit is counted from the same now, and the when picks the largest unit above zero.
        // For example, 26 hours ago gives 0 years, 0 months and 1 day, so the days plural with
        // quantity 1 is used.
        val now = LocalDateTime.now()
        val timeDiffYears = ChronoUnit.YEARS.between(time, now)
        val timeDiffMonths = ChronoUnit.MONTHS.between(time, now)
        val timeDiffDays = ChronoUnit.DAYS.between(time, now)
        val timeDiffHours = ChronoUnit.HOURS.between(time, now)
        val timeDiffMinutes = ChronoUnit.MINUTES.between(time, now)

        return context?.run {
            // A time under a minute old, or a future time whose differences are negative, falls
            // through to the seconds string.
            when {
                timeDiffYears > 0 -> resources.getQuantityString(
                    R.plurals.KAYAK_HOTELS_TIMESTAMP_DIFFERENCE_YEARS,
                    timeDiffYears.toInt(),
                    timeDiffYears
                )
                timeDiffMonths > 0 -> resources.getQuantityString(
                    R.plurals.KAYAK_HOTELS_TIMESTAMP_DIFFERENCE_MONTHS,
                    timeDiffMonths.toInt(),
                    timeDiffMonths
                )
                timeDiffDays > 0 -> resources.getQuantityString(
                    R.plurals.KAYAK_HOTELS_TIMESTAMP_DIFFERENCE_DAYS,
                    timeDiffDays.toInt(),
                    timeDiffDays
                )
                timeDiffHours > 0 -> resources.getQuantityString(
                    R.plurals.KAYAK_HOTELS_TIMESTAMP_DIFFERENCE_HOURS,
                    timeDiffHours.toInt(),
                    timeDiffHours
                )
                timeDiffMinutes > 0 -> resources.getQuantityString(
                    R.plurals.KAYAK_HOTELS_TIMESTAMP_DIFFERENCE_MINUTES,
                    timeDiffMinutes.toInt(),
                    timeDiffMinutes
                )
                else -> getString(R.string.KAYAK_HOTELS_TIMESTAMP_INBOUND_DIFFERENCE_SECONDS)
            }
        }
    }

    private fun formatTimestampDeliveryStatus(): CharSequence? {
        // The when covers every DeliveryStatus subclass, so a new state will not compile until it
        // gets a branch here.
        return when (val status = deliveryStatus) {
            is DeliveryStatus.ToBeSent -> context?.getString(R.string.KAYAK_HOTELS_OUTBOUND_MESSAGE_STATUS_TO_BE_SENT)
            is DeliveryStatus.Sending -> context?.getString(R.string.KAYAK_HOTELS_OUTBOUND_MESSAGE_STATUS_SENDING)
            is DeliveryStatus.Delivered -> formatTimestamp(status.timeStamp)
            is DeliveryStatus.Error -> context?.let {
                // Both error states pass the warning drawable and brand red color to StringUtils
                // to build a styled status text.
                StringUtils.replaceArgumentWithCenteredDrawable(
                    it,
                    R.string.KAYAK_HOTELS_OUTBOUND_MESSAGE_STATUS_ERROR,
                    R.drawable.ic_warning_circle_brand_red,
                    R.color.brand_red,
                    false
                )
            }
            is DeliveryStatus.AcknowledgementError -> context?.let {
                StringUtils.replaceArgumentWithCenteredDrawable(
                    it,
                    R.string.KAYAK_HOTELS_OUTBOUND_MESSAGE_STATUS_ACKNOWLEDGEMENT_ERROR,
                    R.drawable.ic_warning_circle_brand_red,
                    R.color.brand_red,
                    false
                )
            }
            is DeliveryStatus.Acknowledged -> context?.getString(R.string.KAYAK_HOTELS_OUTBOUND_MESSAGE_STATUS_ACKNOWLEDGED)
        }
    }
}
