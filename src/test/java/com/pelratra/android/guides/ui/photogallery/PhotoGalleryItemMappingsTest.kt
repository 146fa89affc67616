/*
 * Checks that the gallery adapter still makes a page for a location image whose three fields are
 * all null, mapped at size 300.
 */
package com.pelratra.android.guides.ui.photogallery

import android.widget.FrameLayout
import com.pelratra.android.guides.models.Guide
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class PhotoGalleryItemMappingsTest {

    /** A location image without a url still gets its gallery page, showing no image. */
    @Test
    fun aLocationImageWithoutUrlStillGetsItsPage() {
        // The adapter adds its page to this frame layout, so the layout's child count is what the
        // test checks.
        val pages = FrameLayout(RuntimeEnvironment.getApplication())
        PhotoGalleryPagerAdapter().apply { setPhotos(listOf(Guide.GuideLocation.LocationImage(null, null, null).toPhotoGalleryItem(300))) }
            .instantiateItem(pages, 0)
        assertEquals(1, pages.childCount)
    }
}
