/*
 * Abstract holder for a one-shot onCookieSaved event carrying the CookieSaveEvent of a save.
 */
package com.pelratra.android.setting.cookies.v2

import androidx.lifecycle.ViewModel
import com.pelratra.android.core.livedata.SingleLiveEvent

@Suppress("unused")
abstract class CookieCallbackViewModel : ViewModel() {

    val onCookieSaved: SingleLiveEvent<CookieSaveEvent> = SingleLiveEvent()

}
