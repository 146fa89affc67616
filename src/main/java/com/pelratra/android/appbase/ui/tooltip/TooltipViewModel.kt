package com.pelratra.android.appbase.ui.tooltip

import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.core.livedata.SingleLiveEvent

/**
 * What a tooltip shows, as the tooltip layout binds it; the text can change while it is shown.
 */
class TooltipViewModel(
    val closeButtonVisible: Boolean,
    val title: CharSequence?,
    val titleGravity: Int,
    val titleVisible: Boolean,
    private val tooltipText: MutableLiveData<CharSequence?>,
    val tooltipUrlText: CharSequence?,
    val urlVisible: Boolean,
    val textGravity: Int,
    val titleColor: Int,
    val textColor: Int,
    val background: Drawable?,
    val tooltipArrow: Drawable?,
    val showArrow: Boolean,
    val marginStart: Int,
    val marginEnd: Int,
    private val closeCallback: (() -> Unit)?,
    private val urlClickedCallback: ((View) -> Unit)?,
    val url: String?
) {

    private val closeCommand = SingleLiveEvent<Unit>()

    fun getTooltipText(): MutableLiveData<CharSequence?> = tooltipText

    /**
     * Fires when the tooltip asks to be closed, after its link was followed.
     */
    fun getCloseCommand(): LiveData<Unit> = closeCommand

    /**
     * A tooltip with neither a title nor a text has nothing to show.
     */
    fun isEmpty(): Boolean = title.isNullOrEmpty() && tooltipText.value.isNullOrEmpty()

    fun onCloseClicked() {
        closeCallback?.invoke()
    }

    fun onUrlClicked(view: View) {
        urlClickedCallback?.invoke(view)
        closeCommand.call()
    }
}
