/*
 * Shows a delayed, sliding banner on a flight result's details screen that offers to share the
 * result for booking later. setup decides visibility from a feature flag and the result, then
 * builds the clickable action text and wires the dismiss button. Tapping the link runs
 * spannableOnClick, which shares the result's path by email, may autosave it, and hides the
 * banner. Both the dismiss button and the share path set visibility to GONE, and ReceiptTracker
 * records shown, dismissed and share events.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.content.Context
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.pelratra.android.core.functions.ImageErrorAction
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.vestigo.service.ActivityInfoExtractor
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.databinding.BookLaterBannerBinding
import com.pelratra.android.features.FeaturesManager
import com.pelratra.android.sharing.ShareHelper
import com.pelratra.android.sharing.Shareable
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult
import com.pelratra.android.streamingsearch.results.details.common.SaveToTripsDetailsActivity
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.events.ReceiptTracker
import org.koin.java.KoinJavaComponent

class BookLaterBanner : ConstraintLayout {

    /**
     * Inflated while the view is constructed and attached into this layout, so the child views
     * exist before setup runs.
     */
    private val binding: BookLaterBannerBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.book_later_banner, this, true)

    /**
     * Provides the one-, two- and three-argument constructors so the view can be built from code
     * or inflated from XML.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    /**
     * Passes the callback's string argument to ReceiptTracker.onBookLaterShare.
     */
    private object ShareCallback : ImageErrorAction<String> {
        override fun call(target: String) {
            ReceiptTracker.onBookLaterShare(target)
        }
    }

    /**
     * Builds the full action sentence and turns only the embedded link phrase into a tappable,
     * styled span that shares the given result.
     */
    private fun generateActionSpannable(g: MergedFlightSearchResult): SpannableStringBuilder {
        val actionLink = resources.getString(R.string.BOOK_LATER_ACTION_LINK)
        val fullText = resources.getString(R.string.BOOK_LATER_ACTION_FULL_TEXT, actionLink)
        val clickSpan = SpannableStringBuilder(fullText)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) = spannableOnClick(g)
        }
        val appearanceSpan = TextAppearanceSpan(context, R.style.BookLaterActionLink)

        // If the translated full text doesn't contain the link phrase, no spans are set and the
        // text isn't clickable. For example, a phrase of length 8 starting at index 10 spans 10 to
        // 18.
        val startIndex = fullText.indexOf(actionLink)
        if (startIndex >= 0) {
            val endIndex = startIndex + actionLink.length
            clickSpan.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            clickSpan.setSpan(appearanceSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return clickSpan
    }

    private fun getActivity(context: Context): SaveToTripsDetailsActivity? =
            ContextUtils.castContextTo(context, SaveToTripsDetailsActivity::class.java)

    /**
     * Needs a FragmentActivity context, or the cast below throws.
     */
    private fun spannableOnClick(result: MergedFlightSearchResult) {
        val emailSubject = resources.getString(R.string.BOOK_LATER_EMAIL_SUBJECT,
                result.firstLeg.originAirportCode,
                result.firstLeg.destinationAirportCode)

        // Passes a null email when nobody is logged in or the address is blank.
        val email = KoinJavaComponent.get<LoginController>(LoginController::class.java)
                .getCurrentUser()
                ?.email
                .takeUnless { it.isNullOrBlank() }

        val activity = context as FragmentActivity
        ShareHelper.share(activity, Shareable { result.sharingPath }, emailSubject, email, ShareCallback,
                KoinJavaComponent.get<ActivityInfoExtractor>(ActivityInfoExtractor::class.java).extractActivityInfo(activity), result.resultId, null)

        // Autosave has its own flag. It does nothing when the context is not a results details screen.
        if (FeaturesManager.get().Feature_Book_Later_Autosave()) {
            getActivity(context)?.saveResultIfLoggedIn()
        }

        // Hides the banner once the result has been shared.
        visibility = View.GONE
    }

    fun setup(result: MergedFlightSearchResult?) {
        // A null result or a disabled Book Later flag keeps the banner hidden, and nothing is set
        // up.
        if (result == null || !FeaturesManager.get().Feature_Book_Later()) {
            visibility = View.GONE
            return
        }

        with(binding) {
            bannerAction.text = generateActionSpannable(result)
            // Without a LinkMovementMethod, the TextView doesn't route taps to the ClickableSpan.
            bannerAction.movementMethod = LinkMovementMethod.getInstance()
            hideBanner.setOnClickListener {
                visibility = View.GONE
                ReceiptTracker.onBookLaterDismissed()
            }
        }

        val slide = Slide().apply { setDuration(SLIDE_ANIMATION_DURATION_MILLIS) }

        // The banner first appears 2000 ms after setup, sliding in over 600 ms, on the looper of
        // the thread that calls setup.
        Handler().postDelayed({
            // Starting the transition on the root view lets the layout shift caused by showing the
            // banner animate as well.
            TransitionManager.beginDelayedTransition(rootView as ViewGroup, slide)
            visibility = View.VISIBLE
            ReceiptTracker.onBookLaterShown()
        }, DELAY_BEFORE_BANNER_APPEARS_MILLIS)
    }

    companion object {
        const val DELAY_BEFORE_BANNER_APPEARS_MILLIS: Long = 2000
        const val SLIDE_ANIMATION_DURATION_MILLIS: Long = 600
    }
}
