/*
 * View model for creating, editing and deleting one note in a guide, built on GuideEditViewModel,
 * which supplies guideKey, entryId, sections and selectedSection. init picks the mode: with no
 * note id it loads the sections for a new note, otherwise it fetches the note from the guide book.
 * Each repository call runs on the io scheduler and delivers on the main scheduler, while
 * showLoading and onError switch the loading, error and button visibility LiveData. setCallbacks
 * must run before any call completes, because the lateinit callbacks throw if read while unset.
 */
package com.pelratra.android.guides.ui.entries.notes.edit

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.rx.SchedulersProvider
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.guides.findEntry
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.GuidesRepository
import com.pelratra.android.guides.R
import com.pelratra.android.guides.entry.edit.GuideEditViewModel
import com.pelratra.android.guides.models.GuideBookEntry
import com.pelratra.android.guides.models.GuideSection
import com.pelratra.android.guides.network.request.GuideBookUpdateEntryRequest

class NoteEditViewModel(
        app: Application,
        repository: GuidesRepository,
        private val schedulersProvider: SchedulersProvider
) : GuideEditViewModel(app, repository) {

    /**
     * Assigned only in setCallbacks; invoking any of these four before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var noteUpdatedCallback: () -> Unit
    private lateinit var noteDeletedCallback: () -> Unit
    private lateinit var deleteCallback: () -> Unit
    private lateinit var errorCallback: () -> Unit

    /**
     * Baseline for hasContentChanged; set only when an existing note is fetched, so it stays null
     * for a new note.
     */
    private var originalNoteText: String? = null

    // Screen content
    var noteText: String? = null
        set(value) {
            // Binding is notified only on a real change, so writing back identical text does not
            // notify again.
            if (field != value) {
                field = value
                notifyPropertyChanged(GuidesBindingIds.noteText)
            }
        }

    /**
     * Holds a string resource id, not text; showLoading replaces it with the saving, deleting or
     * loading message.
     */
    var loadingIndicatorMessage = MutableLiveData(R.string.GUIDE_NOTE_SAVING)

    var buttonsVisibility = MutableLiveData(View.VISIBLE)
    var deleteButtonVisibility = MutableLiveData(View.GONE)

    var loadingViewVisibility = MutableLiveData(View.GONE)
    var errorViewVisibility = MutableLiveData(View.GONE)

    fun init(guideKey: String, noteId: String?) {
        this.guideKey = guideKey
        when {
            // A null or empty id means a new note, so only the section list is loaded for choosing
            // where to save it, and the delete button stays GONE.
            noteId.isNullOrEmpty() -> getSections()
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main())
                    .subscribe(
                            { sections ->
                                this.sections = sections
                                this.errorViewVisibility.value = View.GONE
                                this.loadingViewVisibility.value = View.GONE
                            },
                            { error -> onError(false, error) }
                    )
            else -> {
                // Setting entryId makes saveEntry update rather than create, and lets deleteNote
                // and onRetryClick reuse it.
                this.entryId = noteId
                this.deleteButtonVisibility.value = View.VISIBLE
                fetchNote()
            }
        }
    }

    fun saveNoteIntoSection(sectionId: String) {
        // The !! throws if sectionId is not among the loaded sections.
        this.selectedSection = sections.firstOrNull { it.id == sectionId }!!
        saveEntry()
    }

    fun saveNoteIntoNewSection(sectionTitle: String) {
        showLoading(R.string.GUIDE_NOTE_SAVING)
        repository.createSection(guideKey, sectionTitle)
                .flatMap { guide ->
                    val section = guide.sections!!.firstOrNull { it.title == sectionTitle.trim() }!!
                    repository.createEntry(guideKey, section.id, buildRequest())
                }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                        { noteUpdatedCallback() },
                        { error -> onError(true, error) }
                )
    }

    fun onDeleteClick() {
        deleteCallback()
    }

    fun onRetryClick() {
        // Re-runs the same branch as the first call: sections reload for a new note, and the note
        // is fetched again for an existing one.
        init(guideKey, entryId)
    }

    fun deleteNote() {
        showLoading(R.string.GUIDE_NOTE_DELETING)
        // Requires entryId, so this works only after init was given a note id.
        repository.deleteEntry(guideKey, entryId!!)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                        { noteDeletedCallback() },
                        { error -> onError(true, error) }
                )
    }

    override fun hasContentChanged(): Boolean {
        return when {
            // A new note counts as changed once any text is typed, e.g. entryId null and noteText
            // "a" gives true; an existing note loaded as "" and still "" compares equal and gives
            // false.
            entryId.isNullOrEmpty() && !noteText.isNullOrEmpty() -> true
            else -> originalNoteText != noteText
        }
    }

    override fun saveEntry() {
        showLoading(R.string.GUIDE_NOTE_SAVING)

        // An empty entryId creates into selectedSection, which saveNoteIntoSection must already
        // have set; otherwise the existing entry is updated.
        val saveObserver =
                if (entryId.isNullOrEmpty()) repository.createEntry(guideKey, selectedSection.id, buildRequest())
                else repository.updateEntry(guideKey, entryId!!, buildRequest())

        saveObserver
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                        { noteUpdatedCallback() },
                        { error -> onError(true, error) }
                )
    }

    fun setCallbacks(
            noteUpdatedCallback: () -> Unit,
            noteDeletedCallback: () -> Unit,
            deleteCallback: () -> Unit,
            errorCallback: () -> Unit,
            closeCallback: () -> Unit,
            showSectionsCallback: (sections: List<GuideSection>) -> Unit,
            doIfOnlineCallback: (() -> Unit) -> Unit,
            showDiscardChangesDialogCallback: () -> Unit
    ) {
        // closeCallback is stored as the base class's exitScreenCallback.
        this.noteUpdatedCallback = noteUpdatedCallback
        this.noteDeletedCallback = noteDeletedCallback
        this.deleteCallback = deleteCallback
        this.errorCallback = errorCallback
        this.showSectionsCallback = showSectionsCallback
        this.doIfOnlineCallback = doIfOnlineCallback
        this.showDiscardChangesDialogCallback = showDiscardChangesDialogCallback
        this.exitScreenCallback = closeCallback
    }

    private fun fetchNote() {
        showLoading(R.string.GUIDES_NOTE_LOADING)
        // The network is not skipped, so the note text is current.
        repository.getGuideBook(guideKey, skipNetwork = false)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .map { it.findEntry(entryId!!) }
                .subscribe(
                        { note -> onNoteFetched(note) },
                        { error -> onError(showButtons = false, error = error) }
                )
    }

    private fun onNoteFetched(note: GuideBookEntry) {
        errorViewVisibility.value = View.GONE
        loadingViewVisibility.value = View.GONE
        buttonsVisibility.value = View.VISIBLE
        // Both fields turn a missing description into "", so hasContentChanged reports no change
        // right after loading.
        noteText = note.description ?: ""
        originalNoteText = if (note.description.isNullOrEmpty()) "" else note.description
    }

    private fun showLoading(messageResId: Int) {
        buttonsVisibility.value = View.GONE
        errorViewVisibility.value = View.GONE
        loadingViewVisibility.value = View.VISIBLE
        loadingIndicatorMessage.value = messageResId
    }

    /**
     * showButtons is true for failed saves and deletes, restoring the buttons so the user can try
     * again; for failed loads it is false and the error view is shown instead.
     */
    private fun onError(showButtons: Boolean, error: Throwable) {
        CrashReporter.crashlytics(error)
        loadingViewVisibility.value = View.GONE
        when {
            showButtons -> buttonsVisibility.value = View.VISIBLE
            else -> errorViewVisibility.value = View.VISIBLE
        }
        errorCallback()
    }

    /**
     * Only the note text is filled in; the other two arguments are passed as null.
     */
    private fun buildRequest() = GuideBookUpdateEntryRequest(null, noteText, null)
}
