/*
 * Routes deep links whose path starts with /at-home to the at-home web view. `handles` checks only
 * that path prefix. `constructIntent` then builds a back stack of the search form, the profile
 * screen and the web view, and hands the full link URI to the web view with a deeplink referrer.
 */
package com.pelratra.android.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import com.pelratra.android.appbase.tracking.HomeReferrer
import com.pelratra.android.athome.AtHomeWebViewActivity
import com.pelratra.android.profile.ProfileActivity
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper

internal class AtHomeDeeplinkHandler(context: Context) : DeepLinkHandler(context) {

    override fun handles(uri: Uri): Boolean {
        return pathStartsWith(uri, "/at-home")
    }

    override fun constructIntent(uri: Uri?): Array<Intent> {
        val search = Intent(applicationContext, FrontDoorActivityHelper.searchFormActivityClass)
        val profile = Intent(applicationContext, ProfileActivity::class.java)

        val atHomeWebViewActivityIntent = AtHomeWebViewActivity.getAtHomeIntent(
            applicationContext,
            uri!!.toString(),
            HomeReferrer.DEEPLINK
        )

        // The order of `addNextIntent` calls sets the back stack, so back from the web view leads
        // to the profile screen and then to search.
        return TaskStackBuilder.create(applicationContext)
            .addNextIntent(search)
            .addNextIntent(profile)
            .addNextIntent(atHomeWebViewActivityIntent)
            .intents
    }
}
