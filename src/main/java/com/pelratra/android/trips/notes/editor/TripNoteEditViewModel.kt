/*
 * Backs a screen that creates or edits a trip note. It holds the text as a SpannableStringBuilder,
 * keeps a list of link and place attachments, and exposes LiveData for the view. Each user edit
 * passes through noteContentTextWatcher, which updates the counter and button and then scans the
 * text before the cursor. URLs found there get a LinkStyledSpan and an Open Graph fetch, and an @
 * mention starts a place search. Picking a result swaps the mention for a PlaceStyledSpan tied by
 * uiId to a TripNotePlace. saveNote turns the spans into tags in tripNote.text and sends the note
 * for create or edit.
 */
package com.pelratra.android.trips.notes.editor

import android.app.Application
import android.graphics.Color
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.core.decoration.SimpleTextWatcher
import com.pelratra.android.core.functions.ImageErrorAction
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.LocalizedStrings
import com.pelratra.android.core.util.ProfilePictureTransformation
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.placesearch.PlaceSearch.PlaceQueryClient
import com.pelratra.android.placesearch.PlaceSearch.Prediction
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.common.RedEyeLabelHelper
import com.pelratra.android.trips.details.TripDetailsRepository
import com.pelratra.android.trips.models.details.TripNote
import com.pelratra.android.trips.models.details.TripNoteLink
import com.pelratra.android.trips.models.details.TripNotePlace
import com.pelratra.android.trips.notes.model.TripNoteItem
import com.pelratra.android.trips.notes.toNotePlace
import com.pelratra.android.trips.notes.util.LinkStyledSpan
import com.pelratra.android.trips.notes.util.PlaceStyledSpan
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Locale
import java.util.regex.Pattern

/**
 * tripNote is changed in place: its links, places and text are rewritten as the user edits, so the
 * passed instance carries the edits even before saving.
 */
