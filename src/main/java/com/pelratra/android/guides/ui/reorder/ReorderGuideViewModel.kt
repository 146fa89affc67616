/*
 * Backs a screen for reordering a guide's sections and the entries within them. It keeps two lists
 * in step: a flat list of sections, and a combined list in which each section title is followed by
 * its entries. When the user drags items in either list, the other list is rebuilt by grouping the
 * combined list into a section-to-entries map. Repository calls run on the io scheduler and
 * deliver their results on main, where they drive the visibility LiveData and the UI callbacks.
 * setCallbacks must be called before loadGuide or any other action, because every result is pushed
 * through those callbacks.
 */
package com.pelratra.android.guides.ui.reorder

import android.app.Application
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.MutableLiveData
import app.rx.SchedulersProvider
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.guides.GuidesBaseViewModel
import com.pelratra.android.guides.GuidesRepository
import com.pelratra.android.guides.R
import com.pelratra.android.guides.hasEntry
import com.pelratra.android.guides.hasSection
import com.pelratra.android.guides.models.Guide
import com.pelratra.android.guides.models.GuideBookEntry
import com.pelratra.android.guides.network.request.GuideBookReorderRequest
import com.pelratra.android.guides.network.request.GuideBookReorderRequest.SectionParams
import com.pelratra.android.guides.ui.reorder.items.NoteReorderItem
import com.pelratra.android.guides.ui.reorder.items.PlaceReorderItem
import com.pelratra.android.guides.ui.reorder.items.ReorderItem
import com.pelratra.android.guides.ui.reorder.items.SectionReorderItem
import com.pelratra.android.guides.ui.reorder.items.SectionTitleItem
import com.pelratra.android.appbase.ui.binding.ListItem
import java.util.LinkedHashMap

