package com.pelratra.android.guides.entry.edit

import android.app.Application
import com.pelratra.android.guides.GuidesBaseViewModel
import com.pelratra.android.guides.GuidesRepository
import com.pelratra.android.guides.R
import com.pelratra.android.guides.models.Guide
import com.pelratra.android.guides.models.GuideSection
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * Base class for guides entry creation and editing view model.
 *
 * @param app    current application
 * @param repository   repository for guide details
 */
abstract class GuideEditViewModel(app: Application, repository: GuidesRepository) : GuidesBaseViewModel(app, repository) {

    /**
     * ID for guide entry - can be null
     */
    protected var entryId: String? = null

    /**
     * Key of the current guide
     */
    protected lateinit var guideKey: String

    /**
     * Flag that indicates if the current guide is a Road trip
     */
    protected var isRoadTrip = false

    /**
     * Current sections for the guide.
     */
    protected lateinit var sections: List<GuideSection>

    /**
     * Current section for the guide
     */
    protected lateinit var selectedSection: GuideSection

    /**
     * Callback triggered when user decided to exit the screen.
     */
    protected lateinit var exitScreenCallback: () -> Unit

    /**
     * Callback triggered when user tries to exit screen after changing content.
     */
    protected lateinit var showDiscardChangesDialogCallback: () -> Unit

    /**
     * Callback triggered to show guide selection sections.
     */
    protected lateinit var showSectionsCallback: (List<GuideSection>) -> Unit

    /**
     * Callback triggered to execute code if we have a network connection.
     *
     * @param action   The callback which triggers if there's a network connection
     */
    protected lateinit var doIfOnlineCallback: ((() -> Unit) ->Unit)

    /**
     * Flag to indicate that guide did not have any sections when this screen was opened.
     */
    private var guideHadNoSections: Boolean = false

    /**
     * Called when user tries to close the screen
     */
    fun onBackPressed() {
        // Subclasses decide what counts as a change; with none the screen exits without asking.
        if (hasContentChanged()) {
            showDiscardChangesDialogCallback()
        } else {
            exitScreenCallback()
        }
    }

    /**
     * Called when save button is clicked
     */
    fun onSaveClick() {
        // Nothing below runs unless the callback invokes this action, so an offline save is just
        // not started here.
        doIfOnlineCallback {
            when {
                // A null or empty id means a new entry, which needs a section; an existing entry
                // is saved with the current selectedSection.
                entryId.isNullOrEmpty() -> {
                    if (guideHadNoSections) {
                        // guideHadNoSections is set only by getSections when it created the
                        // default section, so that one section is taken without asking. first()
                        // throws if sections is empty.
                        selectedSection = sections.first()
                        saveEntry()
                    } else {
                        showSectionsCallback(sections)
                    }
                }
                else -> saveEntry()
            }
        }
    }

    /**
     * To be called when the entry is supposed to be saved.
     */
    protected abstract fun saveEntry()

    /**
     * Checks whether the user changed the content.
     *
     * @return flag indicating the content has changed or not.
     */
    protected abstract fun hasContentChanged(): Boolean

    /**
     * Retrieves guide sections for a given guide, creating a default section if the guide has none.
     *
     * @return   sections for the guide
     */
    protected fun getSections(): Single<List<GuideSection>> {
        // firstOrError takes only the first emission and fails the Single if the stream completes
        // without one.
        return repository.getGuideBook(guideKey, true).firstOrError().flatMap { guide ->
            if (guide.sections.isNullOrEmpty()) {
                // The flag is set before the create request runs, so it stays true even if
                // creating the section fails.
                guideHadNoSections = true
                repository.createSection(guideKey, getString(R.string.GUIDE_DEFAULT_SECTION_NAME)).map(GuideSectionsMapper)
            } else {
                Single.just(guide.sections!!)
            }
        }
    }


    /**
     * Assumes the guide returned by createSection has non-null sections; otherwise !! throws and
     * the Single fails.
     */
    private object GuideSectionsMapper : Function<Guide, List<GuideSection>> {
        override fun apply(guide: Guide): List<GuideSection> = guide.sections!!
    }

}
