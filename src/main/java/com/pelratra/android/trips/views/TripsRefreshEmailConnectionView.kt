/*
 * Shows a prompt to refresh an expired or expiring email inbox connection, with a refresh button
 * and a dismiss button. A custom XML attribute picks one of three looks at construction: settings
 * hides dismiss, timeline shows it, and trips shows it and also recolors the text, background and
 * button. setListener must then be called with the subscription to choose the pre- or
 * post-expiration wording and to wire both buttons to the given listener. Dismissing also records
 * the active CTA name in TripsPreferences.
 */
package com.pelratra.android.trips.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.pelratra.android.tripsbase.R as TripsBaseR
import com.pelratra.android.trips.preferences.TripsPreferences
import com.pelratra.android.trips.models.preferences.InboxSubscription

class TripsRefreshEmailConnectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Forwards a click on the refresh button to the listener's refresh callback.
     */
    private class RefreshConnectionClickListener(private val listener: RefreshConnectionListener) :
        View.OnClickListener {
        override fun onClick(v: View) {
            listener.onRefreshConnectionPressed()
        }
    }

    /**
     * Implemented by the host to react to the two buttons; onDismissPressed runs after the
     * dismissal has been written to preferences.
     */
    interface RefreshConnectionListener {
        fun onDismissPressed()

        fun onRefreshConnectionPressed()
    }

    /**
     * These are the values of the refreshEmailConnectionTheme XML attribute, and a missing
     * attribute reads as THEME_SETTING.
     */
    companion object {
        const val THEME_SETTING = 0
        const val THEME_TIMELINE = 1
        const val THEME_TRIPS = 2
    }

    init {
        inflate(context, TripsBaseR.layout.trips_refresh_email_connection_view, this)

        // The warning and sync icons are set as left compound drawables at their intrinsic size,
        // for every theme.
        val tvRefreshEmailSyncTitle: TextView = findViewById(TripsBaseR.id.tvRefreshEmailSyncTitle)
        tvRefreshEmailSyncTitle.setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(context, TripsBaseR.drawable.ic_warning_circle_brand_red), null, null, null
        )
        val tvRefreshConnection: TextView = findViewById(TripsBaseR.id.tvRefreshConnection)
        tvRefreshConnection.setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(context, TripsBaseR.drawable.ic_sync_brand_white), null, null, null
        )

        // Without attrs, no theme method runs and the dismiss button keeps its inflated
        // visibility.
        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(
                attrs, TripsBaseR.styleable.RefreshEmailConnectionView, 0, 0
            )

            // The finally block recycles the TypedArray even if a lookup throws. A value other
            // than 0, 1 or 2 matches no branch and changes nothing.
            try {
                val theme = typedArray.getInteger(TripsBaseR.styleable.RefreshEmailConnectionView_refreshEmailConnectionTheme, THEME_SETTING)
                when (theme) {
                    THEME_SETTING -> setSettingsTheme()
                    THEME_TIMELINE -> setTimelineTheme()
                    THEME_TRIPS -> setTripsTheme()
                }
            } finally {
                typedArray.recycle()
            }
        }
    }

    private fun setSettingsTheme() {
        val dismissButtonLayout: FrameLayout = findViewById(TripsBaseR.id.dismissButtonLayout)
        dismissButtonLayout.visibility = GONE
    }

    private fun setTimelineTheme() {
        val dismissButtonLayout: FrameLayout = findViewById(TripsBaseR.id.dismissButtonLayout)
        dismissButtonLayout.visibility = VISIBLE
    }

    /**
     * Besides showing dismiss, this theme switches the three texts to black, the container
     * background, and the refresh button's background drawable.
     */
    private fun setTripsTheme() {
        val dismissButtonLayout: FrameLayout = findViewById(TripsBaseR.id.dismissButtonLayout)
        dismissButtonLayout.visibility = VISIBLE
        val tvRefreshEmailSyncExplanation: TextView = findViewById(TripsBaseR.id.tvRefreshEmailSyncExplanation)
        tvRefreshEmailSyncExplanation.setTextColor(ContextCompat.getColor(context, TripsBaseR.color.cheddar_text_black))
        val tvRefreshEmailSyncTitle: TextView = findViewById(TripsBaseR.id.tvRefreshEmailSyncTitle)
        tvRefreshEmailSyncTitle.setTextColor(ContextCompat.getColor(context, TripsBaseR.color.cheddar_text_black))
        val tvRefreshConnection: TextView = findViewById(TripsBaseR.id.tvRefreshConnection)
        tvRefreshConnection.setTextColor(ContextCompat.getColor(context, TripsBaseR.color.cheddar_text_black))

        val refreshEmailConnectionViewsContainer: ConstraintLayout = findViewById(TripsBaseR.id.refreshEmailConnectionViewsContainer)
        refreshEmailConnectionViewsContainer.setBackgroundColor(
            ContextCompat.getColor(context, TripsBaseR.color.cheddar_front_door_bg)
        )

        val refreshConnectionButton: FrameLayout = findViewById(TripsBaseR.id.btnRefreshEmailConnection)
        refreshConnectionButton.background = AppCompatResources.getDrawable(context, TripsBaseR.drawable.trips_refresh_rounded_rectangle_button)
    }

    private fun setupPostExpirationCTA(userEmail: String?) {
        val tvRefreshEmailSyncTitle: TextView = findViewById(TripsBaseR.id.tvRefreshEmailSyncTitle)
        tvRefreshEmailSyncTitle.text = context.getString(TripsBaseR.string.TRIPS_EMAIL_CONNECTION_LOST_TITLE)

        val tvRefreshEmailSyncExplanation: TextView = findViewById(TripsBaseR.id.tvRefreshEmailSyncExplanation)
        // The explanation string is formatted with the brand name as its first argument and the
        // user's email as its second.
        tvRefreshEmailSyncExplanation.text = context.getString(
            TripsBaseR.string.TRIPS_EMAIL_CONNECTION_LOST_EXPLANATION,
            context.getString(TripsBaseR.string.BRAND_NAME),
            userEmail
        )
    }

    private fun setupPreExpirationCTA(userEmail: String?) {
        val tvRefreshEmailSyncTitle: TextView = findViewById(TripsBaseR.id.tvRefreshEmailSyncTitle)
        tvRefreshEmailSyncTitle.text = context.getString(TripsBaseR.string.TRIPS_EMAIL_SYNC_REFRESH_CONNECTION_TITLE)

        val tvRefreshEmailSyncExplanation: TextView = findViewById(TripsBaseR.id.tvRefreshEmailSyncExplanation)
        // This uses the same argument order as the post-expiration text: brand name first, then
        // email.
        tvRefreshEmailSyncExplanation.text = context.getString(
            TripsBaseR.string.TRIPS_EMAIL_SYNC_REFRESH_CONNECTION_EXPLANATION,
            context.getString(TripsBaseR.string.BRAND_NAME),
            userEmail
        )
    }

    /**
     * Pre-expiration wording wins when both CTAs are present. When neither is present, the texts
     * stay as inflated and the recorded name is empty. For example, if both a pre CTA named A and
     * a post CTA are set, the pre title is shown and A is stored on dismiss.
     */
    fun setListener(expiredSubscription: InboxSubscription, listener: RefreshConnectionListener) {
        val postExpirationCTA = expiredSubscription.activePostExpirationCTA
        val preExpirationCTA = expiredSubscription.activePreExpirationCTA

        // A CTA with a null name records an empty string. The value is captured by the dismiss
        // lambda, so it belongs to the subscription passed in this call.
        val activationCTAName: String
        if (preExpirationCTA != null) {
            activationCTAName = preExpirationCTA.name.orEmpty()
            setupPreExpirationCTA(expiredSubscription.email)
        } else if (postExpirationCTA != null) {
            activationCTAName = postExpirationCTA.name.orEmpty()
            setupPostExpirationCTA(expiredSubscription.email)
        } else {
            activationCTAName = ""
        }

        val dismissButton: FrameLayout = findViewById(TripsBaseR.id.dismissButtonLayout)
        // The preference is written before the listener is notified. Calling setListener again
        // replaces both buttons' click listeners.
        dismissButton.setOnClickListener {
            TripsPreferences.hideExpiredEmailConnectionPopup(context, activationCTAName)
            listener.onDismissPressed()
        }

        val refreshConnectionButton: FrameLayout = findViewById(TripsBaseR.id.btnRefreshEmailConnection)
        refreshConnectionButton.setOnClickListener(RefreshConnectionClickListener(listener))
    }
}
