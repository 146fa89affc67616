/*
 * Models the typing indicator row in the chat list as three bubbles whose opacities all derive
 * from one private state. Each call to updateTimestamp advances that state one step, and the three
 * mapped LiveData fields then emit new alphas for the bound layout. The caller drives the
 * animation by calling updateTimestamp repeatedly, on the main thread, because it uses setValue.
 */
package com.pelratra.android.kayakhotels.chat.typing

import android.content.Context
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.kayakhotels.BR
import com.pelratra.android.kayakhotels.R
import com.pelratra.android.kayakhotels.chat.TimestampUpdater

/**
 * Distinct layout item within a list, which is responsible to display a typing animation.
 */
internal class TypingMessage(
    override val authorImage: String? = null,
    authorName: String = "",
    context: Context,
) : TypingMessageItem, TimestampUpdater, ListItem {

    override val authorPlaceholder = R.drawable.ic_kayak_hotels_chat_inbound_anonymous

    /**
     * Both this and author are formatted once, at construction, from the same string resource with
     * authorName, so the two texts are identical.
     */
    override val authorContentDescription: String =
        context.getString(R.string.KAYAK_HOTELS_TYPING_MESSAGE_AUTHOR, authorName)

    override val author: String = context.getString(R.string.KAYAK_HOTELS_TYPING_MESSAGE_AUTHOR, authorName)

    // Live Data related to the state of the bubbles
    private val bubblesState = MutableLiveData<BubbleState?>(BubbleState.STATE_1)

    /**
     * All three alphas are maps of bubblesState, so a single setValue changes every bubble
     * together.
     */
    override val firstBubbleAlpha: LiveData<Float> = bubblesState.map(FirstBubbleAlphaMapper::apply)

    override val secondBubbleAlpha: LiveData<Float> = bubblesState.map(SecondBubbleAlphaMapper::apply)

    override val thirdBubbleAlpha: LiveData<Float> = bubblesState.map(ThirdBubbleAlphaMapper::apply)

    // Content description
    override val bubblesContentDescription = R.string.KAYAK_HOTELS_TYPING_MESSAGE_BUBBLES_CONTENT_DESCRIPTION

    override fun getBindingGenerator(): BindingGenerator =
       BindingGenerator(R.layout.view_kayak_hotels_chat_typing_message, BR.model)

    /**
     * Steps the bubble cycle from STATE_1 to STATE_2 to STATE_3 to STATE_4, then back to STATE_1.
     * For example, STATE_3 becomes STATE_4, which gives alphas 0.6, 1.0 and 0.6. STATE_4 and null
     * both fall to else and restart at STATE_1.
     */
    override fun updateTimestamp() {
        val nextState = when (bubblesState.value) {
            BubbleState.STATE_1 -> BubbleState.STATE_2
            BubbleState.STATE_2 -> BubbleState.STATE_3
            BubbleState.STATE_3 -> BubbleState.STATE_4
            else -> BubbleState.STATE_1
        }
        bubblesState.setValue(nextState)
    }

    /**
     * STATE_2 and STATE_4 give identical alphas, so the bright bubble sweeps first, second, third,
     * then back to second.
     */
    private enum class BubbleState {
        STATE_1, STATE_2, STATE_3, STATE_4
    }

    companion object {
        private const val TRANSPARENT = 0.0f
        private const val LOW_OPACITY = 0.3f
        private const val AVERAGE_OPACITY = 0.6f
        private const val FULL_OPACITY = 1.0f
    }

    /**
     * Brightest in STATE_1 and dimmest in STATE_3; in all three mappers null maps to transparent.
     */
    private object FirstBubbleAlphaMapper : Function<BubbleState?, Float> {
        override fun apply(input: BubbleState?): Float {
            return when (input) {
                BubbleState.STATE_1 -> FULL_OPACITY
                BubbleState.STATE_2, BubbleState.STATE_4 -> AVERAGE_OPACITY
                BubbleState.STATE_3 -> LOW_OPACITY
                else -> TRANSPARENT
            }
        }
    }

    /**
     * Never at low opacity: it alternates between 0.6 and full, peaking in STATE_2 and STATE_4.
     */
    private object SecondBubbleAlphaMapper : Function<BubbleState?, Float> {
        override fun apply(input: BubbleState?): Float {
            return when (input) {
                BubbleState.STATE_1, BubbleState.STATE_3 -> AVERAGE_OPACITY
                BubbleState.STATE_2, BubbleState.STATE_4 -> FULL_OPACITY
                else -> TRANSPARENT
            }
        }
    }

    /**
     * Mirrors the first bubble: dimmest in STATE_1 and brightest in STATE_3.
     */
    private object ThirdBubbleAlphaMapper : Function<BubbleState?, Float> {
        override fun apply(input: BubbleState?): Float {
            return when (input) {
                BubbleState.STATE_1 -> LOW_OPACITY
                BubbleState.STATE_2, BubbleState.STATE_4 -> AVERAGE_OPACITY
                BubbleState.STATE_3 -> FULL_OPACITY
                else -> TRANSPARENT
            }
        }
    }
}
