/*
 * Shows a swipeable hotel photo gallery with page-indicator bubbles, configured from XML
 * attributes or through data binding. Construction inflates the layout, creates a
 * HotelImageAdapter, attaches both the bubbles and the adapter to the ViewPager, and registers a
 * layout listener that passes the view's size to the adapter. setupForHotel, reached from the
 * binding adapter, sets up the adapter again for a hotel. It also reopens the page kept in the
 * shared companion currentPick when that page belongs to the same hotel. updateCurrentPick must
 * run before the next setup for that page to be remembered, and each page selection is reported to
 * tracking with the stored hotelId and resultPosition.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.viewpager.widget.ViewPager
import com.pelratra.android.ResourceIds
import com.pelratra.android.appbase.tracking.ImageGalleryTracking
import com.pelratra.android.appbase.ui.component.ImageGalleryBubblesView
import com.pelratra.android.core.util.ParcelUtils
import com.pelratra.android.core.util.ViewLayoutListener
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HotelImageGalleryViewPager : ConstraintLayout, KoinComponent {

    /**
     * Injected lazily through Koin and only read when a page is selected.
     */
    private val vestigoImageGalleryTracker: ImageGalleryTracking by inject()

    private lateinit var pager: ViewPager
    /**
     * Reassigned to the value returned by setup on each setupForHotel call.
     */
    private lateinit var pagerAdapter: HotelImageAdapter

    /**
     * Used only for tracking and saved state; null until setupForHotel or a restore sets it.
     */
    private var hotelId: String? = null
    private var resultPosition: Int? = null

    constructor(context: Context) : super(context) {
        // Views built in code use the default scale type and layout, with the adapter's
        // transformation enabled.
        init(context, DEFAULT_SCALE_TYPE, R.layout.streamingsearch_hotels_results_listitem_image_gallery, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typedAttributes = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.HotelImageGalleryViewPager)
        // -1 marks a missing attribute, so the default scale type is chosen below.
        val scaleType = typedAttributes.getInt(R.styleable.HotelImageGalleryViewPager_galleryScaleType, -1)
        val layout = typedAttributes.getResourceId(R.styleable.HotelImageGalleryViewPager_galleryItemLayout, R.layout.streamingsearch_hotels_results_listitem_image_gallery)
        val forcedMomondoLogo = typedAttributes.getBoolean(R.styleable.HotelImageGalleryViewPager_galleryLogoForced, false)
        // Recycled before init because every needed value has already been read.
        typedAttributes.recycle()

        // The attribute value indexes ScaleType.values(), so 3 selects the fourth enum constant.
        // Setting galleryLogoForced to true turns the adapter's transformation off.
        init(context, if (scaleType < 0) DEFAULT_SCALE_TYPE else ImageView.ScaleType.values()[scaleType], layout, !forcedMomondoLogo)
    }

    private fun init(context: Context, scaleType: ImageView.ScaleType, @LayoutRes layoutResId: Int, isMomondoTransformationNecessary: Boolean) {
        // Inflating with this view as the root attaches the layout, so the lookups below search
        // its children.
        val root = View.inflate(context, layoutResId, this)

        pager = root.findViewById(R.id.galleryPager)
        pagerAdapter = HotelImageAdapter(context, scaleType, isMomondoTransformationNecessary)

        val bubbles = root.findViewById<ImageGalleryBubblesView>(R.id.bubbles)

        // The bubbles and the adapter share one pager, so the indicator follows the adapter's
        // pages.
        bubbles.attach(pager)
        pagerAdapter.attach(pager)

        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The last hotelId and result position are reported, and both may still be null if
                // no setup has run.
                vestigoImageGalleryTracker.trackStaysResultsPageImageGalleryScroll(hotelId, resultPosition)
            }
        })

        subscribeToLayoutListener()
    }

    private fun subscribeToLayoutListener() {
        // Runs on layout changes, so the adapter always gets the current measured width and
        // height.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewLayoutListener<View>(this) {
            override fun onLayout() {
                pagerAdapter.setImageSize(listenedView.width, listenedView.height)
            }
        })
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // States not created by this view are passed to the superclass unchanged.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
        } else {
            super.onRestoreInstanceState(state.superState)
            this.hotelId = state.hotelId
            this.resultPosition = state.resultPosition
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        // Wraps the superclass state together with the current hotelId and resultPosition.
        return SavedState(superState, this)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        // Also handed to the adapter, so clicks on the pages reach the same listener.
        pagerAdapter.onClickListener = listener
    }

    fun setupForHotel(hotelId: String, thumbnailPath: String?, searchId: String?, preferredAmenityIds: List<String>, resultPosition: Int?) {
        this.hotelId = hotelId
        this.resultPosition = resultPosition

        // The remembered page is reused only for the same hotel: with currentPick ("h1", 4), hotel
        // "h1" opens on page 4 and any other hotel on page 0.
        val currentPosition = if (currentPick?.hotelId == hotelId) currentPick!!.currentPage else RESET_POSITION
        pagerAdapter = pagerAdapter.setup(HotelImageAdapter.AdapterSetupParams(
            viewPager = pager,
            hotelId = hotelId,
            context = context,
            thumbnailPath = thumbnailPath,
            currentPage = currentPosition,
            searchId = searchId,
            preferredAmenityIds = preferredAmenityIds
        ))
        // No animation, so the chosen page appears at once.
        pager.setCurrentItem(currentPosition, false)
    }

    fun updateCurrentPick() {
        // currentPick lives in the companion and is shared by every instance, so the next
        // setupForHotel for this hotel on any instance reopens this page.
        currentPick = HotelImageGalleryPick(pagerAdapter.hotelId, pager.getCurrentItem())
    }

    private class SavedState : View.BaseSavedState {

        val hotelId: String?
        val resultPosition: Int?

        constructor(superState: Parcelable?, target: HotelImageGalleryViewPager) : super(superState) {
            hotelId = target.hotelId
            resultPosition = target.resultPosition
        }

        constructor(source: Parcel) : super(source) {
            // Reads in the order writeToParcel writes: hotelId first, then resultPosition.
            hotelId = source.readString()
            resultPosition = ParcelUtils.readInteger(source)
        }

        override fun writeToParcel(out: Parcel?, flags: Int) {
            super.writeToParcel(out, flags)
            out!!.writeString(hotelId)
            ParcelUtils.writeInteger(out, resultPosition)
        }

        companion object {

            /**
             * The Parcelable contract needs this to rebuild the state from a Parcel.
             */
            @JvmField val CREATOR: Parcelable.Creator<SavedState?> = object : Parcelable.Creator<SavedState?> {

                override fun createFromParcel(`in`: Parcel): SavedState? {
                    return SavedState(`in`)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {

        private val DEFAULT_SCALE_TYPE = ImageView.ScaleType.FIT_CENTER
        private const val RESET_POSITION = 0

        @JvmField
        var currentPick: HotelImageGalleryPick? = null

        @BindingAdapter("galleryHotelId", "galleryHotelUrl", "gallerySearchId", "galleryPreferredAmenities", "resultPosition")
        @JvmStatic
        fun performDataBindingSetup(view: HotelImageGalleryViewPager, hotelId: String?, thumbnailPath: String?, searchId: String?, preferredAmenityIds: List<String>?, resultPosition: Int?) {
            // Setup is skipped while hotelId is null, and a null amenity list is passed as an
            // empty one.
            if (hotelId != null) {
                view.setupForHotel(hotelId, thumbnailPath, searchId, preferredAmenityIds ?: emptyList(), resultPosition)
            }
        }
    }
}
