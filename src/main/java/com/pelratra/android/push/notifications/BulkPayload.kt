/*
 * A UrlPushNotification subtype registered with Gson under the "bulk" label.
 */
package com.pelratra.android.push.notifications

class BulkPayload : UrlPushNotification() {
    companion object {
        const val GCM_TYPE = "bulk"
    }
}
