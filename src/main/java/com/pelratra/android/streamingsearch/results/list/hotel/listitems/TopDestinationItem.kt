/*
 * Backs one top destination tile. It exposes visibilities for the most-popular tag and the
 * selection mask, an OptionFilterClickListener, and image callbacks that load the city picture
 * through Picasso. Image URLs come from the ImageResizer fetched from Koin, sized to imageWidth
 * and imageHeight, with a low-resolution variant at a tenth of each side. imageSuccessAction loads
 * the full-size image, imageFailureAction retries it, and the layout listener adopts the view's
 * measured size before reloading.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.content.Context
import android.util.Pair
import android.view.View
import android.widget.ImageView
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.functions.ImageErrorAction
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.ImageResizer
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.swoodoo.R
import com.squareup.picasso.Picasso
import org.koin.java.KoinJavaComponent

/**
 * [ListItem] for displaying a stays' top destination filter in Hotel search.
 */
class TopDestinationItem(
    val destinationName: String,
    private var cityImageUrl: String?,
    isMostPopular: Boolean,
    isSelected: Boolean,
    optionFilterLocator: (Unit) -> Pair<OptionFilter, HotelFilterData>,
    listener: (Context, HotelFilterData) -> Unit,
    context: Context,
    private var imageWidth: Int = context.resources.getDimensionPixelSize(R.dimen.hotelSearchTopDestinationItemWidth),
    private var imageHeight: Int = context.resources.getDimensionPixelSize(R.dimen.hotelSearchTopDestinationItemHeight)
) : ListItem {

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        return ListItem.BindingGenerator(R.layout.search_stays_results_listitem_top_destination, 49)
    }

    val imagePlaceholder = R.color.brand_black

    val mostPopularTagVisibility = if (isMostPopular) View.VISIBLE else View.GONE
    val selectedMaskVisibility = if (!isSelected) View.GONE else View.VISIBLE

    val clickListener: View.OnClickListener = OptionFilterClickListener(optionFilterLocator, listener)

    private fun generateCityImageUrl(): String? {
        return cityImageUrl?.let {
            (org.koin.java.KoinJavaComponent.get<ImageResizer>(ImageResizer::class.java) as ImageResizer).getImageResizeUrl(it, imageWidth, imageHeight, true)
        }
    }

    private fun loadCityImage(imageView: ImageView) {
        val cityImage = generateCityImageUrl()
        val lowResImage = generateLowResolutionCityImageUrl()
        // Skips the full load when both URLs are equal; for example, when cityImageUrl is null,
        // both are null.
        if (cityImage != lowResImage) {
            with(Picasso.get().load(cityImage)) {
                priority(Picasso.Priority.LOW)
                noPlaceholder()
                into(imageView)
            }
        }
    }

    private fun retryLoadCityImage(view: View) {
        (view as? ImageView)?.run {
            with(Picasso.get().load(generateCityImageUrl())) {
                noPlaceholder()
                into(this@run)
            }
        }
    }

    /**
     * Uses integer division by LOW_RESOLUTION_DIVIDER, so a 300 by 200 tile asks for a 30 by 20
     * image; HALF_BLUR is passed through to the resizer as given.
     */
    fun generateLowResolutionCityImageUrl(): String? {
        return cityImageUrl?.let {
            (org.koin.java.KoinJavaComponent.get<ImageResizer>(ImageResizer::class.java) as ImageResizer).getImageResizeUrl(it, imageWidth / LOW_RESOLUTION_DIVIDER, imageHeight / LOW_RESOLUTION_DIVIDER, true, HALF_BLUR)
        }
    }

    val imageSuccessAction = ImageErrorAction<ImageView>(::loadCityImage)
    val imageFailureAction = ImageErrorAction<ImageView>(::retryLoadCityImage)

    /**
     * Each layout change overwrites the stored size with the view's current width and height, so
     * both URLs change with it. It then reloads through retryLoadCityImage, which does nothing
     * unless v is an ImageView.
     */
    fun onLayoutUpdateListener() = View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
        imageWidth = v.width
        imageHeight = v.height
        retryLoadCityImage(v)
    }

    companion object {
        private const val LOW_RESOLUTION_DIVIDER = 10
        private const val HALF_BLUR = 3
    }

    init {
        // Runs for every item created, turning Picasso's debug indicators on or off to match the
        // application's debug mode.
        Picasso.get().setIndicatorsEnabled(KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java).isDebugMode)
    }
}
