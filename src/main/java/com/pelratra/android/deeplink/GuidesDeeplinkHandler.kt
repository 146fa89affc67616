/*
 * Turns guide links into a back stack of screens. The handler accepts guide paths but not their
 * discover sub-paths, and only when GuidesPreferences allows reading. The last path segment counts
 * as a guidebook key only if it is exactly KEY_LENGTH characters long. The search form is always
 * the root of the stack. A valid key puts the guide details screen on top. With no key, a
 * signed-in user gets profile and then the guides front door. A signed-out user gets only the
 * search form.
 */
package com.pelratra.android.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.guides.GuidesPreferences
import com.pelratra.android.guides.ui.details.GuideDetailsActivity
import com.pelratra.android.guides.ui.frontdoor.GuidesFrontDoorActivity
import com.pelratra.android.profile.ProfileActivity
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper
import org.koin.java.KoinJavaComponent

class GuidesDeeplinkHandler(context: Context) : DeepLinkHandler(context) {

    override fun handles(uri: Uri): Boolean {
        // The discover check comes first, so discover links are rejected even though they also
        // start with a guides prefix.
        return !isGuidesDiscoverDeeplink(uri) && isGuidesDeeplink(uri) && GuidesPreferences.canRead(applicationContext)
    }

    override fun constructIntent(uri: Uri?): Array<Intent>? {
        // Example: for "/guides/abc" the segment "abc" has 3 characters, so the key is null and no
        // details screen is added.
        val key = uri?.pathSegments?.lastOrNull()?.takeIf { it.length == KEY_LENGTH }
        return createIntent(key)
    }

    private fun createIntent(guideBookKey: String?): Array<Intent> {
        val activityClass = FrontDoorActivityHelper.searchFormActivityClass

        //guide activity intents
        val searchFormIntent = Intent(applicationContext, activityClass)
        val guidesFrontDoorIntent = Intent(applicationContext, GuidesFrontDoorActivity::class.java)
        val profileIntent = Intent(applicationContext, ProfileActivity::class.java)


        val taskStackBuilder = TaskStackBuilder.create(applicationContext)
        taskStackBuilder.addNextIntent(searchFormIntent)

        //add interim back stack entries only if user is authenticated
        if (guideBookKey.isNullOrEmpty() && KoinJavaComponent.get<LoginController>(LoginController::class.java).isUserSignedIn) {
            taskStackBuilder.addNextIntent(profileIntent)
            taskStackBuilder.addNextIntent(guidesFrontDoorIntent)
        }

        if (!guideBookKey.isNullOrEmpty()) {
            val bookDetails = GuideDetailsActivity.getGuideDetailIntent(applicationContext, guideBookKey, "", false)
            taskStackBuilder.addNextIntent(bookDetails)
        }

        // TaskStackBuilder returns the intents root first, so the last one added is the screen
        // shown.
        return taskStackBuilder.intents
    }

    private fun isGuidesDeeplink(uri: Uri): Boolean = pathStartsWith(uri, "/guidebooks") || pathStartsWith(uri, "/myguides") || pathStartsWith(uri, "/guides")

    private fun isGuidesDiscoverDeeplink(uri: Uri): Boolean = pathStartsWith(uri, "/myguides/discover") || pathStartsWith(uri, "/guides/discover")

    companion object {
        private const val KEY_LENGTH = 21
    }
}
