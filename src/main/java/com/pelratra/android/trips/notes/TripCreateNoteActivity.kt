/*
 * Lets the user create or edit a note for a trip, with attached links and places, while
 * TripNoteEditViewModel holds the editing state. The companion factories build launch intents
 * carrying the trip id, the user's display data and, optionally, a note to edit or a place already
 * chosen. onCreate resolves the note, builds the view model, binds the layout and observes its
 * LiveData. One-shot TripNoteCreateUIStatus events are handled in updateUI, which shows dialogs,
 * launches place search or returns the saved note. Place mentions typed into the note field show
 * predictions in a popup anchored to that field, and both back and toolbar home go to the view
 * model.
 */
package com.pelratra.android.trips.notes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.pelratra.android.ResourceIds
import com.pelratra.android.common.uicomponents.AlertDialogBuilder
import com.pelratra.android.common.uicomponents.ProgressDialogFragment
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.placesearch.PlaceSearch
import com.pelratra.android.placesearch.PlaceSearch.Prediction
import com.pelratra.android.placesearch.PlaceSearchActivity
import com.pelratra.android.placesearch.PlaceSearchService
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.TripsOverrideBackActivity
import com.pelratra.android.trips.details.TripDetailsRepository
import com.pelratra.android.trips.models.details.TripNote
import com.pelratra.android.trips.notes.editor.TripNoteEditViewModel
import com.pelratra.android.trips.notes.editor.TripNoteEditViewModel.TripNoteCreateUIStatus
import java.util.Locale
import java.util.UUID

class TripCreateNoteActivity : TripsOverrideBackActivity() {

    companion object {
        private const val EXTRA_DISPLAY_NAME = "com.pelratra.android.trips.notes.TripCreateNoteActivity.EXTRA_DISPLAY_NAME"
        private const val EXTRA_PROFILE_PICTURE = "com.pelratra.android.trips.notes.TripCreateNoteActivity.EXTRA_PROFILE_PICTURE"
        private const val EXTRA_TRIP_ID = "com.pelratra.android.trips.notes.TripCreateNoteActivity.EXTRA_TRIP_ID"
        private const val EXTRA_TRIP_NOTE_TO_EDIT = "com.pelratra.android.trips.notes.TripsCreateNoteActivity.EXTRA_TRIP_NOTE_TO_EDIT"
        private const val EXTRA_SAVED_TRIP_NOTE = "com.pelratra.android.trips.notes.TripsCreateNoteActivity.EXTRA_SAVED_TRIP_NOTE"
        /**
         * Bundle key for the note in saved instance state; in onCreate it takes precedence over
         * the intent extras.
         */
        private const val KEY_TRIP_NOTE = "com.pelratra.android.trips.notes.TripCreateNoteActivity.KEY_TRIP_NOTE"

        /**
         * Public so callers can add the destination coordinates to the launch intent; when absent
         * the getters below fall back to NaN.
         */
        const val EXTRA_TRIP_DESTINATION_LAT = "com.pelratra.android.trips.notes.TripsCreateNoteActivity.EXTRA_TRIP_DESTINATION_LAT"

        const val EXTRA_TRIP_DESTINATION_LON = "com.pelratra.android.trips.notes.TripsCreateNoteActivity.EXTRA_TRIP_DESTINATION_LON"
        private const val EXTRA_PRE_SELECTED_PLACE = "com.pelratra.android.trips.notes.TripsCreateNoteActivity.EXTRA_PRE_SELECTED_PLACE"

        /**
         * Base launch intent; tripId must be present, because the tripId getter unwraps it with !!
         * and would throw otherwise.
         */
        fun getIntent(
            context: Context,
            userDisplayName: String?,
            profilePicture: String?,
            tripId: String,
        ): Intent {
            return Intent(context, TripCreateNoteActivity::class.java)
                .putExtra(EXTRA_DISPLAY_NAME, userDisplayName)
                .putExtra(EXTRA_PROFILE_PICTURE, profilePicture)
                .putExtra(EXTRA_TRIP_ID, tripId)
        }

        /**
         * Builds the launch intent from a PlaceSearchActivity result. When the result holds a
         * prediction, it is converted with toNotePlace and stored as the preselected place;
         * otherwise the intent carries no place.
         */
        @JvmStatic
        fun getIntentBasedOnPlaceSearchResult(
            context: Context,
            dataResult: Intent,
            userDisplayName: String?,
            profilePicture: String?,
            tripId: String,
        ): Intent {
            val intent = getIntent(context, userDisplayName, profilePicture, tripId)
            dataResult.getParcelableExtra<Prediction>("com.pelratra.android.placesearch.PlaceSearchActivity.EXTRA_PLACE_PREDICTION")?.toNotePlace()?.let {
                intent.putExtra(EXTRA_PRE_SELECTED_PLACE, it)
            }
            return intent
        }

        /**
         * Edit variant: the mere presence of EXTRA_TRIP_NOTE_TO_EDIT makes createViewModel pass
         * isEditMode = true.
         */
        fun getIntent(
            context: Context,
            userDisplayName: String?,
            profilePicture: String?,
            tripId: String,
            note: TripNote,
        ): Intent {
            return getIntent(context, userDisplayName, profilePicture, tripId)
                .putExtra(EXTRA_TRIP_NOTE_TO_EDIT, note)
        }
    }

