package com.pelratra.android.guides.ui.details.models

import android.content.Context
import com.pelratra.android.guides.toViewType
import com.pelratra.android.guides.models.Guide
import com.pelratra.android.guides.models.GuideBookEntry

/**
 * Maps a [GuideBookEntry] to a [GuideDetailNoteItem].
 */
fun GuideBookEntry.toNoteItem(
    context: Context,
    guideBook: Guide,
    presentAvatar: Boolean
) =
    GuideDetailNoteItem(
        id!!,
        description ?: "",
        guideBook.creatorDetails?.profileImageUrl,
        guideBook.creator.getName(context),
        presentAvatar
    )

/**
 * Maps a [GuideBookEntry] to a [GuideDetailPlaceItem].
 */
fun GuideBookEntry.toPlaceItem() =
    GuideDetailPlaceItem(
        id!!,
        placeAddress?.address ?: "",
        placeAddress?.latLng?.lat ?: 0.0,
        placeAddress?.latLng?.lon ?: 0.0,
        description ?: "",
        placeName ?: "",
        placeType?.type!!.toViewType().icon,
        placeType.type.toViewType().pin,
        placeType.type.toViewType().pinSelected,
        placeType.type.toViewType().label,
        placePhotos?.getOrNull(0)?.url,
        null,
        placeType.type.toViewType(),
        placeReference?.placeSource
    )
