/*
 * Defines the two media-picking actions and the observable visibility of the media layout.
 */
package com.pelratra.android.kayakhotels.chat.media

import androidx.lifecycle.LiveData

interface ChatMediaActions {

    fun onTakePhotoClicked()
    fun onBrowseLibraryClicked()
    fun getMediaLayoutVisible(): LiveData<Boolean>

}
