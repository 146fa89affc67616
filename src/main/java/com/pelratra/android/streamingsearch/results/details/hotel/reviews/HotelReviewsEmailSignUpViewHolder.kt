/*
 * Binds one email sign-up row: it fills the texts and flags from the item and prefills the email
 * with the signed-in user's address. A tap on the button passes the email and hotel id to the
 * item's callback, then sends a tracking event. Typed text reaches the click handler through a
 * watcher that copies each change into a LiveData. The handler therefore reads that latest value
 * rather than the field itself.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.reviews

import android.text.Editable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.ResourceIds
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.appbase.tracking.StayResultTracker
import com.pelratra.android.appbase.ui.component.KayakTextInputLayout
import com.pelratra.android.core.decoration.SimpleTextWatcher
import com.pelratra.android.core.login.LoginController
import app.rx.SchedulersProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HotelReviewsEmailSignUpViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView), Bindable<HotelReviewsEmailSignUpItem>, KoinComponent {

    private val loginController: LoginController by inject()
    /**
     * Holds the latest email text, and stays null until the user types or a signed-in address is
     * prefilled.
     */
    private val email = MutableLiveData<String>()
    private val vestigoPromotedStayTracker: StayResultTracker by inject()
    val schedulersProvider: SchedulersProvider by inject()

    private val emailEditTextTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            email.value = s.toString()
        }
    }

    private fun setupObservers(item: HotelReviewsEmailSignUpItem, hotelId: String) {
        // This is a safe call: if the layout has no such field, no watcher is attached and email
        // keeps only its prefilled value.
        itemView.findViewById<KayakTextInputLayout>(ResourceIds.ViewIds.stayEmailSignUpEmail)?.addTextChangedListener(emailEditTextTextWatcher)

        itemView.findViewById<Button>(ResourceIds.ViewIds.stayEmailSignUpButton).setOnClickListener {
            // An empty string is passed when no email was ever set, and tracking runs after the
            // callback returns.
            item.onSubscriptionCallback(email.value ?: "", hotelId)
            trackEmailSignUpSubmitted(hotelId)
        }
    }

    private fun trackEmailSignUpSubmitted(hotelId: String) {
        vestigoPromotedStayTracker.trackEmailSignUpSubmitted(hotelId)
    }

    private fun updateUi(item: HotelReviewsEmailSignUpItem) {
        itemView.findViewById<ConstraintLayout>(ResourceIds.ViewIds.emailSignUpContainer).visibility = if (item.hasMessage) View.VISIBLE else View.GONE

        itemView.findViewById<Button>(ResourceIds.ViewIds.stayEmailSignUpButton).isEnabled = item.buttonEnabled
        itemView.findViewById<TextView>(ResourceIds.ViewIds.stayEmailSignUpTitle).text = item.title
        itemView.findViewById<TextView>(ResourceIds.ViewIds.stayEmailSignUpDescription).text = item.description
        itemView.findViewById<TextView>(ResourceIds.ViewIds.stayEmailSignUpFormText).text = item.formText
        itemView.findViewById<Button>(ResourceIds.ViewIds.stayEmailSignUpButton).text = item.buttonText
        itemView.findViewById<TextView>(ResourceIds.ViewIds.stayEmailSignUpDisclaimer).text = item.disclaimer
        // Without LinkMovementMethod, the clickable spans in the disclaimer would not respond to
        // taps.
        itemView.findViewById<TextView>(ResourceIds.ViewIds.stayEmailSignUpDisclaimer).movementMethod = LinkMovementMethod.getInstance()
    }

    override fun bindTo(item: HotelReviewsEmailSignUpItem) {
        updateUi(item)

        if (loginController.isUserSignedIn()) {
            // The address, which may be null, is written to both the LiveData and the field. On a
            // first bind the watcher is not attached yet, so setting the field alone would not
            // update email.
            loginController.currentUser?.email.let {
                email.value = it
                itemView.findViewById<KayakTextInputLayout>(ResourceIds.ViewIds.stayEmailSignUpEmail).setText(it)
            }
        }

        val hotelId = item.hotelId

        // This runs after the prefill and replaces the click listener on every bind, so the
        // listener captures the current item and hotel id.
        setupObservers(item, hotelId)
    }
}
