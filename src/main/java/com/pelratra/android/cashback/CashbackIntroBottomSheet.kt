/*
 * Shows a one-card cashback intro sheet. show() builds the title, subtitle, button label and a
 * single card from string resources, packs them into the fragment arguments with createBundle, and
 * displays the sheet. Once the view exists, each continueCommand emission from the view model
 * closes the sheet.
 */
package com.pelratra.android.cashback

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.swoodoo.R

class CashbackIntroBottomSheet : CashbackOnboardingBottomSheet() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to viewLifecycleOwner, so it stops receiving emissions once this
        // fragment's view is destroyed.
        viewModel.continueCommand.observe(viewLifecycleOwner) {
            // dismissAllowingStateLoss still closes the sheet if the command arrives after the
            // host has saved its state, rather than throwing.
            dismissAllowingStateLoss()
        }
    }

    companion object {
        const val TAG = "CashbackOptedInOnboardingBottomSheet.TAG"
        @JvmStatic
        fun show(context: Context, fragmentManager: FragmentManager) {
            val onboardingDialogFragment = CashbackIntroBottomSheet()
            val title = context.getString(R.string.FEATURE_INTRODUCTION_NEW_TITLE)
            val subtitle = context.getString(R.string.CASHBACK_ONBOARDING_STAYS_SUBTITLE_OPTED_IN)
            val actionLabel = context.getString(R.string.LABEL_DONE)

            // The hint string's argument is replaced by the inline coin drawable, so the card text
            // shows the coin icon within it.
            val cardEarn = StringUtils.replaceArgumentWithDrawable(context, R.string.CASHBACK_ONBOARDING_STAYS_HINT, R.drawable.ic_cash_back_inline_coin)

            val cards: List<CashbackOnboardingCardViewModel> = listOf(
                CashbackOnboardingCardViewModel(
                    R.drawable.img_cashback_onboarding,
                    cardEarn
                )
            )
            onboardingDialogFragment.arguments = createBundle(title, subtitle, actionLabel, cards)
            onboardingDialogFragment.show(fragmentManager, TAG)
        }
    }


}
