/*
 * Holds a bio being edited: the original text, a LiveData copy seeded with that text for editing,
 * and the dialog's title resource. The default copy sets its value on construction, so build it on
 * the main thread.
 */
package com.pelratra.android.guides.ui.details.items

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.guides.R

class BioEditData(val previousBio: String, val currentBio: MutableLiveData<String?> = MutableLiveData<String?>().also { it.value = previousBio }, @StringRes val title: Int = R.string.GUIDE_DETAIL_BIO_EDIT_DIALOG_TITLE)
