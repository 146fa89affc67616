/*
 * Builds one row of an email or attachment list. It inflates its layout into itself, then initRow
 * shows an icon and a display name and hides the row's separator when it is the last row.
 */
package com.pelratra.android.trips.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.pelratra.android.ResourceIds
import com.pelratra.android.swoodoo.R

class BookingEmailRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    init {
        View.inflate(context, R.layout.trips_booking_emails_row_view, this)
    }

    fun initRow(iconResId: Int, displayName: String?, isLastRow: Boolean) {

        // Separator
        val separator: View = findViewById(ResourceIds.ViewIds.separator)
        // The separator is set before the drawable check, so a last row hides it even when the
        // icon cannot be resolved.
        separator.visibility = if (isLastRow) View.GONE else View.VISIBLE

        // When the icon resource resolves to no drawable, the method returns early and leaves both
        // the icon and the name text as inflated.
        if (AppCompatResources.getDrawable(context, iconResId) == null) {
            // display graphics is null, no icon to show.
            return
        }

        // icon
        val ivIcon: ImageView = findViewById(ResourceIds.ViewIds.ivIcon)
        ivIcon.setImageResource(iconResId)

        // display name
        val tvAttachmentName: TextView = findViewById(ResourceIds.ViewIds.tvAttachmentName)
        tvAttachmentName.text = displayName

    }
}
