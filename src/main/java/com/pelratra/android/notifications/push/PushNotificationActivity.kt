/*
 * Hosts PushNotificationFragment as its list screen through BaseListActivity.
 */
package com.pelratra.android.notifications.push

import com.pelratra.android.common.view.BaseListActivity

class PushNotificationActivity : BaseListActivity<PushNotificationFragment>() {
    override fun getFragment() = PushNotificationFragment()
}
