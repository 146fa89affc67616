/*
 * Keeps the front door's display messages in two formats, the FAQ and the carousel content in
 * memory, serves them through the store's getters and mirrors them as JSON in a private
 * preferences file. Construction first tries to restore all four models from that file; if any of
 * the four keys is absent, it fetches everything from the API instead. A fetch zips four Singles,
 * one per model. Each Single either calls the API or, when its flag is off, emits an empty model;
 * it then assigns the result to its field and turns it into JSON. The four strings are then
 * written to the cache together in one edit.
 */
package com.pelratra.android.search.frontdoor.elements

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.search.frontdoor.FrontDoorApi
import com.pelratra.android.search.frontdoor.FrontDoorMessageStore
import com.pelratra.android.search.frontdoor.model.FrontDoorCarouselModel
import com.pelratra.android.search.frontdoor.model.FrontDoorCarouselsResponseModel
import com.pelratra.android.search.frontdoor.model.FrontDoorDisplayMessage
import com.pelratra.android.search.frontdoor.model.FrontDoorDisplayMessages
import com.pelratra.android.search.frontdoor.model.FrontDoorDisplayMessages2
import com.pelratra.android.search.frontdoor.model.FrontDoorFAQ
import com.pelratra.android.search.frontdoor.model.FrontDoorFaqItem
import com.pelratra.android.search.frontdoor.model.FrontDoorV2DisplayMessage
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function4
import app.rx.SchedulersProvider
import org.koin.java.KoinJavaComponent

