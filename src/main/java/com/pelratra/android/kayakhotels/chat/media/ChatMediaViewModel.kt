/*
 * Runs the injected camera or gallery callback and hides the media layout after either, while
 * toggleMediaLayout flips its visibility, which starts hidden.
 */
package com.pelratra.android.kayakhotels.chat.media

import androidx.lifecycle.MutableLiveData

class ChatMediaViewModel(
    private val takePhotoAction: () -> Unit,
    private val browseGalleryAction: ()  -> Unit
) : ChatMediaActions {

    private val mediaLayoutVisible = MutableLiveData(false)

    override fun onTakePhotoClicked() {
        takePhotoAction.invoke()
        mediaLayoutVisible.value = false
    }

    override fun onBrowseLibraryClicked() {
        browseGalleryAction.invoke()
        mediaLayoutVisible.value = false
    }

    override fun getMediaLayoutVisible(): MutableLiveData<Boolean> {
        return mediaLayoutVisible
    }

    fun toggleMediaLayout(){
        // A null value counts as hidden, so the toggle then shows the layout.
        mediaLayoutVisible.value = !(mediaLayoutVisible.value ?: false)
    }

}
