/*
 * A navigation drawer activity whose content is the debug_vestigo_activity layout, which is set
 * after the base onCreate.
 */
package com.pelratra.android.setting.vestigo

import android.os.Bundle
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.swoodoo.R

class VestigoDebugActivity : NavigationDrawerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.debug_vestigo_activity)
    }
}
