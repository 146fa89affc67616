/*
 * Resets the flag recording that an excluding user prompt was shown, so each app launch starts
 * with it false; the intent is ignored.
 */
package com.pelratra.android.preferences.initializers

import android.content.Intent
import com.pelratra.android.initialization.Initializer
import com.pelratra.android.userprompts.UserPromptTracking

/**
 * This initializer resets transient state used by User Prompts.
 */
class UserPromptInitializer(
    private val userPromptTracker: UserPromptTracking,
) : Initializer {

    override suspend fun execute(intent: Intent?) {
        userPromptTracker.setExcludingPromptShownInThisAppLaunch(false)
    }
}
