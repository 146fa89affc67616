/*
 * Builds intents that open the flight results activity with a search request attached as an extra.
 * The interstitial variant adds stack-clearing flags and a show-interstitial flag on top of the
 * base intent. Circular-reveal extras and suppression of the transition animation only take effect
 * when the injected FlavorChecker's flavor check returns true. The caller adds the reveal extras
 * to an intent before starting it.
 */
package com.pelratra.android.streamingsearch.results.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.pelratra.android.FlavorChecker
import com.pelratra.android.common.view.BaseWebViewActivity
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.results.list.flight.StreamingFlightSearchResultsActivity
import org.koin.java.KoinJavaComponent

object StreamingSearchIntents {

    /**
     * Creates intent to take you to the results page.
     */
    @JvmStatic
    fun createInterstitialIntentToClearStack(context: Context, request: StreamingFlightSearchRequest): Intent {
        val intent = createBaseIntent(context, request)
        // Assigns the flags rather than adding to them. If the results activity is already in the
        // task, the activities above it are finished and the existing instance gets the intent
        // instead of a new one being created.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("PhoenixSearchResultsActivity.EXTRA_SHOW_INTERSTITIAL", true)
        return intent
    }

    @JvmStatic
    fun createBaseIntent(context: Context, request: StreamingFlightSearchRequest): Intent {
        val intent = Intent(context, StreamingFlightSearchResultsActivity::class.java)
        intent.putExtra("StreamingFlightSearchResultsActivity.EXTRA_FLIGHT_REQUEST", request)
        return intent
    }

    /**
     * Optionally adds extra data to intent, which describes interstitial-circular-reveal-animation details.
     */
    @JvmStatic
    @JvmOverloads
    fun addCircularRevealExtras(intent: Intent, transitioningView: View? = null) {
        if (KoinJavaComponent.get<FlavorChecker>(FlavorChecker::class.java).isMomondo) {
            intent.putExtra(BaseWebViewActivity.EXTRA_SHOW_CIRCULAR_REVEAL_INTERSTITIAL, true)

            // Without a view, only the show-reveal flag is set. The center coordinates are read as
            // index 0 for x and index 1 for y.
            if (transitioningView != null) {
                val point = ViewUtils.getCenterLocationOnScreenFrom(transitioningView)
                intent.putExtra(BaseWebViewActivity.EXTRA_INTERSTITIAL_CENTER_X_REVEAL, point[0])
                intent.putExtra(BaseWebViewActivity.EXTRA_INTERSTITIAL_CENTER_Y_REVEAL, point[1])
            }
        }
    }

    @JvmStatic
    fun disableTransitionAnimationIfRequired(context: Context) {
        if (KoinJavaComponent.get<FlavorChecker>(FlavorChecker::class.java).isMomondo) {
            // Only an Activity can override its pending transition, so any other context leaves
            // the animation unchanged.
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }
    }
}
