package com.pelratra.android.appbase

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo

/**
 * Opens the sign-in screen on top of [activity]. With an [intentResultLauncher] the result comes
 * back to its callback; without one the screen is just started.
 */
interface LoginChallengeLauncher {

    fun launchLoginChallenge(
        activity: Activity,
        challengeType: LoginChallengeType,
        eventInvoker: VestigoLoginPayloadEventInvoker,
        prefilledEmail: String? = null,
        activityInfo: VestigoActivityInfo? = null,
        intentResultLauncher: ActivityResultLauncher<Intent>? = null
    )
}
