/*
 * Shows the do-not-sell-my-information screen by setting its layout as the content of a
 * navigation-drawer activity.
 */
package com.pelratra.android.profile.ccpa

import android.os.Bundle
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.swoodoo.R

class DoNotSellMyInformationActivity : NavigationDrawerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.do_not_sell_my_information_activity)
    }
}
