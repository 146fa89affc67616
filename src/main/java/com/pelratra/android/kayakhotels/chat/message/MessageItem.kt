/*
 * Defines what a chat bubble gives its layout: attachment image settings, the message text and
 * status line as observable values, and click handling.
 */
package com.pelratra.android.kayakhotels.chat.message

import android.view.View
import androidx.lifecycle.LiveData
import com.squareup.picasso.Transformation

interface MessageItem {
    val attachmentUrl: String?
    val attachmentTransformation: Transformation?
    val attachmentPlaceholderResource: Int
    val message: LiveData<CharSequence>
    val formattedTimeStampDeliveryStatus: LiveData<CharSequence>
    val longClickListener: View.OnLongClickListener
    fun messageClicked()
}