class TripNoteEditViewModel(
    val controller: TripDetailsRepository,
    val tripId: String,
    private val tripNote: TripNote,
    private val isEditMode: Boolean,
    private val destinationLat: Double,
    private val destinationLon: Double,
    private val placeSearchRepository: PlaceQueryClient,
    app: Application,
    localizedStrings: LocalizedStrings
) :
    ObservableViewModel(app) {
    companion object {
        /**
         * With MULTILINE, the first @ of a line runs to the end of that line. It is matched only
         * against the text before the cursor, and only the match ending at the cursor is used.
         */
        private const val MENTION_REGEX = "@.*$"
        private const val MIN_CHAR_FOR_SEARCH = 3
        /**
         * The trailing lookahead requires whitespace right after the URL, so a link is recognised
         * only once a space or newline follows it before the cursor.
         */
        private const val URL_REGEX =
            "([^\\W]?((http|https):\\/\\/)?(www\\.)?[-a-zA-Z0-9@:%._\\+~#=]{2,256}\\.[a-z]{2,6}\\b(\\/([-a-zA-Z0-9@:%_\\+.~#?&//=|^\\]]*))*(?=\\s))"
        /**
         * At this length or more the counter is disabled and the create button turns off.
         */
        private const val MAX_NUM_CHARS = 5000
    }

    /**
     * Copies the link and place lists so later add, remove and clear calls on tripNote's lists
     * leave this snapshot unchanged; hasChanges compares against it.
     */
    private val originalNote: TripNote = tripNote.copy(
        places = tripNote.places.toMutableList(),
        links = tripNote.links.toMutableList()
    )
    private val disposables = CompositeDisposable()
    /**
     * End of the most recent insertion, set in onTextChanged; link and mention matching only look
     * at text before it.
     */
    private var cursorPos: Int = 0

    private val urlPattern = Pattern.compile(URL_REGEX, Pattern.MULTILINE)
    private val mentionPattern = Pattern.compile(MENTION_REGEX, Pattern.MULTILINE)
    /**
     * A single shared instance: setting it again moves it, so at most one mention is highlighted
     * at a time.
     */
    private val backgroundColorSpan = BackgroundColorSpan(Color.LTGRAY)

    /**
     * Taken from the global Koin container rather than from the constructor.
     */
    private val schedulerProvider: SchedulersProvider = org.koin.java.KoinJavaComponent.get<SchedulersProvider>(SchedulersProvider::class.java)

    /**
     * Starts true so the first afterTextChanged, for the initial text, skips matching;
     * updateContent sets it again before posting content.
     */
    private var isUpdatingContent = true

    /**
     * The cast throws ClassCastException if the helper returns any other CharSequence type.
     */
    private var currentContent: SpannableStringBuilder =
        RedEyeLabelHelper.extractTagsFromNote(tripNote.text) as SpannableStringBuilder
    val isAddCharCounterEnabled = mutableLiveDataOf(true)
    val tripNoteCharCount: MutableLiveData<String> = mutableLiveDataOf(
        localizedStrings.getString(
            R.string.TRIPS_NOTES_CREATE_CHARS_COUNTER_LABEL,
            currentContent.length,
            MAX_NUM_CHARS
        )
    )
    val content: MutableLiveData<SpannableStringBuilder> = mutableLiveDataOf(currentContent)
    /**
     * True when there is text, a link or a place, and the text is under MAX_NUM_CHARS; for
     * example, empty text with one link gives true, and 5000 characters give false.
     */
    val isCreateButtonEnabled: MutableLiveData<Boolean> = mutableLiveDataOf(
        (currentContent.isNotEmpty() || tripNote.links.isNotEmpty() || tripNote.places.isNotEmpty()) &&
                currentContent.length < MAX_NUM_CHARS
    )
    val avatarVisibility: MutableLiveData<Int> = mutableLiveDataOf(View.GONE)
    /**
     * The initial letter shows until the profile picture loads; profilePictureSuccessAction swaps
     * the two.
     */
    val initialLetterVisibility: MutableLiveData<Int> = mutableLiveDataOf(View.VISIBLE)
    /**
     * Built from the links and places the note already has when the ViewModel is created.
     */
    val attachmentsList: MutableLiveData<List<TripNoteItem>> =
        mutableLiveDataOf(getAttachmentListFromModel())
    val toolbarTitle: MutableLiveData<String> = mutableLiveDataOf(
        if (isEditMode) app.getString(R.string.TRIPS_NOTES_EDIT_SCREEN_TITLE)
        else app.getString(R.string.TRIPS_NOTES_CREATE_SCREEN_TITLE)
    )
    val buttonTitle: MutableLiveData<String> = mutableLiveDataOf(
        if (isEditMode) app.getString(R.string.TRIPS_NOTES_EDIT_BUTTON_LABEL)
        else app.getString(R.string.TRIPS_NOTES_CREATE_BUTTON_LABEL)
    )
    val isPlaceMentionListVisible: MutableLiveData<Boolean> = mutableLiveDataOf(false)
    val placeMentionResults: MutableLiveData<List<Prediction>> = mutableLiveDataOf(listOf())

    /**
     * One-shot UI events; each TripNoteCreateUIStatus sent here sets a single flag.
     */
    val uiStatusLiveEvent = SingleLiveEvent<TripNoteCreateUIStatus>()
    /**
     * Empty when the note has no display name, because take(1) of an empty string is empty.
     */
    val userInitialLetter: String = getDisplayName().take(1).uppercase(Locale.getDefault())

    val profilePictureTransformation = ProfilePictureTransformation()

    fun getDisplayName() = tripNote.displayName ?: ""

    fun getProfilePictureUrl() = tripNote.avatarUrl ?: ""


    /**
     * Drives the counter, the button state, matching and serialisation for every change to the
     * note text.
     */
    val noteContentTextWatcher = object : SimpleTextWatcher() {

        // Drops any PlaceStyledSpan whose covered text no longer equals its title, such as a span
        // over "Rome" edited into "Roma". The matching TripNotePlace stays in tripNote.places.
        // Null content returns null.
        private fun updateSpansStatus(content: SpannableStringBuilder?): SpannableStringBuilder? {
            content?.run {
                getSpans(0, content.length, PlaceStyledSpan::class.java).forEach { span ->
                    val currentSpanTextValue =
                        subSequence(content.getSpanStart(span), getSpanEnd(span)).toString()
                    if (currentSpanTextValue != span.title) {
                        removeSpan(span)
                    }
                }
            }
            return content
        }

        override fun afterTextChanged(s: Editable?) {
            // Counter and button are refreshed on every change, including programmatic ones,
            // before the skip check below.
            currentContent = SpannableStringBuilder.valueOf(s)
            val isEnabled = (s?.length ?: 0) < MAX_NUM_CHARS
            isAddCharCounterEnabled.postValue(isEnabled)
            tripNoteCharCount.postValue(
                localizedStrings.getString(
                    R.string.TRIPS_NOTES_CREATE_CHARS_COUNTER_LABEL,
                    s?.length ?: 0,
                    MAX_NUM_CHARS
                )
            )
            postCreateButtonStatus(currentContent)

            // Skips matching once after initial or posted content; clearing the flag means the
            // next user edit is matched.
            if (isUpdatingContent) {
                isUpdatingContent = false
                return
            }

            // Both matchers add spans directly to s, links first and then the mention highlight,
            // and each scans only the text before cursorPos.
            SpannableStringBuilder(matchLinkInContent(s, cursorPos))
            SpannableStringBuilder(matchPlaceInContent(s, cursorPos))
            // currentContent becomes the edited text with stale place spans removed, and
            // writeContentIntoNote then serialises it into tripNote.text.
            currentContent =
                updateSpansStatus(s as SpannableStringBuilder?) ?: SpannableStringBuilder.valueOf(s)
            writeContentIntoNote()
            // After matching, the flag stays clear, so the next change is matched too.
            isUpdatingContent = false
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // For example, pasting 4 characters at index 10 gives start 10 and count 4, so
            // cursorPos is 14, the end of the inserted text.
            cursorPos = start + count
        }
    }

    /**
     * Tags new URLs before currentPos with a LinkStyledSpan and fetches Open Graph data for each;
     * s must be a SpannableStringBuilder or the cast throws.
     */
    private fun matchLinkInContent(s: CharSequence?, currentPos: Int): CharSequence {
        val content = s as SpannableStringBuilder
        val matcher = urlPattern.matcher(content.subSequence(0, currentPos))
        val pairList: MutableList<Pair<String, Int>> = mutableListOf()
        // index counts every URL match, spanned or not, so a link's id is its order among the URLs
        // before the cursor; the third URL gets id 2.
        var index = 0
        while (matcher.find()) {
            val id = index
            matcher.toMatchResult().let { match ->
                val matchStart = match.start()
                val matchEnd = match.end()

                // Check if a link span already exists in the same position
                val alreadySpan =
                    content.getSpans(
                        matchStart,
                        matchEnd,
                        LinkStyledSpan::class.java
                    )
                // getSpans returns spans that overlap the match, so a URL already tagged, even
                // partly, is neither tagged nor fetched again.
                if (alreadySpan.isNullOrEmpty()) {
                    content.setSpan(
                        LinkStyledSpan(id, match.group()),
                        matchStart,
                        matchEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    pairList.add(match.group() to id)
                }
            }
            index++
        }

        // For each new URL this posts a list with a loading item, then fetches its Open Graph
        // data. Results reach addLink on the main thread, in whatever order the fetches finish. An
        // error from any fetch ends the stream, so the batch's remaining URLs are not added.
        disposables.add(Observable.fromIterable(pairList)
            .doOnNext { pair ->
                // Show loading item
                attachmentsList.postValue(
                    getAttachmentListFromModelWithLoadingLink(
                        pair.first
                    )
                )
            }
            .flatMap { pair ->
                // Open Graph
                controller.getOpenGraphDataForNotes(pair.first, pair.second)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.main())
                    .toObservable()
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribe(
                { tripNoteLink ->
                    addLink(tripNoteLink)
                },
                RxUtils.rx3LogExceptions()
            ))
        // Returns the same builder it was given, now carrying the new spans.
        return content
    }

    /**
     * Highlights the mention that ends at the cursor and searches for its text after '@'; when
     * there is no such mention, the suggestion list is hidden.
     */
    private fun matchPlaceInContent(s: CharSequence?, currentCursorPosition: Int): CharSequence {
        val content = s as SpannableStringBuilder
        val currentContent = content.subSequence(0, currentCursorPosition)
        val match = findMentionAtCursor(currentContent)
        if (match != null) {
            content.setSpan(
                backgroundColorSpan,
                match.start(),
                match.end(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val markerContent = match.group()
            // The list is shown before results arrive; searchPlaces hides it again if the results
            // come back empty.
            isPlaceMentionListVisible.postValue(true)
            // "@Par" searches "Par". "@Pa" gives "Pa", which QueryLengthFilter drops, so the old
            // results stay. A bare "@" sends an empty query.
            searchPlaces(markerContent.substring(1))
        } else {
            isPlaceMentionListVisible.postValue(false)
        }
        return content
    }

    /**
     * The mention that ends at the end of text (the cursor), skipping mentions on earlier lines.
     */
    private fun findMentionAtCursor(text: CharSequence): java.util.regex.MatchResult? {
        val matcher = mentionPattern.matcher(text)
        while (matcher.find()) {
            // In the text "a @x", newline, "b @Rom" (11 characters), "@x" ends at 4 and is
            // skipped, while "@Rom" ends at 11 and is returned.
            if (matcher.end() == text.length) {
                return matcher.toMatchResult()
            }
        }
        return null
    }

    /**
     * Runs on the main thread from the Open Graph subscription; updateAttachmentList then
     * renumbers link positions.
     */
    private fun addLink(link: TripNoteLink) {
        tripNote.links.add(link)
        postCreateButtonStatus(currentContent)
        updateAttachmentList()
    }

    /**
     * Adds the place to the model only; any text span for it is the caller's job.
     */
    fun addPlace(place: TripNotePlace) {
        tripNote.places.add(place)
        postCreateButtonStatus(currentContent)
        updateAttachmentList()
    }

    /**
     * position indexes tripNote.links, and out-of-range values are ignored.
     */
    fun removeLink(position: Int) {
        val itemCount = tripNote.links.size
        if (position in 0 until itemCount) {
            tripNote.links.removeAt(position)
            postCreateButtonStatus(currentContent)
            updateAttachmentList()
        }
    }

    /**
     * position indexes tripNote.places, and out-of-range values are ignored. A place with a uiId
     * also loses its PlaceStyledSpan, so its title stays as plain text.
     */
    fun removePlace(position: Int) {
        val itemCount = tripNote.places.size
        if (position in 0 until itemCount) {
            val tripNoteplace = tripNote.places.removeAt(position)
            tripNoteplace.uiId?.let { uiId ->
                removePlaceSpanForUiID(uiId.toInt())
            }
            postCreateButtonStatus(currentContent)
            updateAttachmentList()
        }
    }

    /**
     * Links come first, then places; a link with no position is shown with -1.
     */
    private fun getAttachmentListFromModel(): List<TripNoteItem> {
        val linkItem = tripNote.links.map {
            TripNoteItem.LinkItem(
                it.imageUrl,
                it.openGraphUrl,
                it.title,
                it.description,
                it.position ?: -1,
                true
            )
        }
        val placeItem = tripNote.places.map {
            TripNoteItem.PlaceItem(
                it.mainText,
                it.secondaryText,
                it.externalPlaceId,
                true
            )
        }
        return linkItem + placeItem
    }

    /**
     * Same list as getAttachmentListFromModel, with a loading item for url placed after the links
     * and before the places.
     */
    private fun getAttachmentListFromModelWithLoadingLink(url: String): List<TripNoteItem> {
        val linkItem = tripNote.links.map {
            TripNoteItem.LinkItem(
                it.imageUrl,
                it.openGraphUrl,
                it.title,
                it.description,
                it.position ?: -1,
                true
            )
        }.toMutableList<TripNoteItem>()
        // add loading item
        linkItem.add(TripNoteItem.LoadingLinkItem(url = url))

        val placeItem = tripNote.places.map {
            TripNoteItem.PlaceItem(
                it.mainText,
                it.secondaryText,
                it.externalPlaceId,
                true
            )
        }
        return linkItem + placeItem
    }

    /**
     * Same rule as the initial isCreateButtonEnabled value; postValue allows calls from any
     * thread.
     */
    private fun postCreateButtonStatus(content: CharSequence) {
        isCreateButtonEnabled.postValue(
            (
                    content.isNotEmpty() ||
                            tripNote.links.isNotEmpty() ||
                            tripNote.places.isNotEmpty()
                    ) &&
                    content.length < MAX_NUM_CHARS
        )
    }

    /**
     * Sets value directly, so this must be called on the main thread.
     */
    fun focusEditText() {
        uiStatusLiveEvent.value = TripNoteCreateUIStatus(
            focusEditText = true
        )
    }

    private fun showAvatar() {
        initialLetterVisibility.postValue(View.GONE)
        avatarVisibility.postValue(View.VISIBLE)
    }

    private fun hideAvatar() {
        avatarVisibility.postValue(View.GONE)
        initialLetterVisibility.postValue(View.VISIBLE)
    }

    /**
     * Called with the avatar ImageView when the picture loads; the failure action below falls back
     * to the initial letter.
     */
    val profilePictureSuccessAction: ImageErrorAction<ImageView> =
        object : ImageErrorAction<ImageView> {
            override fun call(view: ImageView) {
                showAvatar()
            }
        }

    val profilePictureFailureAction: ImageErrorAction<ImageView> =
        object : ImageErrorAction<ImageView> {
            override fun call(view: ImageView) {
                hideAvatar()
            }
        }

    /**
     * With unsaved changes it asks the view for the save dialog instead of closing.
     */
    fun onBackPressed() {
        if (hasChanges()) {
            uiStatusLiveEvent.value = TripNoteCreateUIStatus(
                saveDialog = true
            )
            return
        }
        uiStatusLiveEvent.value = TripNoteCreateUIStatus(
            closeScreen = true
        )
    }

    /**
     * Re-extracts the original text on each call and compares it with currentContent, then
     * compares the link and place lists with ==, element by element in order.
     */
    private fun hasChanges(): Boolean {
        val unchangedCurrentContent =
            RedEyeLabelHelper.extractTagsFromNote(originalNote.text) as SpannableStringBuilder
        return !(currentContent == unchangedCurrentContent &&
                originalNote.links == tripNote.links &&
                originalNote.places == tripNote.places
                )
    }

    /**
     * writeContentIntoNote runs first so tripNote.text holds the latest spans as tags before the
     * request is built.
     */
    fun saveNote() {
        writeContentIntoNote()
        uiStatusLiveEvent.value = TripNoteCreateUIStatus(
            savingNoteDialog = true
        )

        // Edit mode updates by encodedNoteId and otherwise creates; the tracker is notified only
        // on success.
        val tripNoteSingle: Single<TripNote> = if (isEditMode) {
            controller.editTripNote(tripId, tripNote.encodedNoteId, tripNote)
                .doOnSuccess(NoteUpdatedObserver)
        } else {
            controller.createNewTripNote(tripId, tripNote)
                .doOnSuccess(NoteAddedObserver)
        }
        // observeOn main is needed because both callbacks set uiStatusLiveEvent.value, which must
        // happen on the main thread. onCleared disposes this, so a result that arrives afterwards
        // is dropped.
        disposables.add(
            tripNoteSingle
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribe({ tripNote ->
                    // On success
                    uiStatusLiveEvent.value = TripNoteCreateUIStatus(
                        tripNoteSaved = tripNote
                    )
                }) { throwable ->
                    // On error
                    uiStatusLiveEvent.value = TripNoteCreateUIStatus(
                        tripNoteSaveError = true
                    )
                    // The failure is reported here and also shown to the view through
                    // tripNoteSaveError.
                    CrashReporter.crashlytics(throwable)
                }
        )
    }

    /**
     * The query runs on io and only results are posted; a query dropped by the filter emits
     * nothing.
     */
    private fun searchPlaces(query: String) {
        disposables.add(Single.just(query)
            .filter(QueryLengthFilter)
            .flatMap { q: String ->
                placeSearchRepository.queryPlaces(q)
            }
            .subscribeOn(schedulerProvider.io())
            .subscribe(
                { results ->
                    placeMentionResults.postValue(results)
                    isPlaceMentionListVisible.postValue(results.isNotEmpty())
                },
                RxUtils.rx3LogExceptions()
            ))
    }

    /**
     * currentMarkerPosition must be the cursor, so the mention ending there is found again; if
     * none ends there, nothing changes apart from the highlight being removed.
     */
    fun replaceMentionWithSelectedOption(
        content: CharSequence,
        selectedItem: Prediction,
        currentMarkerPosition: Int
    ) {
        val contentBuilder = content as SpannableStringBuilder
        // The highlight is removed first so it does not remain over the replaced text.
        contentBuilder.removeSpan(backgroundColorSpan)
        val match = findMentionAtCursor(contentBuilder.subSequence(0, currentMarkerPosition))
        if (match != null) {
            val startPos = match.start()
            // This local holds the mention's end and shadows the cursorPos field.
            val cursorPos = match.end()
            // The new uiId is one more than the largest existing one, with null counting as 0;
            // uiIds 1 and 4 give 5, and an empty list gives 1.
            val startUiId = tripNote.places.maxOfOrNull { it.uiId?.toInt() ?: 0 } ?: 0
            val uiId = startUiId + 1

            addPlace(selectedItem.toNotePlace(uiId))

            // The span covers the whole main text and keeps it as its title, which
            // updateSpansStatus later compares against.
            val formattedTitle = SpannableStringBuilder(selectedItem.getMainText())
            formattedTitle.setSpan(
                PlaceStyledSpan(
                    uiId,
                    formattedTitle.toString()
                ),
                0,
                formattedTitle.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The mention, from '@' to its end, is replaced by the styled title; append then adds
            // a space at the end of the builder.
            val formattedSelectedTitle = contentBuilder.replace(
                startPos,
                cursorPos,
                formattedTitle,
                0,
                formattedTitle.length
            ).append(" ")

            // Serialises currentContent into tripNote.text; updateContent then sets
            // isUpdatingContent, so the resulting text change does not re-run matching over the
            // new title.
            writeContentIntoNote()
            updateContent(formattedSelectedTitle)
            placeMentionResults.postValue(emptyList())
            isPlaceMentionListVisible.postValue(false)
        }
    }

    /**
     * Asks the view to start a place search, passing the trip's destination latitude and
     * longitude.
     */
    fun searchPlaces() {
        uiStatusLiveEvent.value =
            TripNoteCreateUIStatus(searchPlaces = Pair(destinationLat, destinationLon))
    }

    /**
     * Clearing disposes pending Open Graph fetches, place searches and saves.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    private fun updateContent(newContent: SpannableStringBuilder) {
        // If not set it as updating content, the matchers is going to trigger span again
        isUpdatingContent = true
        // The content is posted rather than set, so the view receives it on a later main-thread
        // pass.
        content.postValue(newContent)
    }

    /**
     * Uses setValue, so initial values exist before any observer attaches, and the ViewModel has
     * to be built on the main thread.
     */
    private fun <T> mutableLiveDataOf(value: T): MutableLiveData<T> {
        return MutableLiveData<T>().apply { this.value = value }
    }

    /**
     * A span is picked only when exactly one carries uiId; with zero or several, none is chosen.
     * The content is then reposted with matching skipped.
     */
    private fun removePlaceSpanForUiID(uiId: Int) {
        val spanToRemove =
            currentContent.getSpans(0, currentContent.length, PlaceStyledSpan::class.java)
                .filter { span ->
                    span.position == uiId
                }.run { if (size == 1) get(0) else null }
        currentContent.removeSpan(spanToRemove)
        updateContent(currentContent)
    }

    /**
     * Each event sets one field, and the rest stay at their defaults.
     */
    data class TripNoteCreateUIStatus(
        val saveDialog: Boolean = false,
        val savingNoteDialog: Boolean = false,
        val tripNoteSaved: TripNote? = null,
        val tripNoteSaveError: Boolean = false,
        val focusEditText: Boolean = false,
        val searchPlaces: Pair<Double, Double>? = null,
        val closeScreen: Boolean = false
    )

    /**
     * Works on a copy so the editor keeps showing titles while the note stores tags. Place spans
     * are converted before link spans. Each span's start and end are read after earlier
     * replacements, so positions shifted by those edits stay correct.
     */
    private fun writeContentIntoNote() {
        val contentCopy =
            currentContent.subSequence(0, currentContent.length) as SpannableStringBuilder
        contentCopy.getSpans(0, contentCopy.length, PlaceStyledSpan::class.java).forEach { span ->
            contentCopy.replace(
                contentCopy.getSpanStart(span),
                contentCopy.getSpanEnd(span),
                span.toTagFormat(span.position)
            )
        }
        contentCopy.getSpans(0, contentCopy.length, LinkStyledSpan::class.java).forEach { span ->
            contentCopy.replace(
                contentCopy.getSpanStart(span),
                contentCopy.getSpanEnd(span),
                span.toTagFormat()
            )
        }
        tripNote.text = contentCopy.toString()
    }

    /**
     * Rebuilds both lists in place, giving each link a position equal to its index; after the
     * first of two links is removed, the other moves from 1 to 0. The list instances themselves
     * are kept, and originalNote does not share them.
     */
    private fun updateAttachmentList() {
        val updatedLinkList = tripNote.links.mapIndexed { index, link ->
            TripNoteLink(
                description = link.description,
                imageUrl = link.imageUrl,
                openGraphUrl = link.openGraphUrl,
                position = index,
                siteName = link.siteName,
                title = link.title,
                type = link.type,
                uiID = link.uiID,
                url = link.url
            )
        }
        tripNote.links.clear()
        tripNote.links.addAll(updatedLinkList)
        val updatedPlaceList = tripNote.places.map {
            TripNotePlace(
                cityId = it.cityId,
                date = it.date,
                dateTimeZoneId = it.dateTimeZoneId,
                externalPlaceId = it.externalPlaceId,
                geocoded = it.geocoded,
                latitude = it.latitude,
                longitude = it.longitude,
                mainText = it.mainText,
                secondaryText = it.secondaryText,
                uiId = it.uiId
            )
        }
        tripNote.places.clear()
        tripNote.places.addAll(updatedPlaceList)
        attachmentsList.postValue(getAttachmentListFromModel())
    }
}
