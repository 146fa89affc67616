/*
 * Shows the header of one booking email by inflating its layout into itself. initRow then writes
 * the sender and an already formatted received date into two text views, and either value may be
 * null.
 */
package com.pelratra.android.trips.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.pelratra.android.ResourceIds
import com.pelratra.android.swoodoo.R

class BookingEmailTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    init {
        View.inflate(context, R.layout.trips_booking_email_title_view, this)
    }

    fun initRow(from: String?, formattedDate: String?) {
        val tvFrom: TextView = findViewById(ResourceIds.ViewIds.tvFrom)
        tvFrom.text = from

        val tvReceivedDate: TextView = findViewById(ResourceIds.ViewIds.tvReceivedDate)
        tvReceivedDate.text = formattedDate
    }
}
