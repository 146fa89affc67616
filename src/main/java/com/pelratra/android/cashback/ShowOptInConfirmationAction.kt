/*
 * A reusable activity action that opens the not-opted-in sheet and forwards its boolean flag to
 * that sheet.
 */
package com.pelratra.android.cashback

import androidx.fragment.app.FragmentActivity

internal class ShowOptInConfirmationAction(private val optedIn: Boolean) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        CashbackNotOptedInBottomSheet.show(activity, activity.supportFragmentManager, optedIn)
    }
}
