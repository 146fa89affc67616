/*
 * Builds the header row of a guide's detail list, bound to guides_detail_header through the model
 * variable. The creator's name, initial and avatar URL are read from the Guide once, at
 * construction. Visibility flags are worked out up front, and bio taps pass the stored bio text on
 * to the supplied callback.
 */
package com.pelratra.android.guides.ui.details.items

import android.content.Context
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.util.ProfilePictureTransformation
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.R
import com.pelratra.android.guides.models.Guide

class GuideHeaderItem(
    context: Context,
    item: Guide,
    val guideSubtitle: String?,
    val saveButtonVisibility: Int,
    val guideOwnerBio: String,
    val guideHeaderClickableState: Boolean,
    val isBioInvisible: Boolean,
    val bioClickAction: (String) -> Unit,
    val roadTripPlacesSummary: String?,
    val roadTripDurationSummary: String?,
    val roadTripDistanceSummary: String?,
    val isRoadTrip: Boolean,
) : ItemBase<Guide>(item) {

    val guideOwner = item.creator.getName(context)
    val guideOwnerInitial = item.creator.getInitial(context)
    /**
     * An empty string when creatorDetails or its profileImageUrl is null.
     */
    val guideOwnerAvatarUrl = item.creatorDetails?.profileImageUrl.orEmpty()

    val avatarTransformation = ProfilePictureTransformation()

    val isGuideDetailSubtitle = !isRoadTrip
    /**
     * Each road-trip flag needs both conditions: with isRoadTrip true and a distance of "", this
     * is false.
     */
    val isRoadTripDistanceVisible = isRoadTrip && !roadTripDistanceSummary.isNullOrEmpty()
    val isRoadTripDurationVisible = isRoadTrip && !roadTripDurationSummary.isNullOrEmpty()
    val isRoadTripPlaceVisible = isRoadTrip && !roadTripPlacesSummary.isNullOrEmpty()

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.guides_detail_header, GuidesBindingIds.model)

    override val id: String
        get() = ""

    fun onBioClicked() {
        bioClickAction.invoke(guideOwnerBio)
    }
}
