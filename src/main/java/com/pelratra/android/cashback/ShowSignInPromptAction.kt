/*
 * A stateless action object that opens the sign-in prompt sheet through the activity's fragment
 * manager.
 */
package com.pelratra.android.cashback

import androidx.fragment.app.FragmentActivity

internal object ShowSignInPromptAction : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        CashbackNotLoggedInBottomSheet.show(activity, activity.supportFragmentManager)
    }
}
