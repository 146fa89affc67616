/*
 * Hosts the real-name editing screen. It inflates its layout and places ChangeRealNameFragment in
 * the fragment container; the two extra keys name the returned names.
 */
package com.pelratra.android.preferences.realname

import android.os.Bundle
import androidx.fragment.app.commitNow
import com.pelratra.android.account.AccountActivity
import com.pelratra.android.swoodoo.R

class ChangeRealNameActivity : AccountActivity() {

    companion object {
        const val EXTRA_FIRST_NAME = "ChangeRealNameActivity.EXTRA_FIRST_NAME"
        const val EXTRA_LAST_NAME = "ChangeRealNameActivity.EXTRA_LAST_NAME"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.change_name_activity)
        // After recreation the fragment manager restores the existing fragment, so replacing it
        // would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager.commitNow {
                replace(R.id.fragment, ChangeRealNameFragment())
            }
        }
    }
}
