/*
 * Renders one trip note as a card showing the author's avatar or initial, name, creation date,
 * tag-extracted text and a list of attached places and links. setupWithTripNote is the entry
 * point: it fills the views, then after a short delay measures the wrapped text and may collapse
 * it to five lines behind see-more and see-less toggles. For notes the user can edit, the card and
 * its text open the create-note screen through the hosting TripDetailsActivity. The avatar is
 * loaded with Picasso, and the initial is shown instead when there is no URL or loading fails.
 */
package com.pelratra.android.trips.views

import android.content.Context
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.FlavorChecker
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.ProfilePictureTransformation
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.common.extractTagsFromNote
import com.pelratra.android.trips.details.TripDetailsActivity
import com.pelratra.android.trips.details.timeline.TripNoteDisplay
import com.pelratra.android.trips.models.details.TripNote
import com.pelratra.android.trips.notes.TripCreateNoteActivity
import com.pelratra.android.trips.notes.TripNotesAdapter
import com.pelratra.android.trips.util.TripsDateFormatter
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import org.koin.java.KoinJavaComponent

class TripNoteCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This block must stay above the view fields below, because Kotlin runs initializers in
     * declaration order and those findViewById calls need the layout to be inflated already.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.trip_details_note_view, this)

        // MARGIN is 8 dp and is converted to pixels with the screen density, e.g. 16 px at density
        // 2.0, then used as padding on all four sides.
        val margin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            MARGIN,
            context.resources.displayMetrics
        ).toInt()

        setPadding(margin, margin, margin, margin)
    }

    private val tripNoteAvatarInitial: TextView = findViewById(R.id.tripNoteAvatarInitial)
    private val tripNoteUserName: TextView = findViewById(R.id.tripNoteUserName)
    private val tripNoteDate: TextView = findViewById(R.id.tripNoteDate)
    private val tripNoteTextContent: TextView = findViewById(R.id.tripNoteTextContent)
    private val tripNoteAvatar: ImageView = findViewById(R.id.tripNoteAvatar)
    private val tripNoteAttachmentsHolder: RecyclerView = findViewById(R.id.tripNoteAttachmentsHolder)
    private val tripNoteSeeMore: View = findViewById(R.id.tripNoteSeeMore)
    private val tripNoteSeeLess: View = findViewById(R.id.tripNoteSeeLess)

    /**
     * One adapter serves this card for every setupWithTripNote call; its content is replaced each
     * time rather than a new adapter being made.
     */
    private val contentAdapter = TripNotesAdapter()

    /**
     * The pattern is read once from resources and passed to TripsDateFormatter for each note's
     * creation date.
     */
    private val dateFormat: String = context.getString(R.string.WEEKDAY_COMMA_MONTH_DAY)

    /**
     * Asks the hosting TripDetailsActivity to focus this card, and does nothing when castContextTo
     * yields null.
     */
    private fun focusTopOfCard() {
        ContextUtils.castContextTo(context, TripDetailsActivity::class.java)?.focusNoteView(this@TripNoteCardView)
    }

    // Lays the text out at the text view's current width to count its lines.
    private fun getLineCountFromTextView(textView: TextView, text: CharSequence): Int {
        // The result depends on textView.width, so it only reflects the drawn text once the view
        // has been laid out. Both branches copy the view's paint and line spacing and turn off
        // padding; the builder is used from API 23 and the older constructor below that.
        val staticLayout: StaticLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(text, 0, text.length, textView.paint, textView.width)
                .setLineSpacing(textView.lineSpacingExtra, textView.lineSpacingMultiplier)
                .setIncludePad(false)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .build()
        } else {
            @Suppress("DEPRECATION")
            StaticLayout(
                text, textView.paint, textView.width,
                Layout.Alignment.ALIGN_NORMAL,
                textView.lineSpacingMultiplier,
                textView.lineSpacingExtra,
                false
            )
        }
        return staticLayout.lineCount
    }

    /**
     * Null fields become empty strings or a default TripNote, so the intent is always built, but
     * it is only launched when the context resolves to TripDetailsActivity.
     */
    private fun goToEditScreen(view: View, note: TripNoteDisplay) {
        val context: Context = view.context

        val userName: String = note.displayName ?: ""
        val profilePhoto: String = note.avatarUrl ?: ""
        val tripUrl: String = note.encodedTripId ?: ""
        val tripNote: TripNote = note.tripNote ?: TripNote()

        val intent = TripCreateNoteActivity.getIntent(
            context,
            userName,
            profilePhoto,
            tripUrl,
            tripNote
        )

        ContextUtils.castContextTo(context, TripDetailsActivity::class.java)?.apply {
            goToCreateNoteActivity(intent)
        }
    }

    private fun setProfilePhoto(profilePhotoUrl: String?) {
        val picasso: Picasso = Picasso.get()
        // Cancelling any earlier request first stops a rebound card from later receiving the
        // previous note's photo.
        picasso.cancelRequest(tripNoteAvatar)

        // With no URL, no request is made and the initial letter is shown in place of the image.
        if (profilePhotoUrl == null) {
            tripNoteAvatar.visibility = GONE
            tripNoteAvatarInitial.visibility = VISIBLE
            return
        }

        val requestCreator: RequestCreator = picasso.load(profilePhotoUrl)
        requestCreator.transform(ProfilePictureTransformation())

        // The callback swaps visibility: on success the image is shown and the initial hidden, and
        // on error the reverse.
        requestCreator.into(tripNoteAvatar, object : Callback {
            override fun onError(e: Exception?) {
                tripNoteAvatar.visibility = GONE
                tripNoteAvatarInitial.visibility = VISIBLE
            }

            override fun onSuccess() {
                tripNoteAvatarInitial.visibility = GONE
                tripNoteAvatar.visibility = VISIBLE
            }
        })
    }

    private fun setupEditNoteClickListener(note: TripNoteDisplay) {
        // canEdit is nullable, so only an explicit true enables editing. setOnClickListener(null)
        // does not clear clickability, so the else branch resets it explicitly and a card rebound
        // from an editable note stops responding.
        if (note.canEdit == true) {
            setOnClickListener {
                goToEditScreen(it, note)
            }
            tripNoteTextContent.setOnClickListener {
                goToEditScreen(it, note)
            }
        } else {
            setOnClickListener(null)
            tripNoteTextContent.setOnClickListener(null)
            isClickable = false
            tripNoteTextContent.isClickable = false
        }
    }

    private fun setupSeeMoreAndLess() {
        val text = tripNoteTextContent.text
        val lineCount = getLineCountFromTextView(tripNoteTextContent, text)

        // Text shorter than five lines is shown in full with no toggle; at five or more lines it
        // is clamped to five and see-more appears. For example, 4 lines shows no toggle, while 7
        // lines shows 5 lines plus see-more.
        if (lineCount < MAX_LINE_COUNT_FOR_COLLAPSED_CONTENT) {
            tripNoteTextContent.maxLines = Int.MAX_VALUE
            tripNoteSeeLess.visibility = View.GONE
            tripNoteSeeMore.visibility = View.GONE
        } else {
            tripNoteTextContent.maxLines = MAX_LINE_COUNT_FOR_COLLAPSED_CONTENT
            tripNoteSeeMore.visibility = View.VISIBLE
            tripNoteSeeMore.visibility = View.VISIBLE
            tripNoteSeeLess.visibility = View.GONE

            // Expanding removes the line limit and swaps which toggle is visible.
            tripNoteSeeMore.setOnClickListener {
                tripNoteSeeMore.visibility = View.GONE
                tripNoteSeeLess.visibility = View.VISIBLE
                tripNoteTextContent.maxLines = Int.MAX_VALUE
            }

            tripNoteSeeLess.setOnClickListener {
                tripNoteSeeLess.visibility = View.GONE
                tripNoteSeeMore.visibility = View.VISIBLE
                tripNoteTextContent.maxLines = MAX_LINE_COUNT_FOR_COLLAPSED_CONTENT
                // After collapsing, the same delay lets the text re-wrap before the activity is
                // asked to focus the top of the now shorter card.
                tripNoteSeeLess.postDelayed({ focusTopOfCard() }, DELAY_FOR_WRAPPING_IN_MILLIS)
            }
        }
    }

    fun setupWithTripNote(note: TripNoteDisplay?) {
        // A null note leaves the card unchanged.
        note ?: return

        // The initial is the first character of the display name; it is null when there is no name
        // or the name is empty.
        tripNoteAvatarInitial.text = note.displayName?.firstOrNull()?.toString()
        tripNoteUserName.text = note.displayName
        tripNoteDate.text = note.creationDate?.let {
            TripsDateFormatter.format(it, dateFormat)
        }

        // Tags are extracted from the raw note text, and a null text becomes an empty string.
        val noteText: CharSequence = note.text?.extractTagsFromNote() ?: ""
        tripNoteTextContent.text = noteText

        // An empty note text is hidden only for the flavor FlavorChecker flags here; in other
        // flavors the text view's visibility is left as it was.
        if (KoinJavaComponent.get<FlavorChecker>(FlavorChecker::class.java).isMomondo) {
            tripNoteTextContent.visibility = if (noteText.isNotEmpty()) VISIBLE else GONE
        }

        // Line count is measured after a short delay, once the text has been wrapped.
        postDelayed({
            setupSeeMoreAndLess()
        }, DELAY_FOR_WRAPPING_IN_MILLIS)

        setupEditNoteClickListener(note)
        setProfilePhoto(note.avatarUrl)

        // Places come first, then links, in a single list. Setting the adapter again makes the
        // RecyclerView bind to the replaced list.
        contentAdapter.content = note.places + note.links
        tripNoteAttachmentsHolder.adapter = contentAdapter
    }

    companion object {
        /**
         * MARGIN is in dp. The delay is in milliseconds and is shared by the line measurement and
         * the focus after collapsing.
         */
        const val MARGIN = 8f
        const val MAX_LINE_COUNT_FOR_COLLAPSED_CONTENT = 5
        const val DELAY_FOR_WRAPPING_IN_MILLIS = 20L
    }
}