    /**
     * Popup adapter: super.getView inflates simple_list_item_1, then the row text is replaced with
     * the prediction's description, or null text for a null item.
     */
    class PlaceMentionAdapter(context: Context) : ArrayAdapter<Prediction?>(context, android.R.layout.simple_list_item_1) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent)
            view.findViewById<TextView>(android.R.id.text1).text = getItem(position)?.description
            return view
        }
    }

    /**
     * These getters reread the launch intent on every access instead of caching a value.
     */
    private val tripId: String
        get() = intent.getStringExtra(EXTRA_TRIP_ID)!!

    private val profilePicture: String?
        get() = intent.getStringExtra(EXTRA_PROFILE_PICTURE)

    private val displayName: String?
        get() = intent.getStringExtra(EXTRA_DISPLAY_NAME)

    /**
     * NaN when the caller gave no coordinates; the same values go to both the view model and the
     * place query client.
     */
    private val destinationLat: Double
        get() = intent.getDoubleExtra(EXTRA_TRIP_DESTINATION_LAT, Double.NaN)

    private val destinationLon: Double
        get() = intent.getDoubleExtra(EXTRA_TRIP_DESTINATION_LON, Double.NaN)

    /**
     * Lazy so the repository is created only when first used, after the activity can serve as its
     * context.
     */
    private val controller: TripDetailsRepository by lazy {
        TripDetailsRepository.newInstance(this)
    }
    private val contentAdapter = TripNotesAdapter()

    private lateinit var tripNote: TripNote
    private var saveNoteDialog: ProgressDialogFragment? = null

    /**
     * Built on first use from the default locale's language, the stored country code, the
     * destination coordinates and a random correlation UUID, so each activity instance gets its
     * own UUID.
     */
    private val placeSearchRepository: PlaceSearch.PlaceQueryClient by lazy {
        val service = ServiceFactory.newService(PlaceSearchService::class.java)
        val language = Locale.getDefault().language
        val countryCode = PreferenceAccess.getCountryCode()
        val uuidCorrelation = UUID.randomUUID().toString()
        PlaceSearch.PlaceQueryClient(service, language, countryCode, destinationLat, destinationLon, uuidCorrelation)
    }

    private lateinit var viewModel: TripNoteEditViewModel
    private lateinit var binding: ViewDataBinding

    /**
     * tripNote is lateinit, so this must run after onCreate assigns it. Edit mode comes from the
     * intent extra, not from saved state.
     */
    private fun createViewModel(): TripNoteEditViewModel {
        return TripNoteEditViewModel(
            controller = controller,
            tripId = tripId,
            tripNote = tripNote,
            isEditMode = intent.hasExtra(EXTRA_TRIP_NOTE_TO_EDIT),
            destinationLat = destinationLat,
            destinationLon = destinationLon,
            placeSearchRepository = placeSearchRepository,
            app = application,
            localizedStrings = i18NUtils
        )
    }

    private fun focusEditText() {
        findViewById<TextInputEditText>(ResourceIds.id.tripNoteAddEditText)?.requestFocus()
        ViewUtils.showSoftKeyboard(findViewById<TextInputEditText>(ResourceIds.id.tripNoteAddEditText))
    }

    /**
     * Forwards a list position to the view model, which owns the links and places lists.
     */
    fun removeLink(position: Int) {
        viewModel.removeLink(position)
    }

    fun removePlace(position: Int) {
        viewModel.removePlace(position)
    }

    /**
     * Null when the progress dialog was never shown. dismissAllowingStateLoss avoids the exception
     * a plain dismiss throws once state has been saved.
     */
    private fun hideSavingNoteDialog() {
        saveNoteDialog?.dismissAllowingStateLoss()
    }

    /**
     * Hands the view model the current text, the chosen prediction and the caret position
     * (selectionStart), so it can replace the mention being typed. Both the text and the item are
     * unwrapped with !!.
     */
    private fun onListPopupWindowClicked(arrayAdapter: PlaceMentionAdapter, position: Int) {
        val text = findViewById<TextInputEditText>(ResourceIds.id.tripNoteAddEditText).text!!
        val selectedPrediction = arrayAdapter.getItem(position)!!
        val selectedPredictionIndex = findViewById<TextInputEditText>(ResourceIds.id.tripNoteAddEditText).selectionStart
        viewModel.replaceMentionWithSelectedOption(text, selectedPrediction, selectedPredictionIndex)
    }

    /**
     * Clears and refills the shared adapter, so the popup shows only the latest predictions.
     */
    private fun onPlaceMentionResultsUpdate(arrayAdapter: PlaceMentionAdapter, predictions: List<Prediction>) {
        arrayAdapter.clear()
        arrayAdapter.addAll(predictions)
        arrayAdapter.notifyDataSetChanged()
    }

    private fun onPlaceMentionVisibilityChange(listPopupWindow: ListPopupWindow, isVisible: Boolean) {
        if (isVisible) {
            listPopupWindow.show()
        } else {
            listPopupWindow.dismiss()
        }
    }

    private fun onTripNoteSaveError() {
        showUnexpectedErrorDialog()
    }

    /**
     * Returns the saved note to the caller under EXTRA_SAVED_TRIP_NOTE with RESULT_OK, then closes
     * through the overridden finish.
     */
    private fun onTripNoteSaved(tripNote: TripNote) {
        val intent = Intent()
            .putExtra(EXTRA_SAVED_TRIP_NOTE, tripNote)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * The request code comes from an integer resource, and onActivityResult compares against the
     * same resource.
     */
    private fun searchPlaces(latitude: Double, longitude: Double) {
        startActivityForResult(PlaceSearchActivity.createIntent(this, latitude, longitude), getIntResource(R.integer.REQUEST_FIND_PLACE_ACTIVITY))
    }

    /**
     * Save runs viewModel.saveNote. Discard clears the content-changed flag and then leaves the
     * screen.
     */
    private fun showSaveDialog() {
        AlertDialogBuilder.Builder(this)
            .setTitle(R.string.TRIPS_NOTES_SAVE_CHANGES_DIALOG_TITLE)
            .setMessage(R.string.TRIPS_NOTES_SAVE_CHANGES_DIALOG_MESSAGE)
            .setPositiveButton(R.string.TRIPS_NOTES_EDIT_BUTTON_LABEL) { _, _ -> viewModel.saveNote() }
            .setNegativeButton(R.string.DISCARD) { _, _ ->
                setContentChanged(false)
                // Calls super directly because this class's onBackPressed sends back to the view
                // model and would only trigger the prompt again.
                super.onBackPressed()
            }
            .show()
    }

    /**
     * Shown inside addPendingAction instead of directly. The fragment reference is kept so
     * hideSavingNoteDialog can dismiss it later.
     */
    private fun showSavingNoteDialog() {
        addPendingAction {
            saveNoteDialog = ProgressDialogFragment.show(getString(R.string.TRIPS_NOTES_SAVE_DIALOG_MESSAGE), supportFragmentManager)
        }
    }

    /**
     * closeScreen finishes at once and skips every other flag. The rest are applied in order, so a
     * status with savingNoteDialog false and tripNoteSaved set first hides the progress dialog and
     * then returns the note.
     */
    private fun updateUI(uiStatus: TripNoteCreateUIStatus) {

        if (uiStatus.closeScreen) {
            finish()
            return
        }

        if (uiStatus.saveDialog) {
            showSaveDialog()
        }

        if (uiStatus.savingNoteDialog) {
            showSavingNoteDialog()
        } else {
            hideSavingNoteDialog()
        }

        if (uiStatus.tripNoteSaveError) {
            onTripNoteSaveError()
        }

        if (uiStatus.focusEditText) {
            focusEditText()
        }

        // The pair holds latitude then longitude as numbers, converted to Double for the search
        // intent.
        uiStatus.searchPlaces?.let { searchPlaces(it.first.toDouble(), it.second.toDouble()) }

        uiStatus.tripNoteSaved?.let { onTripNoteSaved(it) }
    }

    /**
     * Every close path here, including closeScreen and a saved note, hides the soft keyboard
     * before finishing.
     */
    override fun finish() {
        hideKeyboard(binding.root)
        super.finish()
    }

    /**
     * A place is added only for RESULT_OK with the matching request code and non-null data. The
     * prediction extra is then assumed present (!!).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == getIntResource(R.integer.REQUEST_FIND_PLACE_ACTIVITY) && data != null) {
            viewModel.addPlace(data.getParcelableExtra<Prediction>("com.pelratra.android.placesearch.PlaceSearchActivity.EXTRA_PLACE_PREDICTION")!!.toNotePlace())
        }
    }

    /**
     * Back is handed to the view model; any close or save prompt comes back through
     * uiStatusLiveEvent into updateUI.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Precedence: the note from saved state, then the note passed for editing, then a new note
        // holding the user's avatar and display name.
        tripNote = when {
            savedInstanceState != null && savedInstanceState.containsKey(KEY_TRIP_NOTE) -> savedInstanceState.getParcelable(KEY_TRIP_NOTE)!!
            intent.hasExtra(EXTRA_TRIP_NOTE_TO_EDIT) -> intent.getParcelableExtra(EXTRA_TRIP_NOTE_TO_EDIT)!!
            else -> TripNote(avatarUrl = profilePicture, displayName = displayName)
        }

        // Only on first creation; after recreation the restored note already holds the place, and
        // adding it again would duplicate it.
        if (savedInstanceState == null && intent.hasExtra(EXTRA_PRE_SELECTED_PLACE)) {
            tripNote.places.add(intent.getParcelableExtra(EXTRA_PRE_SELECTED_PLACE)!!)
        }

        // Inflated without a parent. Setting lifecycleOwner lets LiveData-bound expressions in the
        // layout update.
        binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, R.layout.trip_details_create_note_activity, null, false).apply {
            lifecycleOwner = this@TripCreateNoteActivity
        }
        setContentView(binding.root)
        viewModel = createViewModel()
        // data binding variable id of the view model
        binding.setVariable(101, viewModel)

        // The attachments list drives the links RecyclerView adapter attached below.
        viewModel.attachmentsList.observe(this) {
            contentAdapter.content = it
        }

        viewModel.toolbarTitle.observe(this) {
            toolbarWidget?.title = it
        }

        // The popup and its adapter are shared by the click listener and the two observers below,
        // which keep them in step with the view model.
        val listPopupWindow = ListPopupWindow(this)
        listPopupWindow.anchorView = findViewById(ResourceIds.id.tripNoteAddEditText)
        val arrayAdapter = PlaceMentionAdapter(this)
        listPopupWindow.setAdapter(arrayAdapter)
        listPopupWindow.setOnItemClickListener { _, _, position, _ ->
            onListPopupWindowClicked(arrayAdapter, position)
        }

        viewModel.isPlaceMentionListVisible.observe(this) {
            onPlaceMentionVisibilityChange(listPopupWindow, it)
        }

        viewModel.placeMentionResults.observe(this) {
            // Results are unwrapped with !!, so a null emission would throw here.
            onPlaceMentionResultsUpdate(arrayAdapter, it!!)
        }

        viewModel.uiStatusLiveEvent.observe(this) {
            updateUI(it)
        }

        findViewById<RecyclerView>(ResourceIds.id.tripNoteAddLinksContainer).adapter = contentAdapter

        // Initial focus goes to the note field only on first creation; after recreation focus is
        // left as restored.
        if (savedInstanceState == null) {
            findViewById<TextInputEditText>(ResourceIds.id.tripNoteAddEditText).requestFocus()
        }
    }

    /**
     * Toolbar home behaves like back, including the save prompt.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            viewModel.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Stores the tripNote instance handed to the view model at creation, so onCreate can restore
     * it ahead of the intent extras.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_TRIP_NOTE, tripNote)
    }
}
