/*
 * A UrlPushNotification subtype registered with Gson under the "promo" label.
 */
package com.pelratra.android.push.notifications

class PromoPayload : UrlPushNotification() {

    companion object {
        const val GCM_TYPE = "promo"
    }
}
