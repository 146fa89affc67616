/*
 * Holds the fixed title, subtitle, button text and cards of a cashback onboarding dialog. It turns
 * close and continue clicks into one-shot events that the hosting sheet observes.
 */
package com.pelratra.android.cashback

import android.app.Application
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.livedata.SingleLiveEvent

class CashbackOnboardingDialogViewModel(
    app: Application,
    val title: String,
    val subtitle: String,
    val buttonText: String,
    val items: List<CashbackOnboardingCardViewModel>,
) : BaseViewModel(app) {
    val continueCommand: SingleLiveEvent<Unit> = SingleLiveEvent()
    val closeDialogCommand: SingleLiveEvent<Unit> = SingleLiveEvent()
    /**
     * Dots show only with two or more cards; a single card gives false.
     */
    val dotsVisible: Boolean = items.size > 1

    fun onCloseClicked() {
        closeDialogCommand.call()
    }

    fun onContinueClicked() {
        continueCommand.call()
    }
}
