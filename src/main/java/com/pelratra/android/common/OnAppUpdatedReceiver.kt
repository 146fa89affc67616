/*
 * Reacts only to ACTION_MY_PACKAGE_REPLACED, the broadcast the app receives after it has been
 * updated, and passes the context to a private handler; every other action is ignored.
 */
package com.pelratra.android.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class OnAppUpdatedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_MY_PACKAGE_REPLACED == intent.action) {
            clearLocationPermissionDialogPresentedFlag(context)
        }
    }

    private fun clearLocationPermissionDialogPresentedFlag(context: Context) {
        // Currently does nothing.
    }

    companion object {

        private const val VERSION_47 = 47
    }

}
