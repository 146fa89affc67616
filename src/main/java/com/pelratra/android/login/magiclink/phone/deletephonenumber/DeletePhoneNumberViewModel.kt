/*
 * Supplies the text and visibility of the phone-deletion sheet and turns its two button presses
 * into commands that DeletePhoneNumberBottomSheet observes.
 */
package com.pelratra.android.login.magiclink.phone.deletephonenumber

import android.app.Application
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.swoodoo.R

class DeletePhoneNumberViewModel(app: Application, appConfig: AppConfig, phoneNumber: String) : BaseViewModel(app) {

    /**
     * The phone number passed in by the sheet is formatted into the first label's string resource.
     */
    val label1Text = getString(R.string.DELETE_PHONE_NUMBER_LABEL_1, phoneNumber)
    val label2Text = ViewUtils.makeDelimitedSubstringBoldWithColor(context, getString(R.string.DELETE_PHONE_NUMBER_LABEL_2), R.color.elevation_app_content)
    val label3Text = ViewUtils.makeDelimitedSubstringBoldWithColor(context, getString(R.string.DELETE_PHONE_NUMBER_LABEL_3), R.color.elevation_app_content)
    /**
     * Both extra labels depend on the same feature flag, so they are shown or hidden together.
     */
    val label2Visible = appConfig.Feature_Cash_Back()
    val label3Visible = appConfig.Feature_Cash_Back()

    val closeDialogCommand = SingleLiveEvent<Unit>()
    val deletePhoneNumberCommand = SingleLiveEvent<Unit>()

    fun onDeclineClicked() {
        closeDialogCommand.call()
    }

    /**
     * Only signals the sheet; the deletion itself is left to the host activity's
     * onPhoneDeletionRequested.
     */
    fun onConfirmClicked() {
        deletePhoneNumberCommand.call()
    }
}
