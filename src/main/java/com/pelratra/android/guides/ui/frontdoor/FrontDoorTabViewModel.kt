/*
 * Holds the bindable state of one front-door tab: the fixed texts and image chosen by
 * FrontDoorTab, plus a list adapter for its carousels. Its update method chooses between showing
 * the carousel list and showing onboarding. It then notifies data binding of both flags so the
 * layout switches them together.
 */
package com.pelratra.android.guides.ui.frontdoor

import com.pelratra.android.FlavorChecker
import com.pelratra.android.appbase.ui.TabViewModel
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.guides.GuidesBindingIds
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FrontDoorTabViewModel(
    override val title: String,
    override val tabViewId: Int,
    val message: String?,
    val description: String,
    val imageResId: Int,
    val showCreateGuideButton: Boolean,
    val tabName: String,
    private val createGuideCallback: SingleLiveEvent<Any>?
) : TabViewModel(), KoinComponent {

    private val buildConfigHelper: FlavorChecker by inject()

    var listIsVisible: Boolean = false
    var onboardingIsVisible: Boolean = false

    val messageIsVisible = message != null
    /**
     * Read from the injected FlavorChecker at construction, so the image is hidden whenever
     * isHotelscombined is true.
     */
    val imageIsVisible: Boolean = !buildConfigHelper.isHotelscombined

    val guidesAdapter: ItemAdapter<ListItem> = ItemAdapter(
        ArrayList(),
        diffCallback = { oldItems, newItems ->
            GuidesDiffCallback(oldItems, newItems)
        }
    )

    /**
     * Does nothing and returns null when no callback was given, as for the Discover tab.
     */
    fun onCreateGuideClick() = createGuideCallback?.call()

    fun update(carousels: List<ListItem>?) {
        // A list holding only the banner counts as empty: for example, [banner] shows onboarding,
        // while [banner, carousel] shows the list. On the onboarding path the adapter keeps
        // whatever items it had before.
        if (carousels.isNullOrEmpty() || (carousels.size == 1 && carousels[0] is GuidesFrontDoorBannerViewModel)) {
            listIsVisible = false
            onboardingIsVisible = true
        } else {
            listIsVisible = true
            onboardingIsVisible = false
            guidesAdapter.updateItems(carousels)
        }
        notifyPropertyChanged(GuidesBindingIds.listIsVisible)
        notifyPropertyChanged(GuidesBindingIds.onboardingIsVisible)
    }
}
