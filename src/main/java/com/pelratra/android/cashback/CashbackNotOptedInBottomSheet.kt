/*
 * Onboarding sheet for logged-in users who have not opted in to cashback. show stores the shared
 * card bundle plus whether a phone number is confirmed. On continue, the sheet either sends the
 * user to enter a phone number or tells the host activity to opt in, then dismisses itself.
 */
package com.pelratra.android.cashback

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.login.magiclink.phone.AccountPhoneNumberEditType
import com.pelratra.android.login.magiclink.phone.EnterPhoneNumberActivity
import com.pelratra.android.swoodoo.R

class CashbackNotOptedInBottomSheet : CashbackOnboardingBottomSheet() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.continueCommand.observe(viewLifecycleOwner) {
            // Read from the arguments written by show. If the key is missing, getBoolean yields
            // false, which takes the phone-entry path.
            val hasPhoneNumber = requireArguments().getBoolean(KEY_HAS_PHONE_NUMBER)
            // Without a confirmed number the user must add one first. With one, the host activity
            // must implement CashbackOptinListener or the cast throws.
            if (!hasPhoneNumber) {
                val context = requireContext()
                val intent = EnterPhoneNumberActivity.createIntent(
                    context,
                    null,
                    AccountPhoneNumberEditType.CASHBACK
                )
                val resources = resources
                // Started from the activity, not this fragment, so the result with the
                // REQUEST_ADD_PHONE_NUMBER request code goes to the activity, which outlives this
                // sheet once it is dismissed below.
                requireActivity().startActivityForResult(intent, resources.getInteger(R.integer.REQUEST_ADD_PHONE_NUMBER))
            } else {
                (activity as CashbackOptinListener).onCashbackOptinSelected()
            }
            dismissAllowingStateLoss()
        }
    }

    companion object {
        private const val KEY_HAS_PHONE_NUMBER = "CashbackNotOptedInOnboardingBottomSheet.KEY_HAS_PHONE_NUMBER"
        const val TAG = "CashbackNotOptedInOnboardingBottomSheet.TAG"

        @JvmStatic
        fun show(context: Context, fragmentManager: FragmentManager, hasConfirmedPhoneNumber: Boolean) {

            CashbackNotOptedInBottomSheet().apply {
                arguments = CashbackOnboardingBottomSheet.Companion.run {
                    createBundle(
                        context.getString(R.string.CASHBACK_ONBOARDING_TITLE_NOT_OPTED_IN),
                        context.getString(R.string.CASHBACK_ONBOARDING_SUBTITLE_NOT_OPTED_IN),
                        context.getString(R.string.CASHBACK_ONBOARDING_ACTION_NOT_OPTED_IN),
                        listOf(
                            CashbackOnboardingCardViewModel(R.drawable.img_cashback_onboarding, context.getString(R.string.CASHBACK_ONBOARDING_STAYS_EARN_POINTS)),
                            CashbackOnboardingCardViewModel(R.drawable.img_cashback_onboarding, StringUtils.replaceArgumentWithDrawable(context, R.string.CASHBACK_ONBOARDING_STAYS_LOOK_FOR_SYMBOL, R.drawable.ic_cash_back_inline_coin)),
                            CashbackOnboardingCardViewModel(R.drawable.img_cashback_onboarding, context.getString(R.string.CASHBACK_ONBOARDING_STAYS_REDEEM))
                        )
                    )
                }.apply {
                    // Added to the same bundle createBundle returned, so one arguments bundle
                    // carries both the shared keys and this flag.
                    putBoolean(KEY_HAS_PHONE_NUMBER, hasConfirmedPhoneNumber)
                }
            }.show(fragmentManager, TAG)
        }
    }
}
