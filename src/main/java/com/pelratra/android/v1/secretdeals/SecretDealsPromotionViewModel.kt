/*
 * Decides whether the secret-deals promotion shows and turns its button clicks into a one-shot
 * event that the view observes. Visibility is recomputed whenever either injected source emits. It
 * is true only for a user who is not signed in, when auth is not disabled and the feature flag is
 * on.
 */
package com.pelratra.android.v1.secretdeals

import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.account.CoreEventBus
import com.pelratra.android.core.account.UserTypeLiveEvent
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.settings.SessionSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SecretDealsPromotionViewModel : ViewModel(), KoinComponent {

    private val userLiveData: UserTypeLiveEvent by inject()
    private val featuresUpdateMutableLiveData: CoreEventBus by inject()
    private val sessionSettings: SessionSettings by inject()
    private val appConfig: AppConfig by inject()

    val isSecretDealsVisible: MediatorLiveData<Boolean> = MediatorLiveData()
    val createAccountButtonLiveEvent = SingleLiveEvent<Unit>()

    val onCreateClickListener = View.OnClickListener { createAccountButtonLiveEvent.call() }

    init {
        // The value each source emits is ignored, and the current state is read again in
        // updateVisibility.
        isSecretDealsVisible.addSource(userLiveData) { updateVisibility() }
        isSecretDealsVisible.addSource(featuresUpdateMutableLiveData) { updateVisibility() }
    }

    private fun updateVisibility() {
        // A missing value counts as not signed in.
        val isSignedInUser = userLiveData.value?.isSignedIn == true
        val isShowSecretDeals = !isSignedInUser && !sessionSettings.isAuthDisabled && appConfig.Feature_FD_Secret_Deals()
        // postValue delivers on the main thread later, so if several posts land before dispatch,
        // only the last one reaches observers.
        isSecretDealsVisible.postValue(isShowSecretDeals)
    }
}