class ReorderGuideViewModel(
    app: Application,
    repository: GuidesRepository,
    private val schedulersProvider: SchedulersProvider
) : GuidesBaseViewModel(app, repository) {

    /**
     * The callbacks are lateinit, so calling any method that uses them before setCallbacks throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var closeCallback: () -> Unit
    private lateinit var updateEntriesCallback: (List<ListItem>) -> Unit
    private lateinit var updateSectionsCallback: (List<ListItem>) -> Unit
    private lateinit var doIfOnlineCallback: (() -> Unit) -> Unit
    private lateinit var showDiscardChangesDialogCallback: () -> Unit

    /**
     * Both lists are first assigned in onGuideFetched, and reading them earlier throws. The
     * combined list is the source of truth for the request that gets sent.
     */
    private lateinit var sectionsListItemViewModels: MutableList<ListItem>
    private lateinit var sectionsWithEntriesListItemViewModels: MutableList<ListItem>

    private lateinit var guideKey: String
    /**
     * Set once the first fetch succeeds. showGuideIdReady checks it so that it does not touch the
     * lists while they are still uninitialised.
     */
    private var guideLoaded = false

    /**
     * These hold View visibility constants and a string resource id. The initial values show the
     * loading view while the first fetch runs.
     */
    var loadingIndicatorMessage = MutableLiveData<Int>(R.string.GUIDE_LOADING)
    var loadingViewVisibility = MutableLiveData<Int>(VISIBLE)
    var errorViewVisibility = MutableLiveData<Int>(GONE)
    var doneButtonVisibility = MutableLiveData<Int>(GONE)
    /**
     * Only onContentChanged sets this, and nothing here resets it. Once it is set, back presses
     * ask before discarding changes.
     */
    private var contentChanged = false

    // PUBLIC API --------------------------------------------------------------------------//

    fun setCallbacks(
        updateEntriesCallback: (List<ListItem>) -> Unit,
        updateSectionsCallback: (List<ListItem>) -> Unit,
        closeCallback: () -> Unit,
        doIfOnlineCallback: (() -> Unit) -> Unit,
        showDiscardChangesDialogCallback: () -> Unit
    ) {
        this.updateEntriesCallback = updateEntriesCallback
        this.updateSectionsCallback = updateSectionsCallback
        this.closeCallback = closeCallback
        this.doIfOnlineCallback = doIfOnlineCallback
        this.showDiscardChangesDialogCallback = showDiscardChangesDialogCallback
    }

    fun loadGuide(guideKey: String) {
        this.guideKey = guideKey
        fetchGuide()
    }

    /**
     * If the guide has not arrived yet, nothing happens here, because onGuideFetched pushes both
     * lists through showContent when the guide arrives.
     */
    fun showGuideIdReady() {
        // It's now safe to show guide content if it was already fetched.
        if (guideLoaded) {
            updateEntriesCallback.invoke(sectionsWithEntriesListItemViewModels)
            updateSectionsCallback.invoke(sectionsListItemViewModels)
        }
    }

    fun onDoneClick() {
        // The action is handed to the UI's online check, so the update runs only if that callback
        // chooses to invoke it.
        doIfOnlineCallback.invoke { updateGuide() }
    }

    fun onRetryClick() {
        doIfOnlineCallback.invoke { fetchGuide() }
    }

    fun deleteEntry(entryId: String) {
        showLoading(R.string.GUIDE_UPDATING)
        repository.deleteEntry(guideKey, entryId)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                { onGuideUpdated(it) },
                { onError(it) }
            )
    }

    /**
     * The current local order is saved first, and the section is deleted only after that request
     * succeeds, so unsaved drags survive the reload. A failure in either request reaches onError.
     */
    fun deleteSection(sectionId: String) {
        showLoading(R.string.GUIDE_UPDATING)
        repository.updateEntriesOrder(guideKey, createGuideBookReorderRequest())
            .flatMap { repository.deleteSection(guideKey, sectionId) }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                { onGuideUpdated(it) },
                { onError(it) }
            )
    }

    /**
     * The map must be built before the combined list is cleared, since it is read from that list.
     * For example, sections [B, A] with combined [A, e1, B, e2] give the map {A:[e1], B:[e2]},
     * which is rebuilt as [B, e2, A, e1].
     */
    fun updateEntriesOrder(sections: MutableList<ListItem>) {
        sectionsListItemViewModels = sections
        val sectionsWithEntriesMap = createSectionsWithEntriesMap()
        sectionsWithEntriesListItemViewModels.clear()
        // Rebuild the entries view models list in the new order.
        val orderedSectionsIds =
            sectionsListItemViewModels.map { it as SectionReorderItem }.map(SectionReorderItem::id)
        orderedSectionsIds.forEach { sectionId ->
            val sectionTitleItem = sectionsWithEntriesMap.keys.firstOrNull { it.id == sectionId }!!
            sectionsWithEntriesListItemViewModels.add(sectionTitleItem)
            sectionsWithEntriesMap[sectionTitleItem]?.let {
                sectionsWithEntriesListItemViewModels.addAll(it)
            }
        }
        updateEntriesCallback.invoke(sectionsWithEntriesListItemViewModels)
    }

    /**
     * This goes the other way: the combined list was dragged, so the sections are regenerated from
     * the map's key order. Their titles and counts are recomputed, so moving e1 from A to B
     * changes both counts.
     */
    fun updateSectionsOrder(entries: MutableList<ListItem>) {
        sectionsWithEntriesListItemViewModels = entries
        val sectionsWithEntriesMap = createSectionsWithEntriesMap()
        sectionsListItemViewModels =
            sectionsWithEntriesMap.keys.map { SectionReorderItem(createSectionTitle(
                it.title,
                sectionsWithEntriesMap[it]?.size
            ), sectionsWithEntriesMap[it]!!.size, it.id) }
                .toMutableList()
        updateSectionsCallback.invoke(sectionsListItemViewModels)
    }

    fun onBackPressed() {
        if (contentChanged) {
            showDiscardChangesDialogCallback.invoke()
        } else {
            closeCallback.invoke()
        }
    }

    fun onContentChanged() {
        contentChanged = true
    }

    // PRIVATE API--------------------------------------------------------------------------//

    override fun onError(throwable: Throwable) {
        CrashReporter.crashlytics(throwable)
        errorViewVisibility.value = VISIBLE
        loadingViewVisibility.value = GONE
        doneButtonVisibility.value = GONE
    }

    private fun onGuideFetched(guide: Guide) {
        guideLoaded = true
        sectionsListItemViewModels = createSectionsViewModels(guide)
        sectionsWithEntriesListItemViewModels = createSectionsWithEntriesViewModels(guide)
        showContent()
    }

    /**
     * The local items and their order are kept. Only items whose ids are no longer in the returned
     * guide are removed.
     */
    private fun onGuideUpdated(guide: Guide) {
        sectionsListItemViewModels = sectionsListItemViewModels.filter {
            isInGuide(it, guide)
        }.toMutableList()
        sectionsWithEntriesListItemViewModels =
            sectionsWithEntriesListItemViewModels.filter {
                isInGuide(it, guide)
            }.toMutableList()
        showContent()
    }

    /**
     * Section item types are matched against section ids, and any other ReorderItem against entry
     * ids. Any other item is treated as absent and is filtered out.
     */
    private fun isInGuide(listItem: ListItem, guide: Guide): Boolean {
        return when (listItem) {
            is SectionTitleItem -> guide.hasSection(listItem.id)
            is SectionReorderItem -> guide.hasSection(listItem.id)
            is ReorderItem -> guide.hasEntry(listItem.id)
            else -> false
        }
    }

    /**
     * On success the screen closes without showing the returned guide. On failure the error view
     * is shown.
     */
    private fun updateGuide() {
        showLoading(R.string.GUIDE_UPDATING)
        repository.updateEntriesOrder(guideKey, createGuideBookReorderRequest())
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                { closeCallback.invoke() },
                { onError(it) }
            )
    }

    private fun fetchGuide() {
        showLoading(R.string.GUIDE_LOADING)
        repository.getGuideBook(guideKey, skipNetwork = false)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ onGuideFetched(it) },
                { onError(it) }
            )
    }

    /**
     * Pushes the combined list before the sections list, then switches from the loading or error
     * view to the content and the done button.
     */
    private fun showContent() {
        updateEntriesCallback.invoke(sectionsWithEntriesListItemViewModels)
        updateSectionsCallback.invoke(sectionsListItemViewModels)
        loadingViewVisibility.value = GONE
        errorViewVisibility.value = GONE
        doneButtonVisibility.value = VISIBLE
    }

    private fun showLoading(messageResId: Int) {
        loadingViewVisibility.value = VISIBLE
        errorViewVisibility.value = GONE
        loadingIndicatorMessage.value = messageResId
        doneButtonVisibility.value = GONE
    }

    /**
     * Produces one SectionParams per section in display order, each listing its entry ids in
     * order. For example, [B, e2, A, e1] becomes [(B,[e2]), (A,[e1])].
     */
    private fun createGuideBookReorderRequest(): GuideBookReorderRequest {
        val sectionsWithEntries = createSectionsWithEntriesMap()
        val sectionParams = sectionsWithEntries
            .map {
                SectionParams(
                    it.key.id,
                    it.value.map(ReorderItem::id)
                )
            }
        return GuideBookReorderRequest(sectionParams)
    }

    /**
     * A null entry count is shown as 0.
     */
    private fun createSectionTitle(title: String, size: Int?): String {
        return getString(R.string.EDIT_GUIDE_SECTION_NAME, title, size ?: 0)
    }

    /**
     * Null sections give an empty list. The title count and numberOfEntries come from the same
     * entries list.
     */
    private fun createSectionsViewModels(guide: Guide): MutableList<ListItem> {
        val models = mutableListOf<ListItem>()
        guide.sections?.map {
            val name = createSectionTitle(it.title, it.entries?.size)
            val numberOfEntries = it.entries!!.size
            models.add(SectionReorderItem(name, numberOfEntries, it.id))
        }
        return models
    }

    /**
     * Each section title is followed by its entries. Entries of type PLACE become place items and
     * every other type becomes a note item.
     */
    private fun createSectionsWithEntriesViewModels(guide: Guide): MutableList<ListItem> {
        val models = mutableListOf<ListItem>()

        guide.sections?.forEach {
            models.add(SectionTitleItem(it.id, it.title))
            it.entries?.forEach { entry ->
                if (entry.entryType == GuideBookEntry.EntryType.PLACE) {
                    models.add(PlaceReorderItem(entry))
                } else {
                    models.add(NoteReorderItem(entry))
                }
            }
        }
        return models
    }

    /**
     * A LinkedHashMap keeps the sections in display order, which the request and the rebuilt lists
     * depend on.
     */
    private fun createSectionsWithEntriesMap(): MutableMap<SectionTitleItem, MutableList<ReorderItem>> {
        val sectionsWithEntries = LinkedHashMap<SectionTitleItem, MutableList<ReorderItem>>()
        var sectionModel: SectionTitleItem? = null
        var entriesModels = mutableListOf<ReorderItem>()

        // Traverse the models to be able to link sections with their entries.
        sectionsWithEntriesListItemViewModels.forEach {
            // Each new title closes the previous section. Entries that appear before the first
            // title are collected but then dropped when the first title replaces them.
            if (it is SectionTitleItem) {
                if (sectionModel != null) {
                    // entriesModels will be filled with all the entries in the current section.
                    sectionsWithEntries[sectionModel!!] = entriesModels
                }
                entriesModels = mutableListOf<ReorderItem>()
                sectionModel = it
            } else if (it is ReorderItem) {
                // All EntryTypes subclasses
                entriesModels.add(it)
            }
        }

        // The loop stores a section only when the next title appears, so the final section has to
        // be stored here.
        if (sectionModel != null) {
            // Lets not forget that last section in models.
            sectionsWithEntries[sectionModel!!] = entriesModels
        }
        return sectionsWithEntries
    }
}
