package com.pelratra.android.guides.ui.photogallery

import com.pelratra.android.core.util.ImageResizer
import com.pelratra.android.guides.models.Guide
import com.pelratra.android.guides.models.GuideBookEntry
import com.pelratra.android.guides.models.RoadTripPoi
import org.koin.java.KoinJavaComponent

/**
 * Only the first attribution is kept. An empty or null list gives a null attribution.
 */
fun GuideBookEntry.PlacePhoto.toPhotoGalleryItem(): PhotoGalleryItem = PhotoGalleryItem(url, htmlAttributions?.firstOrNull())

fun RoadTripPoi.GuideImage.toPhotoGalleryItem(): PhotoGalleryItem = PhotoGalleryItem(this.url, this.attributions?.firstOrNull())

/**
 * Asks for a url sized and cropped to cardSize. If the resizer returns null, so does the url.
 */
fun Guide.GuideLocation.LocationImage.toPhotoGalleryItem(cardSize: Int): PhotoGalleryItem {
    return PhotoGalleryItem(KoinJavaComponent.get<ImageResizer>(ImageResizer::class.java)
        .pathReplacingWidthAndCrop(url, cardSize), attributions?.firstOrNull())
}
