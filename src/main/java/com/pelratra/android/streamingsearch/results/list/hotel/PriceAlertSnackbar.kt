/*
 * Shows price-alert snackbars for saving or removing hotels and properties, with each constant
 * bound to a message resource. The four show overloads cover a plain short message, a message
 * formatted with extra text, a message with a clickable trip name and an optional change action,
 * and a message with a go-to-trip action. All of them do nothing when the root view is null. The
 * trip overloads fall back to the plain message when the trip name or id is null or empty.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.pricealerts.PriceAlertMessage
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.details.TripDetailsActivity

// ------- TRIPS/HOTELS SNACKBAR

internal enum class PriceAlertSnackbar(private val priceAlertMessage: PriceAlertMessage) {
    SAVE_HOTEL_OK(PriceAlertMessage.SAVED_HOTEL_RESULT),
    SAVE_PROPERTY_OK(PriceAlertMessage.SAVED_PROPERTY_RESULT),
    FORGET_HOTEL_RESULT_OK(PriceAlertMessage.REMOVE_HOTEL_SUCCESS),
    FORGET_PROPERTY_RESULT_OK(PriceAlertMessage.REMOVE_PROPERTY_SUCCESS),
    FORGET_OK(PriceAlertMessage.REMOVED);

    fun show(viewRoot: View?) {
        viewRoot?.let {
            Snackbar.make(it, priceAlertMessage.message, Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * The message resource must take one format argument, which receives stringAddition.
     */
    fun show(viewRoot: View?, stringAddition: String) {
        viewRoot?.let {
            val message = it.resources.getString(priceAlertMessage.message, stringAddition)
            Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * The trip name inside the message becomes a span that passes tripId to tripNameClickAction.
     * The change-trip button is added only when changeAction is given.
     */
    fun show(viewRoot: View?, tripName: String?, tripId: String?, changeAction: (() -> Unit)? = null, tripNameClickAction: (String) -> Unit) {
        viewRoot?.let { rootView ->
            if (tripName.isNullOrEmpty() || tripId.isNullOrEmpty()) {
                show(rootView)
            } else {
                val context = rootView.context
                val priceAlertMessage = context.getString(priceAlertMessage.message, tripName)
                val message = ViewUtils.makeSubStringClickable(
                        context,
                        priceAlertMessage,
                        tripName,
                        TripIdClickableSpan(tripId, tripNameClickAction),
                        R.style.SaveToTrips_ChangeTrip
                )
                Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).apply {
                    // Without LinkMovementMethod the snackbar text would not pass taps to the
                    // clickable span.
                    view.findViewById<TextView>(R.id.snackbar_text).movementMethod = LinkMovementMethod.getInstance()
                    changeAction?.let {
                        setAction(R.string.PRICE_ALERTS_SNACKBAR_ACTION_CHANGE_TRIP) { changeAction() }
                        setActionTextColor(ContextCompat.getColor(context, R.color.elevation_super_content_action_default))
                    }
                }.show()
            }
        }
    }

    fun show(viewRoot: View?, tripName: String?, tripId: String?) {
        viewRoot?.let {
            if (tripName.isNullOrEmpty() || tripId.isNullOrEmpty()) {
                show(it)
            } else {
                val message = it.resources.getString(priceAlertMessage.message, tripName)
                Snackbar.make(it, message, Snackbar.LENGTH_LONG).apply {
                    // Opens trip details for tripId, using the context of the tapped action view.
                    setAction(R.string.PRICE_ALERTS_SNACKBAR_ACTION_GO_TO_TRIP) { view ->
                        view.context.startActivity(TripDetailsActivity.newIntent(view.context, tripId, 0))
                    }
                }.show()
            }
        }
    }
}
