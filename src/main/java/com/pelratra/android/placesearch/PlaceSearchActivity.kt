/*
 * Lets the user type a place name and sends the chosen match back to the calling screen as an
 * activity result. Callers build the launch intent with createIntent. Text changes in the search
 * field are filtered, debounced and sent through a lazily built query client, and its results fill
 * ResultAdapter. Tapping a row calls onPlaceSelected, which either returns the prediction at once
 * or, when details were requested, fetches them first and returns those. The query client and its
 * session token last as long as the activity instance, so every request from one screen shares
 * them.
 */
package com.pelratra.android.placesearch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.R
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.jakewharton.rxbinding4.widget.textChanges
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.uicomponents.FitTextView
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.dialogs.UnexpectedErrorDialog
import com.pelratra.android.smarty.CheddarDividerDecoration
import app.rx.SchedulersProvider
import org.koin.android.ext.android.inject
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

class PlaceSearchActivity : NavigationDrawerActivity() {

    companion object {
        private const val EXTRA_DESTINATION_LAT = "com.pelratra.android.placesearch.PlaceSearchActivity.EXTRA_DESTINATION_LAT"
        private const val EXTRA_DESTINATION_LON = "com.pelratra.android.placesearch.PlaceSearchActivity.EXTRA_DESTINATION_LON"
        private const val EXTRA_LOCATION_ID = "com.pelratra.android.placesearch.PlaceSearchActivity.EXTRA_LOCATION_ID"
        private const val EXTRA_LOCATION_TYPE = "com.pelratra.android.placesearch.PlaceSearchActivity.EXTRA_LOCATION_TYPE"
        private const val EXTRA_PLACE_DETAILS_REQUIRED = "com.pelratra.android.placesearch.PlaceSearchActivity.EXTRA_PLACE_DETAILS_REQUIRED"
        private const val EXTRA_USE_ALL_SOURCES = "com.pelratra.android.placesearch.PlaceSearchActivity.EXTRA_USE_ALL_SOURCES"

        /**
         * Public result keys: a RESULT_OK result carries exactly one of these two, depending on
         * EXTRA_PLACE_DETAILS_REQUIRED.
         */
        const val EXTRA_PLACE_PREDICTION = "com.pelratra.android.placesearch.PlaceSearchActivity.EXTRA_PLACE_PREDICTION"
        const val EXTRA_PLACE_DETAILS = "com.pelratra.android.placesearch.PlaceSearchActivity.EXTRA_PLACE_DETAILS"

        /**
         * With 3, typing "a" or "ab" starts no query, "abc" does, and deleting back to "" also
         * passes so the list can refresh.
         */
        private const val MIN_CHAR_NUMBER_FOR_SEARCH = 3
        private const val TEXT_CHANGE_DEBOUNCE_TIME_IN_MILLIS = 300L

        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            lat: Double?,
            lon: Double?,
            locationId: String? = null,
            locationType: String? = null,
            detailsRequired: Boolean = false,
            allSources: Boolean = false
        ) = Intent(context, PlaceSearchActivity::class.java)
            .apply {
                putExtra(EXTRA_DESTINATION_LAT, lat)
                putExtra(EXTRA_DESTINATION_LON, lon)
                putExtra(EXTRA_LOCATION_ID, locationId)
                putExtra(EXTRA_LOCATION_TYPE, locationType)
                putExtra(EXTRA_PLACE_DETAILS_REQUIRED, detailsRequired)
                putExtra(EXTRA_USE_ALL_SOURCES, allSources)
            }
    }

    private val appSettings: ApplicationSettings by inject()
    private val schedulersProvider: SchedulersProvider by inject()

    private val adapter = ResultAdapter()

    /**
     * These getters reread the launch intent on each access, and a missing coordinate falls back
     * to Double.MIN_VALUE.
     */
    private val destinationLat get() = intent.getDoubleExtra(EXTRA_DESTINATION_LAT, Double.MIN_VALUE)
    private val destinationLon get() = intent.getDoubleExtra(EXTRA_DESTINATION_LON, Double.MIN_VALUE)
    private val locationId get() = intent.getStringExtra(EXTRA_LOCATION_ID)
    private val locationType get() = intent.getStringExtra(EXTRA_LOCATION_TYPE)
    private val useAllSources get() = intent.getBooleanExtra(EXTRA_USE_ALL_SOURCES, false)
    private val placeDetailsRequired get() = intent.getBooleanExtra(EXTRA_PLACE_DETAILS_REQUIRED, false)
    /**
     * Built on first use and kept for the activity's life, so one random session token is shared
     * by every query and by the details request from this screen. The coordinates and location
     * extras are read from the intent at that moment.
     */
    private val placeSearchRepository by lazy {
        PlaceSearch.PlaceQueryClient(
            ServiceFactory.newService(PlaceSearchService::class.java),
            Locale.getDefault().language,
            appSettings.countryCode,
            destinationLat,
            destinationLon,
            UUID.randomUUID().toString(),
            locationId,
            locationType
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_place_activity)

        findViewById<RecyclerView>(R.id.smartyLocationRecyclerView).apply {
            adapter = this@PlaceSearchActivity.adapter
            // The divider decoration is added only when this build-config flag is set.
            if (buildConfigHelper.isMomondo) {
                addItemDecoration(CheddarDividerDecoration(this@PlaceSearchActivity))
            }
        }

        val searchText = findViewById<EditText>(R.id.smartySearchText)
        // textChanges emits the field's current text on subscribe, so the initial empty text also
        // passes the filter. switchMapMaybe drops a query still in flight when newer text arrives,
        // so only results for the latest text reach the adapter. A query that completes empty
        // leaves the previous list on screen.
        addSubscription(
            searchText.textChanges()
                // search only once enough characters are typed, or when the field is cleared
                .filter { text -> text.length >= MIN_CHAR_NUMBER_FOR_SEARCH || text.isEmpty() }
                .debounce(TEXT_CHANGE_DEBOUNCE_TIME_IN_MILLIS, TimeUnit.MILLISECONDS)
                .switchMapMaybe { text -> placeSearchRepository.queryPlaces(query = text, allSources = useAllSources) }
                .observeOn(schedulersProvider.main())
                .subscribe(
                    { places ->
                        adapter.content = places
                        // The highlight uses the field's text when results arrive, set after
                        // content. The rebind that notifyDataSetChanged schedules runs in a later
                        // layout pass, so it already sees this value.
                        adapter.matchingText = findViewById<EditText>(R.id.smartySearchText).text.toString()
                    }, RxUtils.rx3LogExceptions())
        )
    }

    /**
     * Called from a row's click listener in ResultViewHolder.
     */
    fun onPlaceSelected(prediction: PlaceSearch.Prediction) {
        if (placeDetailsRequired) {
            fetchPlaceDetailsAndFinish(prediction)
        } else {
            finishWithPrediction(prediction)
        }
    }

    /**
     * Hides the list while loading so no second row can be tapped. The current field text is sent
     * along with the prediction.
     */
    private fun fetchPlaceDetailsAndFinish(prediction: PlaceSearch.Prediction) {
        findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.smartyLocationRecyclerView).visibility = View.GONE
        addSubscription(placeSearchRepository.getPlaceDetails(prediction, findViewById<EditText>(R.id.smartySearchText).text.toString())
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                { details ->
                    finishWithDetails(details)
                }, { error ->
                    RxUtils.rx3LogExceptions().accept(error)
                    // On failure the list comes back so the user can pick again, and then the
                    // error dialog is shown.
                    findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.smartyLocationRecyclerView).visibility = View.VISIBLE
                    UnexpectedErrorDialog.Builder(this).showWithPendingAction()
                }))
    }

    /**
     * setResult returns Unit, so run only chains finish after the result is set; finishWithDetails
     * works the same way.
     */
    private fun finishWithPrediction(prediction: PlaceSearch.Prediction) =
        setResult(RESULT_OK, Intent().apply {
            putExtra(EXTRA_PLACE_PREDICTION, prediction)
        }).run { finish() }

    private fun finishWithDetails(details: PlaceSearch.Details) =
        setResult(RESULT_OK, Intent().apply {
            putExtra(EXTRA_PLACE_DETAILS, details)
        }).run { finish() }

    private class ResultAdapter : RecyclerView.Adapter<ResultViewHolder>() {
        /**
         * Each new list replaces the old one whole, and notifyDataSetChanged rebinds every visible
         * row.
         */
        var content: List<PlaceSearch.Prediction> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }
        /**
         * Highlight text applied to every row on bind; it stays empty until the first result
         * arrives, which turns highlighting off.
         */
        var matchingText: String = ""

        override fun getItemCount(): Int = content.size

        override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
            holder.onBindViewHolder(content[position], matchingText)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ResultViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.smarty_result_row, parent, false)
        )
    }

    class ResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun onBindViewHolder(prediction: PlaceSearch.Prediction, matchingText: String) {
            setTextAndHighlight(prediction, matchingText)
            // The listener is replaced on each bind so a recycled row reports its current
            // prediction. If the view's context cannot be resolved to this activity, the click
            // does nothing.
            itemView.setOnClickListener { view ->
                ContextUtils.castContextTo(view.context, PlaceSearchActivity::class.java)?.onPlaceSelected(prediction)
            }
        }

        fun setTextAndHighlight(prediction: PlaceSearch.Prediction, matchingText: String) {
            // The icon and its tint are reset on every bind.
            itemView.findViewById<ImageView>(R.id.smarty_location_icon).setImageResource(R.drawable.ic_geo_pin)
            AppCompatResources.getColorStateList(itemView.context, R.color.cheddar_smarty_icon_color).also { iconColor ->
                ImageViewCompat.setImageTintList(itemView.findViewById<ImageView>(R.id.smarty_location_icon), iconColor)
            }

            // Blank matching text shows the plain description; otherwise
            // ViewUtils.highlightSubstring colours the matched part in brand blue.
            itemView.findViewById<FitTextView>(R.id.smarty_title_text).text = if (matchingText.isBlank()) {
                prediction.description
            } else {
                ViewUtils.highlightSubstring(
                    prediction.description,
                    matchingText,
                    ContextCompat.getColor(itemView.context, R.color.brand_blue)
                )
            }
            // The subtitle is hidden on every row.
            itemView.findViewById<FitTextView>(R.id.smarty_subtitle_text).visibility = View.GONE
        }
    }
}
