/*
 * Shows the front door media carousels that the constructor's selector function picks from the
 * injected FrontDoorMessageStore. update() runs the selector, maps each carousel with toUIModel
 * and publishes the result to items, and visibility follows items. Clicks on units or all-items
 * links post their URL to clickEvent for an observer to handle. Context and store come from Koin.
 */
package com.pelratra.android.frontdoor.carousel2

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.decoration.SpacingDecoration
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.frontdoor.carousel.model.toUIModel
import com.pelratra.android.search.frontdoor.FrontDoorMessageStore
import com.pelratra.android.search.frontdoor.model.FrontDoorCarouselModel
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MediaCarouselViewModel(private val carouselFunction: (FrontDoorMessageStore) -> List<FrontDoorCarouselModel>) :
    ListItem, KoinComponent {

    private val appContext: Context by inject()
    private val repository: FrontDoorMessageStore by inject()

    val clickEvent = SingleLiveEvent<String>()
    val items = MutableLiveData<List<ListItem>>(emptyList())
    /**
     * Starts false because items starts empty, and turns true only once update publishes at least
     * one carousel.
     */
    val visibility: LiveData<Boolean> = items.map { !it.isNullOrEmpty() }
    /**
     * Built at construction, so the injected context is resolved as soon as the object is created.
     */
    val itemDecorations: List<RecyclerView.ItemDecoration> = listOf(
            SpacingDecoration(paddingTop = appContext.resources.getDimensionPixelSize(R.dimen.gap_xxx_large))
    )

    // the second argument is the binding variable id
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.front_door_media_carousel_list, 101)

    fun update() {
        // Setting value must happen on the main thread. Each call replaces the whole list.
        items.value = carouselFunction(repository)
                .map { it.toUIModel(appContext) { url -> clickEvent.value = url } }
    }

}
