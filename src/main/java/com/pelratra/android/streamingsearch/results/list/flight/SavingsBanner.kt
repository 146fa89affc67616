/*
 * Wraps a SavingsInfo and exposes its button text plus the first title message and the first
 * description message, for a banner view to bind.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import com.pelratra.android.streamingsearch.model.flight.SavingsInfo
import com.pelratra.android.streamingsearch.model.flight.SavingsMessageType

abstract class SavingsBanner(val savingsInfo: SavingsInfo) {

    val buttonText: String?
        get() = savingsInfo.displayButtonText

    val description: String?
        get() = getFirstMessageForType(SavingsMessageType.DESCRIPTION)

    val title: String?
        get() = getFirstMessageForType(SavingsMessageType.TITLE)

    /**
     * This takes the first message of the given type and ignores any later ones, and it returns
     * null when no message has that type.
     */
    private fun getFirstMessageForType(savingsMessageType: SavingsMessageType): String? {
        return savingsInfo.savingsMessages.firstOrNull { it.savingsMessageType == savingsMessageType }?.message
    }
}
