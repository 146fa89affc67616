/*
 * Read-only model contract for the typing indicator: the author's picture, name and descriptions,
 * plus one observable alpha per bubble.
 */
package com.pelratra.android.kayakhotels.chat.typing

import androidx.lifecycle.LiveData

interface TypingMessageItem {
    val authorImage: String?
    val authorPlaceholder: Int
    val authorContentDescription: String?
    val author: CharSequence?
    val firstBubbleAlpha: LiveData<Float>
    val secondBubbleAlpha: LiveData<Float>
    val thirdBubbleAlpha: LiveData<Float>
    val bubblesContentDescription: Int
}
