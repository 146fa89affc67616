/*
 * Backs the cashback promo card in the front-door carousel with LiveData for its visibility, title
 * and subtitle string resources. It starts hidden with the not-enrolled texts until update() reads
 * the stored cashback status and the feature flag; onClick() only forwards taps to the owner's
 * callback.
 */
package com.pelratra.android.frontdoor.carousel

import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.common.AppConfig
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.swoodoo.R

class CashbackPromoViewModel(
    private val appConfig: AppConfig,
    private val userRepository: ProfileRepository,
    private val clickCallback: () -> Unit,
) : ListItem {

    val visible: MutableLiveData<Boolean> = MutableLiveData(false)
    val title: MutableLiveData<Int> = MutableLiveData(R.string.CASHBACK_PROMO_TITLE)
    val subtitle: MutableLiveData<Int> = MutableLiveData(R.string.CASHBACK_PROMO_SUBTITLE)

    // 101 is the binding variable id for this view model
    override fun getBindingGenerator(): BindingGenerator =
        BindingGenerator(R.layout.front_door_cashback_promo, 101)

    fun onClick() {
        clickCallback.invoke()
    }

    fun update() {
        val status = userRepository.cashBackStatus
        // A null status counts as not enrolled, so both texts fall back to the default promo
        // strings.
        val isEnrolled = status?.isOptedIn == true

        title.value = if (isEnrolled) {
            R.string.CASHBACK_PROMO_OPTED_IN_TITLE
        } else {
            R.string.CASHBACK_PROMO_TITLE
        }

        subtitle.value = if (isEnrolled) {
            R.string.CASHBACK_PROMO_OPTED_IN_SUBTITLE
        } else {
            R.string.CASHBACK_PROMO_SUBTITLE
        }

        // Visibility depends only on the feature flag, not on enrollment, so opted-in users still
        // see the card, with the opted-in texts.
        visible.value = appConfig.Feature_Cash_Back()
    }
}
