/*
 * Three phone-number screen modes, each bundling string resource ids for screen title, field label
 * and completion button.
 */
package com.pelratra.android.login.magiclink.phone

import androidx.annotation.StringRes
import com.pelratra.android.swoodoo.R

enum class AccountPhoneNumberEditType(@StringRes val title: Int, @StringRes val label: Int, @StringRes val completeButtonLabel: Int) {

    CREATE(R.string.ACCOUNT_ADD_PHONE_NUMBER_TITLE, R.string.ACCOUNT_ADD_PHONE_NUMBER_LABEL, R.string.ACCOUNT_SAVE_PHONE_NUMBER_BUTTON),
    /**
     * EDIT differs from CREATE only in its title; the label and the button text are shared.
     */
    EDIT(R.string.ACCOUNT_CHANGE_PHONE_NUMBER_TITLE, R.string.ACCOUNT_ADD_PHONE_NUMBER_LABEL, R.string.ACCOUNT_SAVE_PHONE_NUMBER_BUTTON),
    CASHBACK(R.string.ENTER_PHONE_NUMBER_TITLE, R.string.ENTER_PHONE_NUMBER_EXPLANATION, R.string.LABEL_DONE)
}
