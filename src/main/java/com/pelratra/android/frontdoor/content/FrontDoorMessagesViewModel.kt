/*
 * Builds the list section of front-door messages and tracks which of them are expanded. update()
 * reads both kinds of messages from a store looked up through Koin, appending the second kind
 * after the first, and does this work on the computation scheduler. It then posts the combined
 * list and an empty expanded set on the main scheduler. items is recomputed whenever either value
 * changes, turning each message into a FrontDoorWarningMessageItem whose click toggles its
 * position. visible follows whether the list has any entries.
 */
package com.pelratra.android.frontdoor.content

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.decoration.SpacingDecoration
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.search.frontdoor.FrontDoorMessageStore
import com.pelratra.android.search.frontdoor.model.FrontDoorDisplayMessage
import com.pelratra.android.search.frontdoor.model.FrontDoorV2DisplayMessage
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.core.Single
import kotlin.LazyThreadSafetyMode.NONE

class FrontDoorMessagesViewModel(context: Context,
                                 private val v1MessagesFunction: (FrontDoorMessageStore) -> List<FrontDoorDisplayMessage>,
                                 private val v2MessagesFunction: (FrontDoorMessageStore) -> List<FrontDoorV2DisplayMessage>) : FrontDoorSection {

    /**
     * Resolved on first access, which happens inside the supplier in update(), so on the
     * computation scheduler.
     */
    private val blockElementsRepository by lazy(NONE) { getKoin().get<FrontDoorMessageStore>() }
    private val schedulersProvider by lazy(NONE) { getKoin().get<SchedulersProvider>() }

    /**
     * Holds positions in allMessages rather than message identities. It is replaced with a new
     * set, not changed in place, so the mediator sees each change.
     */
    private val expandedMessageIndexes = MutableLiveData<Set<Int>>(emptySet())
    private val allMessages = MutableLiveData<List<Any>>(emptyList())

    /**
     * Each source passes its own new value and reads the other's current value, which may be null;
     * onItemsUpdated treats null as empty.
     */
    override val items: MediatorLiveData<List<ListItem>> = MediatorLiveData<List<ListItem>>().apply {
        addSource(allMessages) { onItemsUpdated(expandedMessageIndexes.value, it) }
        addSource(expandedMessageIndexes) { onItemsUpdated(it, allMessages.value) }
    }

    override val decorations: List<SpacingDecoration> = listOf(
        SpacingDecoration(paddingTop = context.resources.getDimensionPixelSize(R.dimen.gap_xx_small),
            paddingBottom = context.resources.getDimensionPixelSize(R.dimen.gap_large))
    )

    override val visible: LiveData<Boolean> = allMessages.map { it.isNotEmpty() }

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.front_door_display_message_list, 101)

    init {
        update()
    }

    /**
     * Works on a copy of the set. For example, {0, 2} with index 2 gives {0}, and with index 1
     * gives {0, 1, 2}.
     */
    fun onExpandClicked(index: Int) {
        val selectedItems = HashSet(expandedMessageIndexes.value ?: emptySet())
        if (selectedItems.contains(index)) {
            selectedItems.remove(index)
        } else {
            selectedItems.add(index)
        }

        expandedMessageIndexes.value = selectedItems
    }

    /**
     * An item of neither message type still yields a row, with all four fields null.
     */
    private fun onItemsUpdated(expandedMessageIndexes: Set<Int>?, allMessages: List<Any>?) {
        val selectedItems = expandedMessageIndexes ?: emptySet()
        items.value = (allMessages ?: emptyList()).mapIndexed { index, item ->
            var header: String? = null
            var text: String? = null
            var linkText: String? = null
            var linkUrl: String? = null

            when (item) {
                is FrontDoorDisplayMessage -> {
                    header = item.header
                    text = item.text
                    linkText = item.linkText
                    linkUrl = item.linkUrl
                }
                is FrontDoorV2DisplayMessage -> {
                    header = item.header
                    text = item.text
                    linkText = item.linkText
                    linkUrl = item.linkUrl
                }
            }

            // The listener captures this row's position, so a click toggles that index and
            // triggers a rebuild.
            return@mapIndexed FrontDoorWarningMessageItem(header, text, linkText, linkUrl, selectedItems.contains(index),
                View.OnClickListener { onExpandClicked(index) })
        }
    }

    override fun update() {
        Single.fromSupplier {
            val allMessages = mutableListOf<Any>()
            allMessages.addAll(v1MessagesFunction(blockElementsRepository))
            allMessages.addAll(v2MessagesFunction(blockElementsRepository))

            // Expansion is reset on every reload because the stored positions would point at
            // different messages in the new list.
            val expandedIndexes = emptySet<Int>()
            return@fromSupplier Pair(allMessages, expandedIndexes)
        }.subscribeOn(schedulersProvider.computation())
            .observeOn(schedulersProvider.main())
            .subscribe({
                // allMessages is set first, so rows are built once with the old expanded set and
                // again once the empty set arrives.
                allMessages.value = it.first
                expandedMessageIndexes.value = it.second
            }, RxUtils.rx3LogExceptions())
    }
}
