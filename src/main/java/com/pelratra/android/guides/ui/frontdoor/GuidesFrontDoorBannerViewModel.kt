/*
 * Supplies a dismissible banner list item bound to guide_message_banner, with visibility flags for
 * its message and its image. The FlavorChecker is injected lazily, but imageIsVisible reads it
 * during construction, so Koin must already be started when the banner is created. The close
 * button forwards to the callback supplied by the owner.
 */
package com.pelratra.android.guides.ui.frontdoor

import androidx.annotation.DrawableRes
import com.pelratra.android.FlavorChecker
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.guides.BR
import com.pelratra.android.guides.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Banner UI binding
 */
data class GuidesFrontDoorBannerViewModel(
        val message: String?,
        val description: String?,
        @DrawableRes val imageResId: Int,
        private val closeBannerCallback: () -> Unit) : ListItem, KoinComponent {

    private val buildConfigHelper: FlavorChecker by inject()

    /**
     * Both null and "" hide the message.
     */
    val messageIsVisible = !message.isNullOrEmpty()
    /**
     * The image is hidden when either flavor check is true.
     */
    val imageIsVisible = !buildConfigHelper.isMomondo && !buildConfigHelper.isHotelscombined

    override fun getBindingGenerator() = BindingGenerator(R.layout.guide_message_banner, BR.viewModel)

    fun onCloseButtonClicked() {
        closeBannerCallback.invoke()
    }
}
