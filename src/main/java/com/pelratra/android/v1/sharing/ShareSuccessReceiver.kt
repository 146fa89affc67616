/*
 * A one-shot receiver that reports a completed share. When the broadcast arrives, it unregisters
 * itself and reads the chosen app's package name where the platform provides it. It then hands
 * that name, together with the values given at construction, to the share tracker. The
 * isRegistered flag pairs register with unregister, so extra unregister calls do nothing.
 */
package com.pelratra.android.v1.sharing

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.pelratra.android.appbase.tracking.ShareTracker
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShareSuccessReceiver(
    private val vestigoActivityInfo: VestigoActivityInfo?,
    private val componentId: String?,
    private val position: Int?,
    private val url: String?
) : BroadcastReceiver(), KoinComponent {

    private var isRegistered = false
    private val vestigoMenuItemsTracker: ShareTracker by inject()

    override fun onReceive(context: Context, intent: Intent) {
        // Unregistering first means this receiver handles at most one broadcast per registration.
        unregister(context)
        var packageName: String? = null
        // Below API 22 the package name stays null, but the share is still tracked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val componentName = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
            if (componentName != null) {
                packageName = componentName.packageName
            }
        }
        // Nothing is tracked when no activity info was supplied.
        vestigoActivityInfo?.let { vestigoMenuItemsTracker.trackShareSuccessful(it, componentId, position, packageName, url) }
    }

    fun register(context: Context, filter: IntentFilter) {
        context.registerReceiver(this, filter)
        isRegistered = true
    }

    fun unregister(context: Context) {
        if (isRegistered) {
            isRegistered = false
            context.unregisterReceiver(this)
        }
    }
}
