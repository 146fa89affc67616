/*
 * Hosts the real-name edit fragment and declares the extra keys under which the fragment returns
 * the new first and last name to the caller.
 */
package com.pelratra.android.profile.account.realname

import android.os.Bundle
import com.pelratra.android.account.AccountBaseView
import com.pelratra.android.swoodoo.R

class ChangeRealNameActivity : AccountBaseView() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.change_name_activity)

        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the existing one, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().run {
                replace(R.id.fragment, ChangeRealNameFragment())
                commit()
            }
        }
    }

    companion object {
        const val EXTRA_FIRST_NAME = "ChangeRealNameActivity.EXTRA_FIRST_NAME"
        const val EXTRA_LAST_NAME = "ChangeRealNameActivity.EXTRA_LAST_NAME"
    }
}
