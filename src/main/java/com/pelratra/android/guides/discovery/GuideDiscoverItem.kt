/*
 * Holds one discovery-feed row for data binding: clicks forward to the callbacks given at
 * creation, and a like toggle yields a new copy instead of changing this one.
 */
package com.pelratra.android.guides.discovery

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.util.ProfilePictureTransformation
import com.pelratra.android.guides.BR
import com.pelratra.android.guides.R

data class GuideDiscoverItem(
        val position: Int,
        val guideKey: String,
        val guideTitle: String,
        val guideCityName: String,
        val guideCityImage: String,
        val guideAuthorUrl: String?,
        val guideAuthorName: String,
        val guideAuthorInitial: String,
        val isLiked: Boolean,
        val isLikeButtonVisible: Boolean,
        val likesCount: String,
        val isLikesCountVisible: Boolean,
        val isRoadTrip: Boolean,
        val likeGuideAction: (guideKey: String, isLiked: Boolean) -> Unit,
        val openGuideAction: (guideKey: String, guideTitle: String, position: Int, isRoadTrip: Boolean) -> Unit
) : ListItem {

    val profilePictureTransformation = ProfilePictureTransformation()

    /**
     * Exactly one of these is true: a null or empty author URL shows the initial instead of the
     * picture.
     */
    val profilePictureVisibility = !guideAuthorUrl.isNullOrEmpty()
    val profileInitialVisibility = guideAuthorUrl.isNullOrEmpty()

    /**
     * Binds this item to the discovery layout as its viewModel variable.
     */
    override fun getBindingGenerator() = ListItem.BindingGenerator(
            R.layout.front_door_guide_discovery_item,
            BR.viewModel
    )

    fun onGuideClicked() {
        openGuideAction(guideKey, guideTitle, position, isRoadTrip)
    }

    /**
     * Passes the like state from before any toggle, so the callback learns whether the guide was
     * liked when tapped.
     */
    fun onLikeIconClicked() {
        likeGuideAction(guideKey, isLiked)
    }

    /**
     * Flips isLiked and shifts the count by one, e.g. liked with "5" gives unliked with "4";
     * likesCount must parse as an Int or toInt throws NumberFormatException.
     */
    fun toggleLikeStatus(): GuideDiscoverItem = GuideDiscoverItem(
            position,
            guideKey,
            guideTitle,
            guideCityName,
            guideCityImage,
            guideAuthorUrl,
            guideAuthorName,
            guideAuthorInitial,
            !isLiked,
            isLikeButtonVisible,
            (if (isLiked) likesCount.toInt() - 1 else likesCount.toInt() + 1).toString(),
            isLikesCountVisible,
            isRoadTrip,
            likeGuideAction,
            openGuideAction
    )
}
