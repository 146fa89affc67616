/*
 * Holds the dialog's text and whether OK is allowed: content starts as previousContent, and
 * positiveButtonStatus maps each content value through AllowEmptySubmitPredicate.
 */
package com.pelratra.android.common.uicomponents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

data class EditTextDialogModel(
        val previousContent: String = "",
        val hint: String = "",
        val allowEmptySubmit: Boolean,
        val content: MutableLiveData<String> = MutableLiveData<String>().apply { value = previousContent },
        val positiveButtonStatus: LiveData<Boolean> = content.map(AllowEmptySubmitPredicate(allowEmptySubmit)::apply))
