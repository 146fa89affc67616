/*
 * Concrete, member-less subclass giving the debug screens a distinct callback view model type.
 */
package com.pelratra.android.setting.cookies.v2.debug

import com.pelratra.android.setting.cookies.v2.CookieCallbackViewModel

@Suppress("unused")
class DebugCookieCallbackViewModel : CookieCallbackViewModel()