internal class FrontDoorMessagesRepository(
    private val application: Application,
    private val applicationSettings: ApplicationSettings,
    private val appConfig: AppConfig,
    private val schedulersProvider: SchedulersProvider
) : FrontDoorMessageStore {

    /**
     * These start as default-constructed models, so the getters have something to return before
     * the cache is read or a fetch finishes. Each field is replaced as a whole by loadMessages or
     * by a network load.
     */
    private var v1Messages = FrontDoorDisplayMessages()
    private var v2Messages = FrontDoorDisplayMessages2()
    private var faq = FrontDoorFAQ()
    private var frontDoorCarousel = FrontDoorCarouselsResponseModel()

    /**
     * This block must stay below the four field initializers. Kotlin runs initializers and init
     * blocks in declaration order, so if it were moved above them, the models restored from the
     * cache would be reset to defaults straight after.
     */
    init {
        loadMessages()
    }

    /**
     * Every getter reads its model field at the moment of the call, so callers see new content as
     * soon as a fetch assigns it.
     */
    override val carsFAQItems: List<FrontDoorFaqItem>
        get() = faq.carsItems

    override val carsFAQTitle: String
        get() = faq.carsHeader

    override val carsV1Messages: List<FrontDoorDisplayMessage>
        get() = v1Messages.carsMessages

    override val carsV2ImageBannerMessages: List<FrontDoorV2DisplayMessage>
        get() = v2Messages.carsImageBannerMessages

    override val carsV2InfoMessages: List<FrontDoorV2DisplayMessage>
        get() = v2Messages.carsInfoMessages

    override val carsV2WarningMessages: List<FrontDoorV2DisplayMessage>
        get() = v2Messages.carsWarningMessages

    override val flightsFAQItems: List<FrontDoorFaqItem>
        get() = faq.flightsItems

    override val flightsFAQTitle: String
        get() = faq.flightsHeader

    override val flightsV1Messages: List<FrontDoorDisplayMessage>
        get() = v1Messages.flightsMessages

    override val flightsV2ImageBannerMessages: List<FrontDoorV2DisplayMessage>
        get() = v2Messages.flightsImageBannerMessages

    override val flightsV2InfoMessages: List<FrontDoorV2DisplayMessage>
        get() = v2Messages.flightsInfoMessages

    override val flightsV2WarningMessages: List<FrontDoorV2DisplayMessage>
        get() = v2Messages.flightsWarningMessages

    override val frontDoorCarouselContent: List<FrontDoorCarouselModel>
        get() = frontDoorCarousel.carousels

    override val hotelsFAQItems: List<FrontDoorFaqItem>
        get() = faq.hotelsItems

    override val hotelsFAQTitle: String
        get() = faq.hotelsHeader

    override val hotelsV1Messages: List<FrontDoorDisplayMessage>
        get() = v1Messages.hotelsMessages

    override val hotelsV2ImageBannerMessages: List<FrontDoorV2DisplayMessage>
        get() = v2Messages.hotelsImageBannerMessages

    override val hotelsV2InfoMessages: List<FrontDoorV2DisplayMessage>
        get() = v2Messages.hotelsInfoMessages

    override val hotelsV2WarningMessages: List<FrontDoorV2DisplayMessage>
        get() = v2Messages.hotelsWarningMessages

    override val packagesFAQItems: List<FrontDoorFaqItem>
        get() = faq.packagesItems

    override val packagesFAQTitle: String
        get() = faq.packagesHeader

    override val packagesV1Messages: List<FrontDoorDisplayMessage>
        get() = v1Messages.packagesMessages

    override val packagesV2ImageBannerMessages: List<FrontDoorV2DisplayMessage>
        get() = v2Messages.packagesImageBannerMessages

    override val packagesV2InfoMessages: List<FrontDoorV2DisplayMessage>
        get() = v2Messages.packagesInfoMessages

    override val packagesV2WarningMessages: List<FrontDoorV2DisplayMessage>
        get() = v2Messages.packagesWarningMessages

    /**
     * This is looked up again on every access; loadMessages holds it in a local so it can read
     * several keys from one instance.
     */
    private val preferences: SharedPreferences
        get() = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Resolved from Koin each time a load function builds its request, rather than held as a
     * field.
     */
    private val blockElementsService: FrontDoorApi
        get() = KoinJavaComponent.get<FrontDoorApi>(FrontDoorApi::class.java)

    /**
     * FAQ fetching shares the general display-messages switch and does not depend on the V2 flag.
     */
    private val isFAQAllowed: Boolean
        get() = applicationSettings.isDisplayMessagesFetchAllowed

    private val isFrontDoorCarouselAllowed: Boolean
        get() = appConfig.Feature_FD_Carousels()

    /**
     * V1 and V2 are mutually exclusive: with fetching allowed, the V2 flag picks exactly one.
     * Example: allowed true and V2 enabled true gives V1 false and V2 true, so the V1 Single emits
     * an empty model and clears v1Messages.
     */
    private val isMessagesV1Allowed: Boolean
        get() = applicationSettings.isDisplayMessagesFetchAllowed &&
                !applicationSettings.isFrontDoorDisplayMessagesV2Enabled

    private val isMessagesV2Allowed: Boolean
        get() = applicationSettings.isDisplayMessagesFetchAllowed &&
                applicationSettings.isFrontDoorDisplayMessagesV2Enabled

    // Fetches all front door content and caches it as JSON in the preferences.
    override fun loadMessagesFromNetwork() {
        // Every source falls back to the model it holds on error, so one failed request does not
        // make zip drop the other three results. The Function4 arguments must stay in this order
        // (v1, v2, FAQ, carousel) to match BlockElements.
        Single.zip(loadMessagesV1FromNetwork(), loadMessagesV2FromNetwork(),
                loadFAQFromNetwork(), loadFrontDoorCarouselFromNetwork(),
                BlockElementsCombiner)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.computation())
                .subscribe({ value -> this.saveContent(value) }, RxUtils.rx3LogExceptions())
    }

    private fun loadFAQFromNetwork(): Single<String> =
            (if (isFAQAllowed) {
                // keepOnError receives faq as it is when this chain is built, that is, when
                // loadMessagesFromNetwork is called, not when the error arrives.
                blockElementsService.getFrontDoorV1FAQ()
                        .onErrorReturn(keepOnError(faq))
            } else {
                // With the flag off, the stored FAQ is cleared: the empty model is assigned to faq
                // and its JSON goes into the cache, so a switched-off section stays empty after a
                // restart too.
                Single.just(FrontDoorFAQ())
            })
                    .doOnSuccess { value -> faq = value }
                    .map(FaqToJson)

    /**
     * Unlike the other three sources, the carousel is gated by the app config feature rather than
     * by the application settings.
     */
    private fun loadFrontDoorCarouselFromNetwork(): Single<String> =
            (if (isFrontDoorCarouselAllowed) {
                blockElementsService.getCarousels()
                        .onErrorReturn(keepOnError(frontDoorCarousel))
            } else {
                Single.just(FrontDoorCarouselsResponseModel())
            })
                    .doOnSuccess { value -> frontDoorCarousel = value }
                    .map(CarouselToJson)

    private fun loadMessages() {
        val preferences = this.preferences
        // All four keys must be present. If one is missing, the other three are not read, and a
        // full network fetch runs rather than mixing cached and default models.
        if (preferences.contains(KEY_MESSAGES) &&
                preferences.contains(KEY_V2_MESSAGES) &&
                preferences.contains(KEY_FAQ) &&
                preferences.contains(KEY_FD_CAROUSEL)
        ) {
            // Each value is read back with the model class it was written from, so the pairing of
            // key and class here must match saveContent.
            val gson = Gson()
            v1Messages = gson.fromJson(preferences.getString(KEY_MESSAGES, null),
                    FrontDoorDisplayMessages::class.java)
            v2Messages = gson.fromJson(preferences.getString(KEY_V2_MESSAGES, null),
                    FrontDoorDisplayMessages2::class.java)
            faq = gson.fromJson(preferences.getString(KEY_FAQ, null), FrontDoorFAQ::class.java)
            frontDoorCarousel = gson.fromJson(preferences.getString(KEY_FD_CAROUSEL, null),
                    FrontDoorCarouselsResponseModel::class.java)
        } else {
            // With no cached set, the fields keep their default models until the asynchronous
            // fetch assigns them, so the getters return defaults until then.
            loadMessagesFromNetwork()
        }
    }

    private fun loadMessagesV1FromNetwork(): Single<String> =
            (if (isMessagesV1Allowed) {
                // As with the FAQ, the fallback on error is v1Messages as it was when the chain
                // was built.
                blockElementsService.getFrontDoorDisplayMessages()
                        .onErrorReturn(keepOnError(v1Messages))
            } else {
                Single.just(FrontDoorDisplayMessages())
            })
                    .doOnSuccess { value -> v1Messages = value }
                    .map(V1MessagesToJson)

    private fun loadMessagesV2FromNetwork(): Single<String> =
            (if (isMessagesV2Allowed) {
                // On error, the V2 model held before this fetch is kept and written back to the
                // cache unchanged.
                blockElementsService.getFrontDoorV2DisplayMessages()
                        .onErrorReturn(keepOnError(v2Messages))
            } else {
                Single.just(FrontDoorDisplayMessages2())
            })
                    .doOnSuccess { value -> v2Messages = value }
                    .map(V2MessagesToJson)

    /**
     * Runs on the computation scheduler once zip has all four strings. The in-memory fields were
     * already set in doOnSuccess, so this write only matters for the next construction. The edit
     * uses apply, which updates the in-memory preferences at once and writes to disk in the
     * background.
     */
    private fun saveContent(blockElements: BlockElements) {
        preferences.edit()
                .putString(KEY_MESSAGES, blockElements.v1Messages)
                .putString(KEY_V2_MESSAGES, blockElements.v2Messages)
                .putString(KEY_FAQ, blockElements.faq)
                .putString(KEY_FD_CAROUSEL, blockElements.fdCarousel)
                .apply()
    }

    companion object {

        /**
         * These keys must stay stable: renaming one makes loadMessages see an incomplete set and
         * refetch on the next start.
         */
        private const val KEY_MESSAGES = "messages"
        private const val KEY_V2_MESSAGES = "messagesV2"
        private const val KEY_FAQ = "faq"
        private const val KEY_FD_CAROUSEL = "fd_carousel"
        private const val PREFERENCES_NAME = "com.pelratra.android.preferences.FRONT_DOOR_DISPLAY_MESSAGES"

        /**
         * The arguments are positional: s1 is V1, s2 is V2, s3 is the FAQ and s4 is the carousel,
         * following the order of the Singles passed to zip.
         */
        private val BlockElementsCombiner = Function4<String, String, String, String, BlockElements> { s1, s2, s3, s4 -> BlockElements(s1, s2, s3, s4) }
        /**
         * Errors are reported to Crashlytics and swallowed. The model held so far replaces the
         * failed result, so a failed request neither blanks the content nor overwrites its cache.
         */
        private fun <T : Any> keepOnError(current: T) = io.reactivex.rxjava3.functions.Function<Throwable, T> { throwable ->
            CrashReporter.crashlytics(throwable)
            // Because the held model is returned, the downstream doOnSuccess reassigns the same
            // value, and its JSON is cached again.
            current
        }
        /**
         * Each of these turns a model into the string stored under its key. loadMessages reads
         * that string back with Gson into the same class, so toJson's output has to be something
         * Gson can map onto it.
         */
        private val V1MessagesToJson = io.reactivex.rxjava3.functions.Function<FrontDoorDisplayMessages, String> { it.toJson().toString() }
        private val V2MessagesToJson = io.reactivex.rxjava3.functions.Function<FrontDoorDisplayMessages2, String> { it.toJson().toString() }
        private val FaqToJson = io.reactivex.rxjava3.functions.Function<FrontDoorFAQ, String> { it.toJson().toString() }
        private val CarouselToJson = io.reactivex.rxjava3.functions.Function<FrontDoorCarouselsResponseModel, String> { it.toJson().toString() }

    }

}
