/*
 * Turns a login challenge into an intent for LoginSignupActivity. It maps the challenge type to a
 * screen variant and resolves the calling page's tracking info. It then starts the activity
 * through the given result launcher, or as a plain start when there is none.
 */
package com.pelratra.android.di

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.pelratra.android.appbase.LoginChallengeLauncher
import com.pelratra.android.appbase.LoginChallengeType
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker
import com.pelratra.android.core.vestigo.service.ActivityInfoExtractor
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.login.LoginSignupVariant

/**
 * Opens LoginSignupActivity for a login challenge. A plain log-in uses the LOG_IN variant; the
 * sign-in at the end of the onboarding uses FORCED_LOGIN. Without activity info it is read from
 * [activity].
 */
internal class LoginSignupChallengeLauncher(
    private val activityInfoExtractor: ActivityInfoExtractor
) : LoginChallengeLauncher {

    override fun launchLoginChallenge(
        activity: Activity,
        challengeType: LoginChallengeType,
        eventInvoker: VestigoLoginPayloadEventInvoker,
        prefilledEmail: String?,
        activityInfo: VestigoActivityInfo?,
        intentResultLauncher: ActivityResultLauncher<Intent>?
    ) {
        // The when covers both challenge types as an expression, so adding a new type stops
        // compilation here until that type gets a variant.
        val variant = when (challengeType) {
            LoginChallengeType.LOG_IN -> LoginSignupVariant.LOG_IN
            LoginChallengeType.ONBOARDING -> LoginSignupVariant.FORCED_LOGIN
        }
        val info = activityInfo ?: activityInfoExtractor.extractActivityInfo(activity)
        val intent = LoginSignupActivity.newIntent(activity, variant, info.verticalName, info.pageType, info.pageSubtype, info.uri)
        // With a launcher, the caller receives the result through its registered callback; with
        // startActivity, no result comes back.
        if (intentResultLauncher != null) {
            intentResultLauncher.launch(intent)
        } else {
            activity.startActivity(intent)
        }
    }
}
