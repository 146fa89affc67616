package com.pelratra.android.core.map

import android.app.ActivityManager
import android.content.Context
import android.graphics.Rect
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import kotlin.math.max

/**
 * A [PinIconGenerator] provides functionality to generate pin icons from layouts, as well
 * as caching mechanisms so that icons can be reused.
 */
class PinIconGenerator(private val context: Context, private val map: MapFacade) {

    private val cache: MarkerIconCache
    private val registeredPinViews = HashMap<Int, PinView>()

    init {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // largeMemoryClass is in megabytes. The cache gets 1/50 of it, with a floor of 4 MB. For
        // example, 512 MB gives about 10.7 MB.
        val cacheMemorySizeBytes = activityManager.largeMemoryClass * MEGABYTE / 50
        cache = MarkerIconCache(max(cacheMemorySizeBytes, CACHE_SIZE_BYTES_MINIMUM))
    }

    /**
     * Purge all the icons from the internal icon cache.
     *
     */
    fun flush() {
        // Later generateIcon calls redraw every bitmap.
        cache.evictAll()
    }

    /**
     * Generate a new marker icon from a pin view layout.
     *
     * @param layoutId layout resource ID for the pin view
     * @param iconText text that will be converted to an icon
     * @param isForceSkipCache If set to true, this method will ignore the cache; defaults to false
     * @param colorResId color resource applied to the icon's background; if null, the icon is hidden
     * @return a [BitmapDescriptor]
     */
    fun generateIcon(layoutId: Int, iconText: CharSequence, isForceSkipCache: Boolean = false, @ColorRes colorResId: Int? = null): BitmapDescriptor {
        val cacheKey = layoutId.toString() + ":" + colorResId + ":" + iconText
        // When the cache is skipped, it is neither read here nor written below.
        var cachedMarkerIcon: CachedMarkerIcon? = if (isForceSkipCache) null else cache[cacheKey]

        if (cachedMarkerIcon == null) {
            val pinView = registeredPinViews[layoutId]
            // Throws IllegalArgumentException when the layout was never registered or its PinView
            // failed to construct.
            requireNotNull(pinView) { "pin view not registered for layout id: " + context.resources.getResourceName(layoutId) }
            val bitmap = pinView.toBitmap(iconText, colorResId)
            cachedMarkerIcon = CachedMarkerIcon(bitmap, map)
            if (!isForceSkipCache) {
                cache.put(cacheKey, cachedMarkerIcon)
            }
        }
        return cachedMarkerIcon.markerIcon
    }

    /**
     * Register a [PinView]. Must be called before any icons can be generated.
     * Providing the [Rect] object allows the view to size itself (when it measures itself) so that the
     * icon width and height are not resized once they've been converted into a bitmap.
     *
     * @param layoutId layout resource id for the pin view
     * @param desiredDimensions if the view requires a specific set of dimensions then you can provide a value; defaults to null
     */
    fun registerPinView(@LayoutRes layoutId: Int, desiredDimensions: Rect? = null) {
        // A construction failure is swallowed, leaving the layout unregistered.
        val pinView = try {
            PinView(context, layoutId, desiredDimensions)
        } catch (exception: Exception) {
            null
        }

        if (pinView != null) {
            // Registering the same layout id a second time throws.
            if (registeredPinViews.containsKey(layoutId)) {
                throw IllegalArgumentException("pin view already registered for layout id: " + context.resources.getResourceName(layoutId))
            }
            registeredPinViews[layoutId] = pinView
        }
    }

    companion object {

        private const val MEGABYTE = 1024 * 1024
        private const val CACHE_SIZE_BYTES_MINIMUM = 4 * MEGABYTE
    }

}
