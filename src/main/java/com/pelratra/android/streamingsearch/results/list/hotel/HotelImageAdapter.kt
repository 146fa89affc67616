package com.pelratra.android.streamingsearch.results.list.hotel

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.rx.SchedulersProvider
import com.pelratra.android.FlavorChecker
import com.pelratra.android.appbase.ui.getDrawableFromAttribute
import com.pelratra.android.appbase.views.scrim.ScrimTransformation
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.ImageResizer
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import com.squareup.picasso.Picasso
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.math.min

@Suppress("EXPERIMENTAL_API_USAGE")
internal class HotelImageAdapter : PagerAdapter,
    ViewPager.OnPageChangeListener,
    KoinComponent {

    internal data class AdapterSetupParams(
        val viewPager: ViewPager,
        val hotelId: String,
        val context: Context,
        /** May be null when no thumbnail is known. */
        val thumbnailPath: String?,
        val currentPage: Int?,
        val searchId: String?,
        val preferredAmenityIds: List<String>
    )

    private class ImageEntry(path: String?) {

        /** The image path. */
        var path: String = path ?: NO_PATH

        /** Whether a placeholder image is currently displayed. */
        var isShowingPlaceholder: Boolean = true
    }

    /**
     * The context is given through params on [setup], and then looked up in
     * [addSubscription].
     */
    @field:SuppressLint("StaticFieldLeak")
    private var context: Context
    private val scaleType: ImageView.ScaleType
    private val isMomondoTransformationNecessary: Boolean

    private val buildConfigHelper: FlavorChecker by inject()
    private val schedulersProvider: SchedulersProvider by inject()
    private val resizeServlet: ImageResizer by inject()

    private val views = ArrayList<ImageView>()
    private val images = ArrayList<ImageEntry>()

    /** The hotel we are working with. */
    var hotelId: String = NO_HOTEL
        private set

    /** The search id passed on to the photo repository. */
    var searchId: String? = null
        private set

    private var preferredAmenityIds: List<String> = ArrayList()

    private var imageWidth: Int = 0
    private var imageHeight: Int = 0

    private val preloadPlaceholderDrawable: Drawable

    private var loadingImageGallery = false

    var onClickListener: View.OnClickListener? = null

    private val photoRepository: HotelPhotoRepository = HotelPhotosRepository()

    /**
     * Runs before either constructor body, so every instance starts with no hotel and no views or
     * images.
     */
    init {
        reset()
    }

    constructor(
        context: Context,
        scaleType: ImageView.ScaleType,
        isMomondoTransformationNecessary: Boolean
    ) : super() {
        this.context = context
        this.scaleType = scaleType
        this.isMomondoTransformationNecessary = isMomondoTransformationNecessary
        // Uses the theme attribute if it resolves, otherwise the light gray color. The !! throws
        // if neither resolves.
        preloadPlaceholderDrawable =
            getDrawableFromAttribute(context, com.pelratra.android.R.styleable.HotelSearchResultsActivity, 0)
                ?: ResourcesCompat.getDrawable(context.resources, R.color.background_lightgray, context.theme)!!
    }

    /** This makes a copy, but doesn't move the page change listener. */
    private constructor(source: HotelImageAdapter) : super() {
        context = source.context
        scaleType = source.scaleType
        imageWidth = source.imageWidth
        imageHeight = source.imageHeight
        preloadPlaceholderDrawable = source.preloadPlaceholderDrawable
        isMomondoTransformationNecessary = source.isMomondoTransformationNecessary
        onClickListener = source.onClickListener
    }

    // region Utility functions

    private fun addSubscription(disposable: Disposable) {
        (context as? NavigationDrawerActivity)?.addSubscription(disposable)
    }

    /**
     * NO_PATH is returned unchanged. Any other path is resized to the current image size, and a
     * null resize URL throws.
     */
    private fun getHighResUrl(path: String): String = if (path == NO_PATH) {
        path
    } else {
        resizeServlet.getImageResizeUrl(path, imageWidth, imageHeight, true)
            ?: throw IllegalStateException("Could not assemble a server image URL")
    }

    // endregion Utility functions

    // region Adapter code

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Creates views lazily so that any position the pager asks for has a view.
        val view = synchronized(views) {
            while (views.size <= position) {
                views.add(createView())
            }
            views[position]
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // Only detaches the view; it stays in `views` for reuse.
        container.removeView(item as ImageView)
    }

    override fun getItemPosition(item: Any): Int {
        val index = views.indexOfFirst { it == item }
        // Views no longer in `views` report POSITION_NONE, so the pager drops them after
        // notifyDataSetChanged.
        if (index < 0) return PagerAdapter.POSITION_NONE
        return index
    }

    override fun getCount(): Int = views.size

    // endregion Adapter code

    // region View creation

    private fun createView() =
        AppCompatImageView(context).apply {
            scaleType = this@HotelImageAdapter.scaleType
            setOnClickListener { onClick(it) }
        }

    // endregion View creation

    // region Hotel setup

    fun setup(params: AdapterSetupParams): HotelImageAdapter {
        return if (hotelId == params.hotelId) {
            // Don't unhook pager in this case.
            setHotel(params)
            this
        } else {
            // A different hotel gets a fresh adapter with its own page change listener;
            // the old adapter instance is unhooked from the pager.
            params.viewPager.removeOnPageChangeListener(this)
            // The copy carries the context, scale type, size, placeholder and click listener. Its
            // hotel state starts empty because init calls reset().
            val adapter = HotelImageAdapter(this)
            adapter.attach(params.viewPager)
            adapter.setHotel(params)
            adapter
        }
    }

    fun attach(viewPager: ViewPager) {
        viewPager.adapter = this
        viewPager.addOnPageChangeListener(this)
    }

    private fun setHotel(params: AdapterSetupParams) {
        // This is used as context for the image views.
        context = params.context
        // Amenity IDs are passed to the photo fetch, so a change in them also refetches from
        // scratch.
        if (hotelId != params.hotelId ||
            preferredAmenityIds != params.preferredAmenityIds) {
            reset()
            hotelId = params.hotelId
            searchId = params.searchId
            preferredAmenityIds = params.preferredAmenityIds
            if (params.thumbnailPath == null) {
                // If there's a new hotel, and no thumbnail is given, we still
                // want to show a single image, so fill it in to avoid requesting over and over
                // again.
                val imageEntry = ImageEntry(NO_PATH)
                images.add(imageEntry)
                loadImages(listOf(imageEntry))
            } else {
                val initialThumbnail = ImageEntry(params.thumbnailPath)
                images.add(initialThumbnail)

                // Prefill position 0 with the thumbnail, then either get the rest of the
                // gallery or add placeholder pages.
                if (params.currentPage != null && params.currentPage > 0) {
                    fetchImageGallery(params.currentPage)
                } else {
                    // With DUMMY_PAGE_COUNT of 4, the pager shows 5 pages: the thumbnail plus 4
                    // placeholders.
                    val dummyImages = (1..DUMMY_PAGE_COUNT).map { ImageEntry(NO_PATH) }

                    images.addAll(dummyImages)

                    val imageEntries = ArrayList<ImageEntry>()
                    imageEntries.add(initialThumbnail)
                    imageEntries.addAll(dummyImages)

                    loadImages(imageEntries)
                }
            }
        } else {
            // Even though this looks like the same hotel, the thumbnail path can change.
            // This code replaces the thumbnail entry if its path doesn't match the new path.
            updateThumbnail(params.thumbnailPath, params.currentPage)
        }
    }

    private fun updateThumbnail(thumbnailPath: String?, currentPage: Int?) {

        val newPath = thumbnailPath ?: NO_PATH

        if (images.isEmpty()) {
            val imageEntry = ImageEntry(newPath)
            images.add(imageEntry)
            loadImages(listOf(imageEntry))
        } else {
            // The entry is replaced only when the path differs, so an unchanged thumbnail keeps
            // its entry.
            val initialThumbnail = if (newPath != images[THUMBNAIL_POSITION].path) {
                val newThumbnail = ImageEntry(newPath)
                images[THUMBNAIL_POSITION] = newThumbnail
                newThumbnail
            } else {
                images[THUMBNAIL_POSITION]
            }

            val needNewGallery = currentPage != null && currentPage > 0
            // While the hook page still holds NO_PATH, the pages after the thumbnail are dummies
            // and the real gallery has not been loaded yet.
            val showingDefaultContent = images.size > 1 && images[HOOK_POSITION].path == NO_PATH

            if (needNewGallery && showingDefaultContent) {
                if (!loadingImageGallery) {
                    fetchImageGallery(currentPage!!)
                }
            } else {
                loadImages(listOf(initialThumbnail))
            }
        }
    }

    // endregion Hotel setup

    // region Loading images

    fun setImageSize(imageWidth: Int, imageHeight: Int) {
        // Images are reloaded only when the size actually changes, since the size is part of every
        // resize URL.
        val changed = this.imageWidth != imageWidth || this.imageHeight != imageHeight
        this.imageWidth = imageWidth
        this.imageHeight = imageHeight

        if (changed) {
            reloadAllImages()
        }
    }

    private fun reloadAllImages() {
        // Only entries showing a real image are reloaded. They are marked as placeholders first,
        // and loadImages then recomputes their state from the path.
        loadImages(images.filter { !it.isShowingPlaceholder }.onEach {
            it.isShowingPlaceholder = true
        })
    }

    /** Forgets the hotel and all images. */
    private fun reset() {
        hotelId = NO_HOTEL
        searchId = null
        preferredAmenityIds = ArrayList()
        views.clear()
        clearImages()
    }

    private fun clearImages() {
        images.clear()
    }

    private fun loadImages(pagePosition: Int, pageCount: Int) {
        val visiblePageStart = Math.max(pagePosition - IMAGE_PRELOAD_THRESHOLD, 0)
        // Keeps a window of IMAGE_PRELOAD_THRESHOLD pages on each side of the current page,
        // clamped to the list. For example, page 5 of 10 loads 3..7 and page 0 loads 0..2. Every
        // other entry falls back to the placeholder.
        val visiblePageEnd = min(pagePosition + IMAGE_PRELOAD_THRESHOLD, pageCount - 1)
        val visibleEntries = images.slice(visiblePageStart..visiblePageEnd)
        val hiddenEntries = images - visibleEntries

        hiddenEntries.forEach { it.isShowingPlaceholder = true }
        loadImages(visibleEntries)
    }

    private fun loadImages(imageEntries: Iterable<ImageEntry>) {
        // First, update the image entries state based on their path, to accurately reflect the ui.
        imageEntries.forEach { imageEntry ->
            imageEntry.isShowingPlaceholder = imageEntry.path == NO_PATH
        }
        updateUi()
    }

    private fun updateUi() {

        // Keeps `views` the same length as `images`, so the zip below pairs each view with the
        // entry at the same index.
        val diff = images.size - views.size

        if (diff > 0) {
            for (i in 0 until diff) {
                views.add(createView())
            }
        } else if (diff < 0) {
            for (i in 0 until -diff) {
                views.removeAt(views.size - 1)
            }
        }

        views.zip(images).forEach { (imageView, imageEntry) ->
            if (imageEntry.isShowingPlaceholder) {
                imageView.setImageDrawable(preloadPlaceholderDrawable)
            } else {
                val request =
                    Picasso.get().load(getHighResUrl(imageEntry.path))

                request.placeholder(preloadPlaceholderDrawable)

                // The scrim is applied only when both the flavor check and the constructor flag
                // are true.
                if (buildConfigHelper.isMomondo &&
                    isMomondoTransformationNecessary) {
                    request.transform(ScrimTransformation())
                }

                request.into(imageView)
            }
        }

        // Only a change in count needs notifyDataSetChanged; same-size updates just reload the
        // drawables.
        if (diff != 0) {
            notifyDataSetChanged()
        }
    }

    private fun fetchImageGallery(page: Int) {
        loadingImageGallery = true

        // Pads the images with empty entries up to the requested page before the gallery arrives.
        val setAsyncPlaceholders = Completable.fromRunnable {
            // Pads the list so that index `page` exists before the gallery arrives. For example,
            // page 3 with 2 images adds 2 entries, giving indices 0..3.
            val additionalPlaceholders = page - images.size + 1
            if (additionalPlaceholders > 0) {
                for (i in 0 until additionalPlaceholders) {
                    images.add(ImageEntry(NO_PATH))
                }
                updateUi()
            }
        }

        addSubscription(setAsyncPlaceholders
            .andThen(photoRepository.fetchHotelPhotos(hotelId, searchId, preferredAmenityIds)
                .doFinally { loadingImageGallery = false }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
            )
            .subscribe(
                { photoGallery -> handleNewPhotoGallery(photoGallery, page) },
                RxUtils.rx3LogExceptions()
            ))
    }

    private fun handleNewPhotoGallery(photoGallery: List<HotelPhoto>, currentPage: Int) {

        val currentThumbnail = images[THUMBNAIL_POSITION]
        val newImages = arrayListOf<ImageEntry>()

        // An empty gallery leaves the current thumbnail as the only page.
        if (photoGallery.isEmpty()) {
            newImages.add(currentThumbnail)
        } else {
            newImages.addAll(photoGallery.map { ImageEntry(it.url) })
        }

        clearImages()
        images.addAll(newImages)

        // The count is the new list size, so the preload window is clamped to the gallery that
        // arrived.
        loadImages(currentPage, newImages.size)
    }

    // endregion Loading images

    // region Page change listeners

    override fun onPageScrollStateChanged(state: Int) {
        // Nothing to do.
    }

    override fun onPageScrolled(page: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // When the thumbnail starts having offset, go get the gallery and
        // replace position 1.
        if (page == THUMBNAIL_POSITION &&
            positionOffset > 0 &&
            !loadingImageGallery &&
            images.size > 1 &&
            images[HOOK_POSITION].path == NO_PATH) {
            fetchImageGallery(page)
        }
    }

    override fun onPageSelected(page: Int) {
        // Landing on the hook position without an image path loads the gallery;
        // otherwise the images around the landed page are loaded.
        val landedPageImage = images[page]
        if (page == HOOK_POSITION &&
            landedPageImage.path == NO_PATH &&
            !loadingImageGallery) {
            fetchImageGallery(page)
        } else {
            loadImages(page, images.size)
        }
    }

    // endregion Page change listeners

    private fun onClick(view: View) {
        onClickListener?.onClick(view)
    }

    companion object {
        private const val NO_HOTEL = ""
        private const val IMAGE_PRELOAD_THRESHOLD = 2
        private const val NO_PATH = ""
        private const val THUMBNAIL_POSITION = 0
        private const val DUMMY_PAGE_COUNT = 4
        private const val HOOK_POSITION = 1
    }
}
