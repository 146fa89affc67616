/*
 * Shows the opted-in cashback onboarding sheet with three cards: an earn text, a get-more text
 * with the inline coin drawable, and a redeem text. show() resolves the strings, bundles them with
 * createBundle as fragment arguments and shows the sheet under TAG. When the view model fires
 * continueCommand, the sheet opens the hotel search form and then dismisses itself.
 */
package com.pelratra.android.cashback

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.frontdoor.searchforms.hotel.HotelSearchFormActivity
import com.pelratra.android.swoodoo.R

class CashbackOptedInOnboardingBottomSheet : CashbackOnboardingBottomSheet() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.continueCommand.observe(viewLifecycleOwner) {
            // The context is taken inside the observer, which runs only while the fragment's view
            // is alive.
            val context = requireContext()
            startActivity(HotelSearchFormActivity.createIntentForFrontDoor(context))
            // Dismissal comes after startActivity, so the sheet still has its context when the
            // search form is launched.
            dismissAllowingStateLoss()
        }
    }

    companion object {
        const val TAG = "CashbackOptedInOnboardingBottomSheet.TAG"
        @JvmStatic
        fun show(context: Context, fragmentManager: FragmentManager) {
            val onboardingDialogFragment = CashbackOptedInOnboardingBottomSheet()
            val title = context.getString(R.string.CASHBACK_ONBOARDING_TITLE_OPTED_IN)
            val subtitle = context.getString(R.string.CASHBACK_ONBOARDING_SUBTITLE_OPTED_IN)
            val actionLabel = context.getString(R.string.CASHBACK_ONBOARDING_STAYS_ACTION_OPTED_IN)

            val cardEarn = context.getString(R.string.CASHBACK_ONBOARDING_STAYS_EARN_POINTS)
            val cardGetMore = StringUtils.replaceArgumentWithDrawable(context, R.string.CASHBACK_ONBOARDING_STAYS_GET_MORE, R.drawable.ic_cash_back_inline_coin)
            val cardRedeem = context.getString(R.string.CASHBACK_ONBOARDING_STAYS_REDEEM)

            // Cards are passed to createBundle in this order; all three share one illustration and
            // differ only in their text.
            val cards: List<CashbackOnboardingCardViewModel> = listOf(
                CashbackOnboardingCardViewModel(
                    R.drawable.img_cashback_onboarding,
                    cardEarn
                ),
                CashbackOnboardingCardViewModel(
                    R.drawable.img_cashback_onboarding,
                    cardGetMore
                ),
                CashbackOnboardingCardViewModel(
                    R.drawable.img_cashback_onboarding,
                    cardRedeem
                )
            )
            onboardingDialogFragment.arguments = createBundle(title, subtitle, actionLabel, cards)
            // The tag lets the fragment manager find this sheet again by TAG.
            onboardingDialogFragment.show(fragmentManager, TAG)
        }
    }
}
