package com.pelratra.android.setting.cookies.v2.dialog

import com.pelratra.android.setting.cookies.v2.CookieCallbackViewModel

/**
 * This view model handles callbacks and/or communication from fragments to activity.
 *
 */
class CookieManagementSharedViewModel: CookieCallbackViewModel()
