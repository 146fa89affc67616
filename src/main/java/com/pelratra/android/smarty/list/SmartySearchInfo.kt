/*
 * Holds the result kind flag and the observable query text, which starts empty.
 */
package com.pelratra.android.smarty.list

import androidx.lifecycle.MutableLiveData

class SmartySearchInfo(val isFlightKind: Boolean) {
    var inputText: MutableLiveData<String> = MutableLiveData("")
}
