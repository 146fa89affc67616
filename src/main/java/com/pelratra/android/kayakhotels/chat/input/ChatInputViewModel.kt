/*
 * Backs the chat input row, which is shown as a list item. It holds the typed text and an optional
 * picture in LiveData. From these it derives the character counter, whether the counter is
 * visible, whether the picture preview shows, and whether sending is allowed. It forwards upload,
 * send and picture-open events to lambdas supplied by its owner. Send enablement is recomputed
 * only when the text or the picture changes, and it reads checkWindowOpen at that moment, so a
 * change in the window alone leaves it stale until the next edit.
 */
package com.pelratra.android.kayakhotels.chat.input

import android.net.Uri
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.kayakhotels.BR
import com.pelratra.android.kayakhotels.R

class ChatInputViewModel(
    pictureLayoutState: LiveData<Boolean>,
    internal val maximumCharCountColor: Int,
    private val uploadImageAction: () -> Unit,
    private val sendMessageAction: (text: CharSequence?, picture: Pair<Uri, String>?) -> Unit,
    private val openPictureAction: (pictureUri: Uri) -> Unit,
    private val checkWindowOpen: () -> Boolean
) : ChatInput, ListItem {

    override fun getBindingGenerator() = ListItem.BindingGenerator(R.layout.view_kayak_hotels_chat_input, BR.model)

    override val inputText = MutableLiveData<CharSequence>()
    /**
     * TextCountObserver reads maximumCharCountColor back from this instance to colour an
     * over-limit counter.
     */
    override val inputTextCount = MediatorLiveData<CharSequence>().also {
        it.addSource(inputText, TextCountObserver(it, this))
    }
    override val isInputTextCountVisible = MediatorLiveData<Boolean>().also {
        it.addSource(inputText, TextLengthObserver(it))
    }
    override val selectedPicture = MutableLiveData<PictureAttachment>()
    override val sendEnabled = MediatorLiveData<Boolean>().also {
        it.addSource(inputText) { text ->
            onSendButtonStateUpdated(text, selectedPicture.value)
        }
        it.addSource(selectedPicture) { picture ->
            onSendButtonStateUpdated(inputText.value, picture)
        }
    }

    override val isSelectedPictureVisible = selectedPicture.map(PictureSetMapper::apply)
    override val selectPictureToggleBackground = pictureLayoutState.map(PictureToggleBackgroundMapper::apply)

    fun onPictureSelected(selectedPictureUri: Uri, mimeType: String) {
        // remove clears this view model's own selectedPicture, which hides the preview and
        // recomputes sendEnabled; select passes the uri to openPictureAction.
        this.selectedPicture.value = PictureAttachmentViewModel(
            pictureUri = selectedPictureUri,
            mimeType = mimeType,
            remove = { selectedPicture.value = null },
            select = { uri -> openPictureAction(uri) }
        )
    }

    override fun onSendClick(view: View) {
        val text = inputText.value
        val picture = selectedPicture.value
        // Only nulls are filtered here; blank or overlong text depends on sendEnabled having
        // disabled the button first.
        if (text != null || picture != null) {
            sendMessageAction(text, picture?.let { it.pictureUri to it.mimeType })
        }
        // Once observed, clearing both fields resets the counter to "0/8000", hides it, and ends
        // with sendEnabled false, because the second update sees neither text nor picture.
        inputText.value = null
        selectedPicture.value = null
    }

    override fun onUploadImageClick() {
        uploadImageAction()
    }

    private fun onSendButtonStateUpdated(inputText: CharSequence?, selectedPicture: PictureAttachment?) {
        val isWindowOpen = checkWindowOpen()
        val hasPicture = selectedPicture != null
        // For example, 8000 characters give true, 8001 give false, and whitespace alone gives
        // false because it is blank.
        val hasText = inputText?.isNotBlank() == true && inputText.length <= MESSAGES_MAXIMUM_LENGTH
        this.sendEnabled.value = isWindowOpen && (hasPicture || hasText)
    }

    companion object {
        /**
         * Matches the 8000 that is hard-coded in TextCountObserver's counter text and colour
         * check.
         */
        private const val MESSAGES_MAXIMUM_LENGTH = 8000
        private const val MESSAGES_MINIMUM_LENGTH_VISIBILITY_THRESHOLD = 6000
    }
}
