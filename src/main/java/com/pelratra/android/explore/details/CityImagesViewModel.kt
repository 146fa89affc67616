/*
 * Turns each ExploreResult passed to update into a list of city image URLs and a restriction label
 * and colour for a data-bound image gallery. A new result flows through exploreResult into the
 * MediatorLiveData sources. items first shows the single prepared city image URL, then is replaced
 * by URLs fetched from CityImagesApi on the io scheduler and delivered on main. The static binding
 * helpers copy those URLs into the inner pager adapter, which inflates one ImageView per URL and
 * loads it with Picasso. A new result and onCleared both dispose the previous gallery request, so
 * at most one stays subscribed.
 */
package com.pelratra.android.explore.details

import android.annotation.SuppressLint
import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.tracking.ImageGalleryTracking
import com.pelratra.android.appbase.ui.component.ImageGalleryBubblesView
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.explore.RestrictionInfoFormatter
import com.pelratra.android.explore.model.ExploreResult
import com.pelratra.android.swoodoo.R
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CityImagesViewModel(
    app: Application
) : BaseViewModel(app), KoinComponent {

    companion object {
        private const val LOCTYPE = "City"

        @JvmStatic
        fun setGalleryBubbles(bubbles: ImageGalleryBubblesView, pager: ViewPager) {
            bubbles.attach(pager)
        }

        @JvmStatic
        fun setGalleryItems(pager: ViewPager, galleryUrls: List<String>?) {
            // Nothing happens unless the adapter is a CityImagesPagerAdapter. The list is cleared
            // first, so a null galleryUrls empties the pager.
            pager.adapter.let {
                if (it is CityImagesPagerAdapter) {
                    it.urls.clear()
                    if (galleryUrls != null) {
                        it.urls.addAll(galleryUrls)
                    }
                    // This makes the ViewPager ask getItemPosition for each existing page.
                    it.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * These are resolved on first access without synchronization, so they should only be read from
     * one thread.
     */
    private val applicationSettings by lazy(mode = LazyThreadSafetyMode.NONE) { inject<ApplicationSettings>().value }

    private val schedulersProvider by lazy(mode = LazyThreadSafetyMode.NONE) { inject<SchedulersProvider>().value }

    private val vestigoImageGalleryTracker by lazy(mode = LazyThreadSafetyMode.NONE) { inject<ImageGalleryTracking>().value }

    private var cityId: String? = null

    private var galleryDisposable: Disposable? = null

    private val exploreResult = MutableLiveData<ExploreResult>()

    @SuppressLint("CheckResult")
    private fun generateCityImages(cityInfo: CityImagesInfo?) {
        // With no city or no image URL this is an empty list, which clears the gallery.
        val responseList = cityInfo?.cityImageUrl?.let { listOf(prepare(it)) } ?: emptyList()
        val width = imageWidth.toString()
        val height = imageHeight.toString()
        // The old request is disposed before items is reset, so a late response for a previous
        // city cannot overwrite the new list.
        galleryDisposable?.dispose()
        (items as MutableLiveData<List<String>>).value = responseList
        cityId = cityInfo?.cityId
        cityInfo?.let {
            val cityImagesApi = ServiceFactory.newService(CityImagesApi::class.java)
            // A null cityId returns from the whole method, leaving only the initial list. An empty
            // response completes the Maybe without a value, and an error is only reported, so both
            // keep the initial list. URLs that are null are dropped.
            galleryDisposable = cityImagesApi
                .fetchCityImages(it.cityId ?: return, LOCTYPE, width, height)
                .flatMapMaybe { imageInfos -> Maybe.fromSupplier { if (imageInfos.isNotEmpty()) imageInfos else null } }
                .map { imageInfos -> imageInfos!!.mapNotNull { imageInfo -> imageInfo.url } }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                    { urls -> (items as MutableLiveData<List<String>>).value = urls },
                    { throwable -> CrashReporter.crashlytics(throwable) })
        }
    }

    private val imageWidth: Int
        get() = context.resources.displayMetrics.widthPixels

    private val imageHeight: Int
        get() = context.resources.getDimensionPixelSize(R.dimen.exploreDetailsCityImageHeight)

    val pagerAdapter = CityImagesPagerAdapter()

    /**
     * generateCityImages casts this to MutableLiveData to set it. Its only source is
     * exploreResult.
     */
    val items: LiveData<List<String>> = MediatorLiveData<List<String>>().apply {
        addSource(exploreResult) { update -> generateCityImages(toCityImagesInfo(update)) }
    }

    @SuppressWarnings("unused")
    val viewPagerPageTransformer = ExplorePageTransformer()

    @SuppressWarnings("unused")
    val viewPagerPageReverseDrawingOrder = true

    @SuppressWarnings("unused")
    val availabilityVisible = MutableLiveData<Boolean>(false)

    @SuppressWarnings("unused")
    val availabilityLabel: LiveData<String> = MediatorLiveData<String>().apply {
        addSource(exploreResult) { update ->
            value = update.restrictionInfo?.let { restrictionInfo ->
                RestrictionInfoFormatter.getLabel(restrictionInfo, context)
            }
        }
    }

    @SuppressWarnings("unused")
    val availabilityColor: LiveData<Int> = MediatorLiveData<Int>().apply {
        addSource(exploreResult) { update ->
            value = update.restrictionInfo?.let { restrictionInfo ->
                RestrictionInfoFormatter.getColorResId(restrictionInfo)
            }
        }
    }

    /**
     * The page index is ignored. The cityId comes from the latest result and is null before the
     * first update.
     */
    @SuppressWarnings("unused")
    val pageSelectedAction: (Int) -> Unit = {
        // We have to ignore the compiler warning for the unused parameter, we are not using it here
        vestigoImageGalleryTracker.trackExploreImageGalleryScroll(cityId)
    }

    /**
     * Visibility needs both the flag and restriction info. For example, showCovidInfo true with a
     * null restrictionInfo gives false.
     */
    fun update(showCovidInfo: Boolean, exploreResult: ExploreResult) {
        availabilityVisible.value = showCovidInfo && exploreResult.restrictionInfo != null
        this.exploreResult.value = exploreResult
    }

    override fun onCleared() {
        galleryDisposable?.dispose()
        super.onCleared()
    }

    private fun prepare(cityUrl: String): String {
        // Adds the current size using an ampersand. A cityUrl of "img?id=7" with width 1080 and
        // height 540 gives "img?id=7&width=1080&height=540&crop=true".
        return "$cityUrl&width=$imageWidth&height=$imageHeight&crop=true"
    }

    private fun toCityImagesInfo(result: ExploreResult) = result.city.let {
        // Throws if the city has no id.
        CityImagesInfo(it.id!!, it.imageUrl)
    }

    inner class CityImagesPagerAdapter : PagerAdapter() {

        val urls = mutableListOf<String>()

        /**
         * instantiateItem returns the view itself as the page key, so identity is enough.
         */
        override fun isViewFromObject(view: View, item: Any) = view === item

        override fun getCount() = urls.size

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val image = LayoutInflater
                    .from(container.context)
                    .inflate(R.layout.explore_map_bottom_sheet_city_image, container, false) as ImageView

            val url = urls[position]
            // The tag lets getItemPosition find this page again after the URL list changes.
            image.tag = url

            val serverUrl = applicationSettings.getServerUrl(url)
            Picasso.get()
                    .load(serverUrl)
                    .into(image)

            container.addView(image)
            return image
        }

        override fun getItemPosition(item: Any): Int {
            // If urls goes from [a, b] to [b], page b moves to 0. Page a gets POSITION_NONE and is
            // destroyed.
            val index = (item as View).tag.let { if (it is String) urls.indexOf(it) else -1 }
            return if (index >= 0) index else POSITION_NONE
        }
    }
}
