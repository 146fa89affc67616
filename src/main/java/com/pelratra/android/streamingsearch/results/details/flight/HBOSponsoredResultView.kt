/*
 * Shows one sponsored provider result. The constructor reads a styled boolean, uses it to choose
 * one of two layouts to inflate, and then looks up the child views. setViewModel stores the view
 * model and observes its hboProvider LiveData. Each emitted provider goes to updateUi, which shows
 * either a message or the provider name and price. It then wires click handlers that post the
 * provider to launchWebViewForAdCommand, records an impression and makes the view visible. The
 * revamp flag is carried across instance-state save and restore through SavedState.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.pelratra.android.ResourceIds
import com.pelratra.android.core.util.ParcelUtils
import com.pelratra.android.features.FeaturesManager
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.streamingsearch.model.flight.HBOProvider
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.java.KoinJavaComponent

class HBOSponsoredResultView : ConstraintLayout, KoinComponent {

    private val messageTextView: TextView
    private val hboProviderName: TextView
    private val price: TextView
    private val bookButton: View
    private val ghostBookButton: View

    /**
     * Listeners read this at click time through safe calls, so a click made while it is null posts
     * nothing.
     */
    private var viewModel: HboSponsoredViewModel? = null

    private var isRevampEnabled: Boolean

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        // The revamp flag defaults to false when unset.
        val styledAttributes = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.HBOSponsoredResultView)
        isRevampEnabled = styledAttributes.getBoolean(R.styleable.HBOSponsoredResultView_hboRevampEnabled, false)
        // The TypedArray is recycled only after the flag has been read from it.
        styledAttributes.recycle()
        // Passing this as the root attaches the inflated children directly to this view, so the
        // lookups below need both layouts to define all five ids.
        inflate(context,
            if (isRevampEnabled) R.layout.streamingsearch_flights_details_hbo_sponsored_result_revamp
            else R.layout.streamingsearch_flights_details_hbo_sponsored_result, this)
        messageTextView = findViewById(R.id.hboMessage)
        hboProviderName = findViewById(R.id.hboProviderName)
        price = findViewById(R.id.hboPrice)
        bookButton = findViewById(R.id.bookingButton)
        ghostBookButton = findViewById(R.id.ghostBookingButton)
    }

    private fun updateUi(hboProvider: HBOProvider) {
        // TextUtils.isEmpty treats null and an empty string alike, so a missing message selects
        // the name-and-price branch.
        if (TextUtils.isEmpty(hboProvider.message)) {
            hboProviderName.text = hboProvider.provider?.name
            hboProviderName.visibility = View.VISIBLE
            // If provider is null, both the name and the price get null text but are still made
            // visible.
            price.text = hboProvider.provider?.let {
                // The formatter is fetched from Koin on each update and rounds the total price
                // half-up.
                KoinJavaComponent.get<PriceFormatter>(PriceFormatter::class.java).formatPriceRoundedHalfUp(it.totalPrice)
            }
            price.visibility = View.VISIBLE
            messageTextView.visibility = View.GONE
        } else {
            messageTextView.text = hboProvider.message
            messageTextView.visibility = View.VISIBLE
            hboProviderName.visibility = View.GONE
            price.visibility = View.GONE
        }
        // setOnClickListener replaces any earlier listener, so repeated emissions leave a single
        // handler.
        setOnClickListener { viewModel?.launchWebViewForAdCommand?.postValue(hboProvider) }
        setupBookingButton(hboProvider)
        // Runs on every emitted provider, not only the first.
        viewModel?.tryRecordImpression()
        visibility = View.VISIBLE
    }

    private fun setupBookingButton(hboProvider: HBOProvider) {
        // The feature flag is checked on each update, and whichever button is enabled posts the
        // same provider as a whole-view click.
        if (FeaturesManager.get().Feature_HBO_Ghost_Button()) {
            bookButton.visibility = View.GONE
            ghostBookButton.visibility = View.VISIBLE
            ghostBookButton.setOnClickListener { viewModel?.launchWebViewForAdCommand?.postValue(hboProvider) }
        } else {
            // This branch leaves bookButton's visibility as the inflated layout set it.
            ghostBookButton.visibility = View.GONE
            bookButton.setOnClickListener { viewModel?.launchWebViewForAdCommand?.postValue(hboProvider) }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any state that is not a SavedState is passed to the superclass unchanged.
        if (state is SavedState) {
            val savedState = state
            super.onRestoreInstanceState(savedState.superState)
            isRevampEnabled = savedState.isRevampEnabled
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        return SavedState(superState, this)
    }

    fun setViewModel(viewModel: HboSponsoredViewModel?, owner: LifecycleOwner) {
        this.viewModel = viewModel
        // The view model is stored before observing, so clicks handled during the first update
        // already see it; LiveData stops delivering once the owner is destroyed.
        viewModel?.hboProvider?.observe(owner, Observer(this::updateUi))
    }

    class SavedState : BaseSavedState {
        val isRevampEnabled: Boolean

        /**
         * Copies the flag from the live view at save time.
         */
        constructor(superState: Parcelable?, widget: HBOSponsoredResultView) : super(superState) {
            isRevampEnabled = widget.isRevampEnabled
        }

        /**
         * Reads the superclass state first, then the boolean, which is the reverse of nothing: it
         * matches writeToParcel's order.
         */
        private constructor(`in`: Parcel) : super(`in`) {
            isRevampEnabled = ParcelUtils.readBoolean(`in`)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            ParcelUtils.writeBoolean(out, isRevampEnabled)
        }

        companion object {

            /**
             * Android calls this to rebuild SavedState from a parcel through the private
             * constructor.
             */
            @JvmField val CREATOR: Parcelable.Creator<SavedState?> = object : Parcelable.Creator<SavedState?> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
