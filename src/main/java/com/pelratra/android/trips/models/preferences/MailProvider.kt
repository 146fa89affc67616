/*
 * Pairs each mail platform name with its relative subscribe path and the failure and success
 * paths, as fixed enum constants.
 */
package com.pelratra.android.trips.models.preferences

enum class MailProvider(
    val platform: String,
    val subscribeUrl: String,
    val errorPath: String,
    val successPath: String) {

    GOOGLE("gmail", "/k/run/inbox/mobile/gmail/subscribe", "/gmail-subscribe-failure", "/gmail-subscribe-success"),

    OUTLOOK("outlook", "/k/run/inbox/mobile/outlook/subscribe", "/outlook-subscribe-failure", "/outlook-subscribe-success")

}
