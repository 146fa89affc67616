/*
 * Contract shared by each social linker: the screen starts a flow with handleLinking, forwards
 * activity results and dialog outcomes, and hears progress or abort through the assignable
 * listener.
 */
package com.pelratra.android.preferences.social.linking

import android.content.Intent
import com.pelratra.android.core.user.models.AccountPreferences

interface SocialLinker {

    interface Listener {
        fun onAbort()
        fun inProgress()
    }

    interface StateChangeListener {
        fun onUpdate(accountPref: AccountPreferences)
    }

    fun handleLinking()

    fun isLinked(): Boolean

    fun wasAlreadyLoggedIn(): Boolean

    fun onResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun unlink(dialogTag: String)

    fun unlinkCanceled(dialogTag: String)

    var listener: Listener

}
