/*
 * Shows the cookie management layout inside a NavigationDrawerActivity, with all content coming
 * from that layout resource.
 */
package com.pelratra.android.setting.cookies.v2

import android.os.Bundle
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.swoodoo.R

class CookieManagementActivity : NavigationDrawerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_cookie_management_activity)
    }

}
