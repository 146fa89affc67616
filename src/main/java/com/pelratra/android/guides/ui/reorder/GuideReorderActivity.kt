/*
 * Hosts the guide reorder screen in the navigation drawer shell and builds the Intent that
 * launches it. The guide key in that Intent is read back by GuideReorderPagerFragment from the
 * activity's intent.
 */
package com.pelratra.android.guides.ui.reorder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.guides.R

class GuideReorderActivity : NavigationDrawerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.guide_reorder_activity)
    }

    companion object {

        const val EXTRA_GUIDE_KEY = "com.pelratra.android.guides.ui.reorder.GuideReorderActivity.EXTRA_GUIDE_KEY"

        /**
         * The key is stored under EXTRA_GUIDE_KEY. GuideReorderPagerFragment reads it with
         * non-null assertions, so a launch that bypasses this method and omits the extra throws
         * there.
         */
        fun createIntent(context: Context, guideKey : String): Intent {
            val intent = Intent(context, GuideReorderActivity::class.java)
            intent.putExtra(EXTRA_GUIDE_KEY, guideKey)
            return intent

        }
    }
}
