package com.pelratra.android.kayakhotels.chat.message2

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.BindingVariables
import com.pelratra.android.appbase.ui.binding.BoundItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.kayakhotels.R
import com.pelratra.android.kayakhotels.chat.TimestampUpdater
import com.pelratra.android.kayakhotels.chat.media.ChatImageLoader
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

/**
 * List row of a message written by the hotel or the bot. An attached image is loaded into the
 * message text, above it, and a click on the message opens the image.
 */
class MessageViewModel(
    override val authorImage: String?,
    override val authorName: CharSequence,
    private val timestamp: LocalDateTime,
    message: CharSequence,
    private val imageUrl: String?,
    private val onImageClickListener: (String) -> Unit,
    override val initial: String?
) : MessageItem, ChatImageLoader, TimestampUpdater, BoundItem {

    /**
     * Set only in onBound; until then the formatted timestamp stays empty.
     */
    private var context: Context? = null
    private var imageTarget: Target? = null

    override val authorPlaceholder = R.drawable.ic_kayak_hotels_chat_inbound_anonymous

    private val messageText: CharSequence = message

    override val message = MutableLiveData<CharSequence>(message)

    override val formattedTimestamp = MutableLiveData<CharSequence>()

    override fun getBindingGenerator(): BindingGenerator {
        return BindingGenerator(R.layout.view_kayak_hotels_chat_inbound_message, BindingVariables.model)
    }

    override fun messageClicked() {
        if (!imageUrl.isNullOrEmpty()) {
            onImageClickListener(imageUrl)
        }
    }

    override fun onBound(itemView: View?, itemPosition: Int) {
        // The adapter always passes the bound row's view.
        context = itemView!!.context
        updateTimestamp()
        if (!imageUrl.isNullOrEmpty()) {
            imageTarget = loadImageAsyncIntoCharSequence(itemView.context, message, messageText, imageUrl)
        }
    }

    override fun onUnbound() {
        imageTarget?.let { Picasso.get().cancelRequest(it) }
    }

    override fun updateTimestamp() {
        formattedTimestamp.value = formatTimestamp(timestamp)
    }

    /**
     * The largest whole unit between the message time and now is shown, e.g. 90 minutes ago gives
     * the hours form. Under one minute gives the seconds string.
     */
    private fun formatTimestamp(time: LocalDateTime): CharSequence? {
        val now = LocalDateTime.now()
        val timeDiffYears = ChronoUnit.YEARS.between(time, now)
        val timeDiffMonths = ChronoUnit.MONTHS.between(time, now)
        val timeDiffDays = ChronoUnit.DAYS.between(time, now)
        val timeDiffHours = ChronoUnit.HOURS.between(time, now)
        val timeDiffMinutes = ChronoUnit.MINUTES.between(time, now)

        return context?.run {
            when {
                timeDiffYears > 0 -> resources.getQuantityString(R.plurals.KAYAK_HOTELS_TIMESTAMP_DIFFERENCE_YEARS, timeDiffYears.toInt(), timeDiffYears)
                timeDiffMonths > 0 -> resources.getQuantityString(R.plurals.KAYAK_HOTELS_TIMESTAMP_DIFFERENCE_MONTHS, timeDiffMonths.toInt(), timeDiffMonths)
                timeDiffDays > 0 -> resources.getQuantityString(R.plurals.KAYAK_HOTELS_TIMESTAMP_DIFFERENCE_DAYS, timeDiffDays.toInt(), timeDiffDays)
                timeDiffHours > 0 -> resources.getQuantityString(R.plurals.KAYAK_HOTELS_TIMESTAMP_DIFFERENCE_HOURS, timeDiffHours.toInt(), timeDiffHours)
                timeDiffMinutes > 0 -> resources.getQuantityString(R.plurals.KAYAK_HOTELS_TIMESTAMP_DIFFERENCE_MINUTES, timeDiffMinutes.toInt(), timeDiffMinutes)
                else -> getString(R.string.KAYAK_HOTELS_TIMESTAMP_INBOUND_DIFFERENCE_SECONDS)
            }
        }
    }
}
