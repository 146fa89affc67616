/*
 * Builds the list of items for a collapsible FAQ card, where at most one question is expanded at a
 * time. A change to either the FAQ items or the expanded question starts a rebuild. The rebuild
 * runs anyItemGenerator for each FAQ on the computation scheduler and posts the result on the main
 * scheduler into recyclerViewItems, from which visible is derived. Tapping a question toggles the
 * expanded state. Tapping a link either runs a known link action or opens a URL.
 */
package com.pelratra.android.streamingsearch.params.frontdoorcards

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.util.UrlUtil
import com.pelratra.android.explore.ExploreMapActivity
import com.pelratra.android.search.frontdoor.model.FrontDoorFaqItem
import com.pelratra.android.search.frontdoor.model.FrontDoorLinkAction
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer

abstract class ExpandableFaqViewModel(
    private val anyItemGenerator: (ExpandableFaqViewModel, FrontDoorFaqItem, Boolean) -> List<ListItem>,
    initialTitle: String = "",
    initialFaqItems: List<FrontDoorFaqItem> = emptyList()
): org.koin.core.component.KoinComponent {

    /**
     * Resolved from Koin on first use; the lazy delegate uses no synchronization.
     */
    protected val schedulersProvider: app.rx.SchedulersProvider by lazy(LazyThreadSafetyMode.NONE) { getKoin().get() }

    val title: LiveData<String> = MutableLiveData(initialTitle)

    protected val faqItems = MutableLiveData(initialFaqItems)

    /**
     * Retains the question text of the expanded FAQ item, and collapses all others.
     *
     * It changes through [onQuestionClicked], when the user taps on a question.
     */
    private val expandedFaq = MutableLiveData<String?>()

    /**
     * Counts list rebuilds so only the most recently started one is posted.
     */
    private var rebuildGeneration = 0

    /**
     * List of generic items containing all view items to display.
     */
    val recyclerViewItems: LiveData<List<ListItem>> = MediatorLiveData<List<ListItem>>().apply {
        // Each source passes only its own new value. The other argument falls back to its default,
        // the current value of the other LiveData, so every rebuild sees both inputs.
        addSource(faqItems, Observer<List<FrontDoorFaqItem>> {
            onRecyclerViewItemsUpdated(faqs = it)
        })
        addSource(expandedFaq, Observer<String?> {
            onRecyclerViewItemsUpdated(expandedQuestion = it)
        })
    } as LiveData<List<ListItem>>

    /**
     * Whether the FAQ items should be visible at all.
     *
     * True if there is any item to display, false otherwise.
     */
    val visible: LiveData<Boolean> = recyclerViewItems.map {
        // An empty list, including when faqItems holds null or no items, makes visible false.
        it.isNotEmpty()
    }

    fun onLinkClicked(
        view: View,
        linkUrl: String?,
        linkAction: FrontDoorLinkAction?
    ) {
        // linkAction takes precedence, so linkUrl is ignored when both are set. When neither is
        // set, nothing happens.
        if(linkAction != null) {
            executeLinkAction(view, linkAction)
        } else if(linkUrl != null) {
            followLink(view, linkUrl)
        }
    }

    private fun executeLinkAction(view: View, linkAction: FrontDoorLinkAction) {
        // Only EXPLORE is acted on; every other action does nothing.
        when(linkAction) {
            FrontDoorLinkAction.EXPLORE -> ExploreMapActivity.launch(view.context)
            else -> {}
        }
    }

    private fun followLink(view: View, linkUrl: String) {
        // The PendingAction given to UrlUtil.openUrl shows a no-browser snackbar anchored to the
        // tapped view.
        UrlUtil.openUrl(
            linkUrl,
            view.context,
            PendingAction {
                Snackbar.make(
                    view,
                    R.string.TRIPS_NOTES_NO_BROWSER_AVAILABLE,
                    Snackbar.LENGTH_LONG
                ).show()
            }
        )
    }

    fun onQuestionClicked(question: String?) {
        // Tapping the expanded question collapses it, and tapping another question expands that
        // one instead. For example, with value "A", clicking "A" gives null and clicking "B" gives
        // "B".
        expandedFaq.value = if (expandedFaq.value == question) null else question
    }

    private fun onRecyclerViewItemsUpdated(faqs: List<FrontDoorFaqItem>? = faqItems.value,
                                           expandedQuestion: String? = expandedFaq.value) {
        // Each rebuild takes a new generation number. The result is posted only if no later
        // rebuild has started in the meantime, so if rebuild 1 finishes after rebuild 2, list 1 is
        // discarded.
        val generation = ++rebuildGeneration
        Single.fromSupplier {
            val items = ArrayList<ListItem>()
            (faqs ?: emptyList()).forEach {
                // A FAQ is expanded only when its question equals expandedQuestion; every other
                // FAQ is generated collapsed.
                val isExpanded = it.question == expandedQuestion
                items.addAll(anyItemGenerator(this, it, isExpanded))
            }
            items
        }.subscribeOn(schedulersProvider.computation())
            .observeOn(schedulersProvider.main())
            .subscribe(
                Consumer<ArrayList<ListItem>> { list ->
                    if (generation == rebuildGeneration) {
                        (recyclerViewItems as MutableLiveData<List<ListItem>>).value = list
                    }
                },
                RxUtils.rx3LogExceptions()
            )
    }


}
