/*
 * The states an outgoing chat message moves through. Only the two error states carry a queued
 * message id, and their click hooks call the supplied callback on that id. Every other state keeps
 * the no-op click.
 */
package com.pelratra.android.kayakhotels.chat.message

import java.time.LocalDateTime

sealed class DeliveryStatus {
    object ToBeSent : DeliveryStatus()
    object Sending : DeliveryStatus()
    data class Delivered(val timeStamp: LocalDateTime) : DeliveryStatus()
    data class Error(val queuedMessageId: Long, val handlingAction: Long.() -> Unit, val longHandlingAction: Long.() -> Boolean) : DeliveryStatus() {
        override fun onClickAction() {
            handlingAction(queuedMessageId)
        }

        override fun onLongClickAction() = longHandlingAction(queuedMessageId)
    }

    data class AcknowledgementError(val queuedMessageId: Long, val handlingAction: Long.() -> Unit) : DeliveryStatus() {
        override fun onClickAction() {
            handlingAction(queuedMessageId)
        }
    }

    object Acknowledged : DeliveryStatus()

    open fun onClickAction() {
        /**
         * No-op
         */
    }

    /**
     * AcknowledgementError also uses this default. Returning false means the long press is not
     * consumed.
     */
    open fun onLongClickAction(): Boolean {
        return false
    }
}
