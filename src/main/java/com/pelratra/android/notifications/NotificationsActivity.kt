/*
 * Hosts a NotificationsFragment in BaseListActivity and returns a new instance on each getFragment
 * call.
 */
package com.pelratra.android.notifications

import com.pelratra.android.common.view.BaseListActivity

class NotificationsActivity : BaseListActivity<NotificationsFragment>() {
    override fun getFragment(): NotificationsFragment {
        return NotificationsFragment()
    }
}
