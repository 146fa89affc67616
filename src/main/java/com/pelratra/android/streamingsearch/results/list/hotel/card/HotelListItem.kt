/*
 * Builds the display state for one hotel result card: a formatted stay date range, review score
 * text, visibility flags for prices, stars and the debug id, and "previously booked" text. Images
 * load in two stages: lowResUrl is a shrunken, blurred URL built from the measured view size, and
 * the success action then loads the high-res URL through Picasso. Layout changes record the view
 * size and reload the high-res image. That size lives in the companion object, so every instance
 * shares it, and it is 0 until the first layout change.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.card

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.FlavorChecker
import com.pelratra.android.appbase.view.TimeFormatUtils
import com.pelratra.android.appbase.views.scrim.AdaptiveScrimTransformation
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.functions.ImageErrorAction
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.search.hotels.model.HotelDatedEntry
import com.pelratra.android.search.hotels.model.HotelDealType
import com.pelratra.android.search.hotels.model.HotelSearchRequestDates
import com.pelratra.android.search.hotels.model.PreviousInteractionType
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.streamingsearch.results.list.hotel.NoChangeTransformation
import com.pelratra.android.swoodoo.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import org.koin.java.KoinJavaComponent
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

open class HotelListItem(
    val app: Application,
    val hotelId: String,
    val name: String?,
    val coordinates: LatLng?,
    val _reviewScore: Double?,
    val reviewLabel: String?,
    val thumbnailPath: String?,
    val city: String?,
    val neighborhood: String?,
    private val starsCount: Int,
    private val priceType: HotelDealType?,
    private val rankingData: HotelDatedEntry?,
    private val dates: HotelSearchRequestDates?,

    ) {

    /**
     * Receives the drawable that the scrim transformation reports through setImageScrimBackground.
     * It is written with setValue, which LiveData allows only on the main thread.
     */
    private val hotelImageScrimDrawable = MutableLiveData<Drawable>()

    val formattedDates: String?
        get() {
            // Null when the item was built without search dates.
            dates?.let {
                return getFormattedDateString(it.checkIn, it.checkOut)
            }

            return null
        }

    /**
     * Assigned once in init to either the adaptive scrim transformation or a no-op one. It is
     * applied to every high-res Picasso load.
     */
    val hotelImageScrimGenerator: Transformation

    private val doNothingTransformation = NoChangeTransformation()

    /**
     * Computed once at construction. The secondary constructor turns a null hotelId into "", which
     * keeps the id hidden even in debug mode.
     */
    val hotelIdVisibility: Boolean =
        KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java).isDebugMode && hotelId.isNotEmpty()

    /**
     * The preference is read on each access, so a changed setting applies at the next bind.
     */
    val hotelNameNumberOfLines: Int
        get() {
            return if (PreferenceAccess.isExtraLongHotelNames()) HotelListItem.numberOfLinesLongHotelNames else HotelListItem.numberOfLinesRegularHotelNames
        }

    /**
     * For example, a path containing width=300&height=200 and a 1080x600 view becomes
     * width=1080&height=600. While either size is still 0, the path is used unchanged.
     */
    private val highResUrl: String?
        get() {
            val url = replaceDimensions(thumbnailPath, width, height)
            return KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java).getServerImageUrl(url)
        }

    /**
     * With a 1080x600 view this gives width=108&height=60 plus "&blur=0x2". Integer division means
     * a view narrower than 10 px yields width=0. Before any layout, both this and highResUrl are
     * built from the unchanged path, which is the case loadHotelImage skips.
     */
    val lowResUrl: String?
        get() {
            var url = thumbnailPath
            if (width != 0 && height != 0) {
                val lowResWidth = width / lowResolutionPercentage
                val lowResHeight = height / lowResolutionPercentage
                url = replaceDimensions(url, lowResWidth, lowResHeight) + "&blur=0x2"
            }
            return KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java).getServerImageUrl(url)
        }

    /**
     * Only PREVIOUSLY_BOOKED shows the tag. This is the same test getPersonalizedRankingText uses
     * to produce its text.
     */
    val personalizedRankingVisibility: Boolean = rankingData?.type == PreviousInteractionType.PREVIOUSLY_BOOKED

    /**
     * Shown only for PV deals. A null priceType hides both this and priceVisibility, and the two
     * are never visible together.
     */
    val pricePvVisibility: Int
        get() = getVisibility(priceType == HotelDealType.PV)

    val priceVisibility: Int
        get() = getVisibility(priceType == HotelDealType.DEAL || priceType == HotelDealType.PV_UNLOCKED)

    /**
     * A score of 8.46 becomes "8.5". The decimal separator follows the default locale, for example
     * "8,5".
     */
    val reviewScore: String?
        get() = _reviewScore?.let { String.format(Locale.getDefault(), reviewFormat, it) }

    /**
     * A zero or negative star count hides the whole row.
     */
    val starsRowVisibility: Int
        get() = getVisibility(starsCount > 0)

    /**
     * The Picasso indicator flag is global and is set again on every construction.
     */
    init {
        // we will only do scrim transformations to our hotel photos on momondo
        if (KoinJavaComponent.get<FlavorChecker>(FlavorChecker::class.java).isMomondo) {
            hotelImageScrimGenerator = AdaptiveScrimTransformation(object : ImageErrorAction<Drawable> {
                override fun call(arg: Drawable) {
                    this@HotelListItem.setImageScrimBackground(arg)
                }
            })
        } else {
            hotelImageScrimGenerator = doNothingTransformation
        }

        Picasso.get().setIndicatorsEnabled(KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java).isDebugMode)
    }

    /**
     * Maps a stored StayResult onto the primary constructor. A missing ratingData leaves both the
     * score and its label null.
     */
    constructor(application: Application, dbResult: StayResult, dates: HotelSearchRequestDates?) : this(
        application, dbResult.hotelId.orEmpty(), dbResult.name,
        dbResult.coordinates, dbResult.ratingData?.rating,
        dbResult.ratingData?.evaluation, dbResult.thumbnailPath,
        dbResult.city, dbResult.neighborhood, dbResult.starCount,
        dbResult.priceType, dbResult.rankingData, dates
    )

    /**
     * Years are dropped only for a stay inside the current year. A stay starting this year and
     * ending next year shows years on both sides, because the shared-year branch is skipped. A
     * stay entirely in a later year also shows both years.
     */
    private fun getFormattedDateString(date: LocalDate, checkOut: LocalDate): String {
        val datesWithSharedYear = date.year == checkOut.year
        var datePattern = R.string.SHORT_DAY_OF_WEEK_MONTH_DAY_YEAR
        var checkOutPattern = R.string.SHORT_DAY_OF_WEEK_MONTH_DAY_YEAR

        if (datesWithSharedYear) {
            val checkInInCurrentYear = LocalDate.now().year == date.year
            if (checkInInCurrentYear) {
                datePattern = R.string.SHORT_DAY_OF_WEEK_MONTH_DAY
            }
            checkOutPattern = if (checkInInCurrentYear && LocalDate.now().year == checkOut.year) R.string.SHORT_DAY_OF_WEEK_MONTH_DAY else R.string.SHORT_DAY_OF_WEEK_MONTH_DAY_YEAR
        }

        // Patterns come from string resources, so each locale can order the fields differently.
        val checkInDateFormatterExpression = DateTimeFormatter.ofPattern(app.getString(datePattern))
        val checkOutDateFormatterExpression = DateTimeFormatter.ofPattern(app.getString(checkOutPattern))

        return app.getString(
            R.string.DATE_RANGE,
            checkInDateFormatterExpression.format(date),
            checkOutDateFormatterExpression.format(checkOut))
    }

    /**
     * GONE rather than INVISIBLE, so hidden views take no layout space.
     */
    private fun getVisibility(visible: Boolean): Int {
        return if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Returns null unless the ranking is PREVIOUSLY_BOOKED with a date. isAfter is strict, so a
     * booking dated today uses the FUTURE wording. The renaming feature flag picks property or
     * hotel phrasing.
     */
    fun getPersonalizedRankingText(context: Context): String? {
        val followerDate = if (rankingData?.type == PreviousInteractionType.PREVIOUSLY_BOOKED) rankingData.date else null

        if (followerDate != null) {
            val followerDateWasInThePast = LocalDate.now().isAfter(followerDate)

            val formattedDateString: String? = TimeFormatUtils.formatSimpleDate(context, followerDate)
            if (followerDateWasInThePast) {
                if (KoinJavaComponent.get<AppConfig>(AppConfig::class.java).Feature_Stay_Renaming()) {
                    return context.getString(R.string.PROPERTY_PREVIOUSLY_BOOKED_TAG, formattedDateString)
                } else {
                    return context.getString(R.string.HOTEL_PREVIOUSLY_BOOKED_TAG, formattedDateString)
                }
            } else {
                if (KoinJavaComponent.get<AppConfig>(AppConfig::class.java).Feature_Stay_Renaming()) {
                    return context.getString(R.string.PROPERTY_PREVIOUSLY_BOOKED_TAG_FUTURE, formattedDateString)
                } else {
                    return context.getString(R.string.HOTEL_PREVIOUSLY_BOOKED_TAG_FUTURE, formattedDateString)
                }
            }
        }
        return null
    }

    /**
     * Skips the request when the high-res URL equals the low-res one. Otherwise it tags the load
     * with hotelId at low priority.
     */
    private fun loadHotelImage(target: ImageView) {
        val url: String? = highResUrl
        if (url != lowResUrl) {
            val builder = Picasso.get().load(url)
            builder.tag(hotelId)
            builder.priority(Picasso.Priority.LOW)
            builder.fit()
            builder.transform(hotelImageScrimGenerator)
            builder.into(target)
        }
    }

    /**
     * \x3D matches '=', so each "width=" or "height=" followed by one to four digits is rewritten.
     * A null url stays null, and a zero size returns the url unchanged.
     */
    private fun replaceDimensions(url: String?, width: Int, height: Int): String? {
        var urlWithDimensions = url
        if (width != 0 && height != 0) {
            urlWithDimensions = url?.replace("width\\x3D[0-9]{1,4}".toRegex(), "width=" + width)
            urlWithDimensions = urlWithDimensions?.replace("height\\x3D[0-9]{1,4}".toRegex(), "height=" + height)
        }
        return urlWithDimensions
    }

    /**
     * Ignores views that are not ImageViews. Unlike loadHotelImage, it sets no tag or priority and
     * always loads the high-res URL.
     */
    private fun retryLoadHotelImage(target: View) {
        if (target is ImageView) {
            val builder = Picasso.get().load(highResUrl)
            builder.fit()
            builder.transform(hotelImageScrimGenerator)
            builder.into(target)
        }
    }

    private fun setImageScrimBackground(imageScrimDrawable: Drawable) {
        hotelImageScrimDrawable.setValue(imageScrimDrawable)
    }

    /**
     * Every layout change overwrites the shared width and height, which changes the URLs of all
     * items. It then reloads the high-res image into that view.
     */
    fun onLayoutUpdateListener(): View.OnLayoutChangeListener {
        return object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int,
                                        oldBottom: Int) {
                width = view.width
                height = view.height

                retryLoadHotelImage(view)
            }
        }
    }

    /**
     * Called after an image load succeeds, to follow it with the high-res version.
     */
    val hotelImageSuccessAction: ImageErrorAction<ImageView> = object : ImageErrorAction<ImageView> {
        override fun call(arg: ImageView) {
            loadHotelImage(arg)
        }
    }

    /**
     * Called after an image load fails, to retry with the high-res URL.
     */
    val hotelImageFailureAction: ImageErrorAction<ImageView> = object : ImageErrorAction<ImageView> {
        override fun call(arg: ImageView) {
            retryLoadHotelImage(arg)
        }
    }

    companion object {

        private const val numberOfLinesRegularHotelNames = 1
        private const val numberOfLinesLongHotelNames = 2
        private const val reviewFormat = "%.1f"
        private const val lowResolutionPercentage = 10

        /**
         * Shared by all instances and written only by the layout listener. Zero means not yet
         * measured.
         */
        private var width: Int = 0
        private var height: Int = 0
    }
}
