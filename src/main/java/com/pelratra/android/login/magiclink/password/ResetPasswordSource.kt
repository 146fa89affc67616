/*
 * Names where a reset was started and maps each origin to the confirmation button's label.
 */
package com.pelratra.android.login.magiclink.password

import androidx.annotation.StringRes
import com.pelratra.android.swoodoo.R

enum class ResetPasswordSource(@StringRes val doneButtonResId: Int) {
    LOGIN(R.string.LOGIN_RESET_PASSWORD_CONFIRMATION_CLOSE_BUTTON),
    ACCOUNT(R.string.LABEL_DONE)
}
