/*
 * Onboarding sheet for users who are not logged in. The companion show builds the shared argument
 * bundle with three cards and the not-logged-in action label, then shows the sheet. Tapping
 * continue opens the login or signup screen with the cashback variant and closes the sheet.
 */
package com.pelratra.android.cashback

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.login.LoginSignupVariant
import com.pelratra.android.swoodoo.R

class CashbackNotLoggedInBottomSheet : CashbackOnboardingBottomSheet() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed on the view lifecycle, so the handler stops once the view is destroyed. Each
        // continue event opens login and then dismisses. Allowing state loss means a dismiss after
        // the state is saved does not throw.
        viewModel.continueCommand.observe(viewLifecycleOwner) {
            LoginSignupActivity.showLoginSignup(activity, LoginSignupVariant.CASHBACK)
            dismissAllowingStateLoss()
        }
    }


    companion object {
        const val TAG    = "CashbackNotLoggedInOnboardingBottomSheet.TAG"

        @JvmStatic
        fun show(context: Context, fragmentManager: FragmentManager) {

            CashbackNotLoggedInBottomSheet().apply {
                // Title and subtitle reuse the not-opted-in strings. The second card's text comes
                // from StringUtils.replaceArgumentWithDrawable with the inline coin drawable.
                arguments = CashbackOnboardingBottomSheet.Companion.run {
                    createBundle(
                        context.getString(R.string.CASHBACK_ONBOARDING_TITLE_NOT_OPTED_IN),
                        context.getString(R.string.CASHBACK_ONBOARDING_SUBTITLE_NOT_OPTED_IN),
                        context.getString(R.string.CASHBACK_ONBOARDING_ACTION_NOT_LOGGED_IN),
                        listOf(
                            CashbackOnboardingCardViewModel(R.drawable.img_cashback_onboarding, context.getString(R.string.CASHBACK_ONBOARDING_STAYS_EARN_POINTS)),
                            CashbackOnboardingCardViewModel(R.drawable.img_cashback_onboarding, StringUtils.replaceArgumentWithDrawable(context, R.string.CASHBACK_ONBOARDING_STAYS_LOOK_FOR_SYMBOL, R.drawable.ic_cash_back_inline_coin)),
                            CashbackOnboardingCardViewModel(R.drawable.img_cashback_onboarding, context.getString(R.string.CASHBACK_ONBOARDING_STAYS_REDEEM))
                        )

                    )
                }
            }.show(fragmentManager, CashbackNotOptedInBottomSheet.TAG)
        }
    }
}
