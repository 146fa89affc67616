/*
 * Builds a front-door section that shows banner rows for display messages taken from the injected
 * FrontDoorMessageStore by a caller-supplied selector. update() stores the selected list in
 * allMessages, and a MediatorLiveData source turns that list into MessageBannerViewModel rows
 * sized to the screen width. visible is derived from the same list, so an empty selection hides
 * the section. update() runs once during construction.
 */
package com.pelratra.android.frontdoor.content

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.decoration.SpacingDecoration
import com.pelratra.android.search.frontdoor.FrontDoorMessageStore
import com.pelratra.android.search.frontdoor.model.FrontDoorV2DisplayMessage
import com.pelratra.android.swoodoo.R
import org.koin.core.component.inject

class FrontDoorBannerViewModel(
    context: Context,
    private val bannersFunction: (FrontDoorMessageStore) -> List<FrontDoorV2DisplayMessage>
) : FrontDoorSection {

    private val blockElementsRepository by inject<FrontDoorMessageStore>()

    private val allMessages = MutableLiveData(emptyList<FrontDoorV2DisplayMessage>())

    /**
     * items changes only through the allMessages source added in init.
     */
    override val items = MediatorLiveData<List<ListItem>>()

    override val decorations = listOf(
        SpacingDecoration(
            paddingTop = context.resources.getDimensionPixelSize(R.dimen.gap_xx_small),
            paddingBottom = context.resources.getDimensionPixelSize(R.dimen.gap_large),
            lastItemPaddingBottom = 0
        )
    )

    override val visible: LiveData<Boolean> = allMessages.map { it.isNotEmpty() }

    /**
     * Each banner reads this pixel width when it builds its resized image URL.
     */
    private val screenWidth = context.resources.displayMetrics.widthPixels

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.front_door_display_message_list, 101)

    init {
        // A MediatorLiveData observes its sources only while it has active observers, so the rows
        // are rebuilt from the latest list once observation starts and again on each later change.
        items.addSource(allMessages) { onItemsUpdated(it) }
        update()
    }

    private fun onItemsUpdated(allMessages: List<FrontDoorV2DisplayMessage>?) {
        this.items.value = allMessages
                .orEmpty()
                .map { MessageBannerViewModel(it, screenWidth) }
    }

    override fun update() {
        // The store is read synchronously, and assigning LiveData.value is allowed only on the
        // main thread, so update() must be called there.
        allMessages.value = bannersFunction.invoke(blockElementsRepository)
    }
}
