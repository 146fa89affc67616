/*
 * Callback view model type shared by the cookie list fragment and the add/edit dialog.
 */
package com.pelratra.android.setting.cookies.v2.list

import com.pelratra.android.setting.cookies.v2.CookieCallbackViewModel

class MetaDebugCookieCallbackViewModel : CookieCallbackViewModel()
