/*
 * Builds intents for login and for the search front door. The login intent uses the GUIDES variant
 * and carries the vertical, page type, subtype and uri that ActivityInfoExtractor reads from the
 * calling activity.
 */
package com.pelratra.android.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.pelratra.android.appbase.IntentBuilder
import com.pelratra.android.core.vestigo.service.ActivityInfoExtractor
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper

/**
 * Creates intents for a new Activity.
 */
class NavigationIntentFactory(private val vestigoActivityInfoExtractor: ActivityInfoExtractor) : IntentBuilder {

    override fun buildLoginIntent(context: Context): Intent {
        // The context must be an Activity, or the cast throws.
        val vestigoActivityInfo = vestigoActivityInfoExtractor.extractActivityInfo(context as Activity)
        return LoginSignupActivity.newIntent(context, LoginSignupVariant.GUIDES, vestigoActivityInfo.verticalName,
                vestigoActivityInfo.pageType, vestigoActivityInfo.pageSubtype, vestigoActivityInfo.uri)
    }

    override fun buildSearchFDIntent(context: Context): Intent {
        return Intent(context, FrontDoorActivityHelper.searchFormActivityClass).apply {
            // If the search form is already in the task, the activities above it are finished and
            // it comes forward instead of a new copy being stacked.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

}
