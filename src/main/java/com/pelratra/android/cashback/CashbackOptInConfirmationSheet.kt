/*
 * A bottom sheet confirming a successful cashback opt-in, built by show from localized texts and
 * one image card. The RP flag is stored in the fragment arguments, so it survives recreation. On
 * continue, non-RP users are sent to hotel search before the sheet closes.
 */
package com.pelratra.android.cashback

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.frontdoor.searchforms.hotel.HotelSearchFormActivity
import com.pelratra.android.swoodoo.R

class CashbackOptInConfirmationSheet : CashbackOnboardingBottomSheet() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // RP users only dismiss the sheet, while others first open the hotel search form.
        viewModel.continueCommand.observe(viewLifecycleOwner) {
            if (!requireArguments().getBoolean(KEY_IS_RP)) {
                startActivity(HotelSearchFormActivity.createIntentForFrontDoor(requireContext()))
            }
            // Allowing state loss avoids an exception if the host state is already saved when
            // continue fires.
            dismissAllowingStateLoss()
        }
    }

    companion object {
        const val TAG = "CashbackOptInConfirmationOnboardingBottomSheet.TAG"
        private const val KEY_IS_RP = "CashbackOptInConfirmationOnboardingBottomSheet.KEY_IS_RP"

        @JvmStatic
        fun show(context: Context, fragmentManager: FragmentManager, isRP: Boolean) {
            val sheet = CashbackOptInConfirmationSheet()

            val title = context.getString(R.string.CASHBACK_ONBOARDING_TITLE_OPTED_IN)
            val subtitle = context.getString(R.string.CASHBACK_ONBOARDING_SUBTITLE_OPTIN_CONFIRMATION)
            // RP mode uses a plain Done label, while others get the stays-specific action text.
            val buttonText =
                if (isRP) context.getString(R.string.LABEL_DONE) else context.getString(R.string.CASHBACK_ONBOARDING_STAYS_ACTION_OPTED_IN)
            // The card text has an inline coin drawable substituted into the string's argument.
            val cardText =
                StringUtils.replaceArgumentWithDrawable(context, R.string.CASHBACK_ONBOARDING_STAYS_GET_MORE, R.drawable.ic_cash_back_inline_coin)
            val cards = listOf(
                CashbackOnboardingCardViewModel(
                    imageResId = R.drawable.img_cashback_optin_confirmation,
                    description = cardText,
                )
            )
            // The base class bundle carries the shared texts and cards, and the RP flag is added
            // on top.
            val factoryArguments = CashbackOnboardingBottomSheet.createBundle(title, subtitle, buttonText, cards)
            factoryArguments.putBoolean(KEY_IS_RP, isRP)
            sheet.arguments = factoryArguments
            sheet.show(fragmentManager, TAG)
        }
    }
}
