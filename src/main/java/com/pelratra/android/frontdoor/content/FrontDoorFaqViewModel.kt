/*
 * Supplies the expandable FAQ section of the front door. It reads a title and FAQ entries from the
 * injected FrontDoorMessageStore through caller-supplied selectors and publishes them on the
 * superclass's title and faqItems LiveData. The superclass gets generateFaqItemViewModel as its
 * row factory, which turns an entry and its expanded state into rows.
 */
package com.pelratra.android.frontdoor.content

import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.search.frontdoor.FrontDoorMessageStore
import com.pelratra.android.search.frontdoor.model.FrontDoorFaqItem
import com.pelratra.android.streamingsearch.params.frontdoorcards.ExpandableFaqViewModel
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.core.Single
import org.koin.core.component.inject

class FrontDoorFaqViewModel(
    private val titleFunction: (FrontDoorMessageStore) -> String?,
    private val faqItemsFunction: (FrontDoorMessageStore) -> List<FrontDoorFaqItem>
) : ExpandableFaqViewModel(
    { faqViewModel, faqItem, isExpanded -> generateFaqItemViewModel(faqViewModel, faqItem, isExpanded) }
), ListItem {

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.front_door_faq, 101)

    private val repository by inject<FrontDoorMessageStore>()

    init {
        // The call has to come after the repository delegate above, because property initializers
        // and init blocks run in declaration order.
        update()
    }

    fun update() {
        Single
            .fromSupplier {
                // Both selectors run together on the io scheduler, so title and entries arrive as
                // one pair.
                titleFunction.invoke(repository) to faqItemsFunction.invoke(repository)
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({
                (title as MutableLiveData<String>).value = it.first
                // Both values are set on the main scheduler. On an error, RxUtils.rx3LogExceptions
                // gets it and both values stay unchanged.
                faqItems.value = it.second
            }, RxUtils.rx3LogExceptions())
    }

    companion object {

        // Question row first; when expanded, followed by the answers and an optional link row
        private fun generateFaqItemViewModel(
            faqViewModel: ExpandableFaqViewModel,
            faqItem: FrontDoorFaqItem,
            isExpanded: Boolean
        ): List<ListItem> {
            return mutableListOf<ListItem>().apply {
                add(FaqQuestionViewModel(faqViewModel, faqItem, isExpanded))
                if (isExpanded) {
                    // A null answer list adds no answer rows.
                    faqItem.answer.orEmpty().map { FaqAnswerViewModel(it) }.let { addAll(it) }
                    faqItem.linkText?.let {
                        // A link row needs non-blank linkText and also a non-blank linkUrl or a
                        // non-null linkAction. For example, linkText "More" with linkUrl " " and
                        // no action adds no row.
                        if (it.isNotBlank() && (faqItem.linkUrl?.isNotBlank() == true || faqItem.linkAction != null)) {
                            add(FaqLinkViewModel(faqViewModel, faqItem))
                        }
                    }
                }
            }
        }
    }
}
