/*
 * Lists a booking's emails and attachments in one vertical container. Callers append title rows,
 * email rows and attachment rows in the order they should appear, and each call creates a fresh
 * row view. Email and attachment rows differ only in their icon, and the caller's isLastRow flag
 * hides the final separator.
 */
package com.pelratra.android.trips.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.pelratra.android.ResourceIds
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.common.TripsBaseLayout

class TripsEventBookingEmailsView : TripsBaseLayout {
    /**
     * This is the only constructor and it requires attributes, as XML inflation supplies; the
     * layout is inflated into the view here.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.trips_event_booking_emails_view, this)
    }

    /**
     * Rows are only ever appended, so repeated calls grow the list. The click listener is set
     * after initRow, and a null listener clears any listener on the row.
     */
    fun addAttachmentRow(fileName: String?, isLastRow: Boolean, clickListener: OnClickListener?) {
        val row = BookingEmailRowView(context)
        row.initRow(R.drawable.ic_paper_clip, fileName, isLastRow)
        val container: LinearLayout = findViewById(ResourceIds.ViewIds.emailsAndAttachmentsContainer)
        container.addView(row)
        row.setOnClickListener(clickListener)
    }

    fun addEmailRow(email: String?, isLastRow: Boolean, clickListener: OnClickListener?) {
        val row = BookingEmailRowView(context)
        row.initRow(R.drawable.ic_mail, email, isLastRow)
        val container: LinearLayout = findViewById(ResourceIds.ViewIds.emailsAndAttachmentsContainer)
        container.addView(row)
        row.setOnClickListener(clickListener)
    }

    /**
     * Title rows take no click listener and have no separator handling.
     */
    fun addEmailTitleRow(from: String?, formattedDate: String?) {
        val row = BookingEmailTitleView(context)
        row.initRow(from, formattedDate)
        val container: LinearLayout = findViewById(ResourceIds.ViewIds.emailsAndAttachmentsContainer)
        container.addView(row)
    }
}
