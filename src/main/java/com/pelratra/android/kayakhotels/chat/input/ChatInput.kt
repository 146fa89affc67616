package com.pelratra.android.kayakhotels.chat.input

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Everything the chat input area binds: the text typed (two-way), its character counter, the
 * picked picture and the two buttons.
 */
interface ChatInput {

    val inputText: MutableLiveData<CharSequence>

    val inputTextCount: LiveData<CharSequence>

    val isInputTextCountVisible: LiveData<Boolean>

    val selectedPicture: LiveData<PictureAttachment>

    val isSelectedPictureVisible: LiveData<Boolean>

    /**
     * A drawable or color resource id for the background of the picture button.
     */
    val selectPictureToggleBackground: LiveData<Int>

    val sendEnabled: LiveData<Boolean>

    fun onSendClick(view: View)

    fun onUploadImageClick()
}
