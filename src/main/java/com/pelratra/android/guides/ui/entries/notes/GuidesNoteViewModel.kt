/*
 * Loads a guide through the repository and exposes the chosen note's text, its creator details and
 * the view visibilities as LiveData for data binding. loadGuideNote must run before a fetch or
 * retry, and setCallbacks before a close or edit click, because those fields are lateinit. Each
 * fetch switches to the loading state, runs the request on the io scheduler and then delivers the
 * result to onSuccess or onError on the main scheduler. These handlers then switch the visible
 * view.
 */
package com.pelratra.android.guides.ui.entries.notes

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.rx.SchedulersProvider
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.ProfilePictureTransformation
import com.pelratra.android.guides.findEntry
import com.pelratra.android.guides.GuidesBaseViewModel
import com.pelratra.android.guides.GuidesRepository
import com.pelratra.android.guides.R
import com.pelratra.android.guides.models.Guide

class GuidesNoteViewModel(app: Application,
                          repository: GuidesRepository,
                          private val schedulersProvider: SchedulersProvider)
    : GuidesBaseViewModel(app, repository) {

    /**
     * Starts in the loading state, with the content and error views hidden and the loading view
     * shown.
     */
    var contentVisibility = MutableLiveData<Int>(View.GONE)
    var loadingViewVisibility = MutableLiveData<Int>(View.VISIBLE)
    var errorViewVisibility = MutableLiveData<Int>(View.GONE)
    /**
     * This stays hidden until a loaded guide grants owner permission, and no code path hides it
     * again afterwards.
     */
    var editButtonVisibility = MutableLiveData<Int>(View.GONE)

    var creatorInitial = MutableLiveData<String>("")
    var title = MutableLiveData<String>("")
    var noteText = MutableLiveData<String>("")
    var creatorProfilePictureUrl = MutableLiveData<String>("")

    var profilePictureTransformation = ProfilePictureTransformation()

    private lateinit var guideKey: String
    private lateinit var noteId: String

    private lateinit var closeCallback: () -> Unit
    private lateinit var editCallback: () -> Unit

    /**
     * Each request resets to the loading state, so a retry from the error state hides the error
     * view.
     */
    private fun fetchNote() {
        contentVisibility.value = View.GONE
        errorViewVisibility.value = View.GONE
        loadingViewVisibility.value = View.VISIBLE
        // The request runs on the io scheduler and results come back on the main scheduler, where
        // setting LiveData values directly is allowed.
        repository
                .getGuideBook(guideKey, true)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                        { guideBook ->
                            onSuccess(guideBook)
                        },
                        { throwable ->
                            onError(throwable)
                        })
    }

    private fun onSuccess(guideBook: Guide) {
        contentVisibility.value = View.VISIBLE
        errorViewVisibility.value = View.GONE
        loadingViewVisibility.value = View.GONE
        guideBook.run {
            // Only the owner case changes the edit button, and a guide without owner permission
            // leaves its current visibility.
            if (editPermissions.owner) {
                editButtonVisibility.value = View.VISIBLE
            }
            noteText.value = this.findEntry(noteId).description
            val owner = this.creator
            val creatorDetails = this.creatorDetails
            // The URL is null when creatorDetails is absent, and showOwnerInfo then keeps whatever
            // picture URL was set before.
            showOwnerInfo(owner, creatorDetails?.profileImageUrl)
        }
    }

    private fun showOwnerInfo(creator: Guide.GuideCreator, profilePictureUrl: String?) {
        // The title is the GUIDE_NOTE_TITLE format string filled with the creator's name.
        title.value = getString(R.string.GUIDE_NOTE_TITLE, creator.getName(app))
        creatorInitial.value = creator.getInitial(app)
        profilePictureUrl?.let {
            creatorProfilePictureUrl.value = it
        }
    }

    /**
     * Content visibility needs no change here because fetchNote hid it before the request.
     */
    override fun onError(throwable: Throwable) {
        CrashReporter.crashlytics(throwable)
        errorViewVisibility.value = View.VISIBLE
        loadingViewVisibility.value = View.GONE
    }

    fun loadGuideNote(guideKey: String, noteId: String) {
        this.guideKey = guideKey
        this.noteId = noteId
        fetchNote()
    }

    /**
     * Reuses the ids stored by loadGuideNote, and throws if called before that because they are
     * lateinit.
     */
    fun onRetryClick() {
        fetchNote()
    }

    /**
     * Throws if setCallbacks has not run yet.
     */
    fun onCloseClick() {
        closeCallback.invoke()
    }

    fun onEditClick() {
        editCallback.invoke()
    }

    fun setCallbacks(closeCallback: () -> Unit, editCallback: () -> Unit) {
        this.closeCallback = closeCallback
        this.editCallback = editCallback
    }
}
