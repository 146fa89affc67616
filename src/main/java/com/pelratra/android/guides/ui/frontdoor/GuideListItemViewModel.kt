/*
 * Holds the display values for one guide row, binds itself to the guides_list_item layout, and
 * sends taps out through the two callbacks it is given. The secondary constructor derives those
 * values from a Guide, while the primary one takes them directly. likedStatus is the like state
 * the layout observes: onLikeIconClicked flips it at once and notifies the binding, then the like
 * callback may set it again with the outcome.
 */
package com.pelratra.android.guides.ui.frontdoor

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.core.transform.RoundedCornersTransformation
import com.pelratra.android.core.util.ProfilePictureTransformation
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.R
import com.pelratra.android.guides.models.Guide
import com.pelratra.android.guides.models.LikeableGuide
import com.pelratra.android.guides.ui.details.items.GuideDetailLiveEvents.OpenGuideEvent

class GuideListItemViewModel(
    val key: String,
    val title: String,
    val subtitle: String,
    val creatorName: String,
    val creatorInitial: String,
    val creatorProfileUrl: String?,
    var imageUrl: String?,
    val creatorVisibility: Int,
    var isLiked: Boolean,
    val isLikeButtonVisible: Boolean,
    val likesCountVisible: Boolean,
    val likesCount: String,
    private val openGuideCallback: (OpenGuideEvent) -> Unit,
    private val likeGuideCallback: (LikeableGuide) -> Unit,
    val transformation: RoundedCornersTransformation = RoundedCornersTransformation.createWithDP(0, ROUNDED_CORNER_RADIUS),
    val startMargin: Int = 0,
    val isRoadTrip: Boolean = false,
    @ColorRes val textColor: Int = R.color.text_black
) : BaseObservable(), ListItem {

    companion object {
        /**
         * Passed with 0 to createWithDP to build the default image transformation.
         */
        const val ROUNDED_CORNER_RADIUS = 12
    }

    /**
     * Maps a Guide onto the primary constructor. An owner gets View.GONE for the creator line and
     * a visible likes count, and anyone else gets the reverse. The image is the location's first
     * one, or null if there is none, and a likesCount of 7 becomes the string "7".
     */
    constructor(
        context: Context,
        guideBook: Guide,
        isLikeButtonVisible: Boolean,
        openGuideAction: (OpenGuideEvent) -> Unit,
        likeGuideAction: (LikeableGuide) -> Unit,
        startMargin: Int = 0,
        @ColorRes textColor: Int = R.color.text_black
    ) : this(
        guideBook.guideKey,
        guideBook.title,
        guideBook.location.name.orEmpty(),
        guideBook.creator.getName(context),
        guideBook.creator.getInitial(context),
        guideBook.creatorDetails?.profileImageUrl,
        guideBook.location.images?.firstOrNull()?.url,
        if (guideBook.editPermissions.owner) View.GONE else View.VISIBLE,
        guideBook.savedByCurrentUser,
        isLikeButtonVisible,
        guideBook.editPermissions.owner,
        guideBook.likesCount.toString(),
        openGuideAction,
        likeGuideAction,
        startMargin = startMargin,
        isRoadTrip = guideBook.isRoadTrip,
        textColor = textColor
    )

    val imagePlaceholderResId: Int = R.color.brand_gray_light
    val isRoadTripBadgeVisible: Boolean = isRoadTrip
    var profilePictureTransformation: ProfilePictureTransformation = ProfilePictureTransformation()

    /**
     * Starts from isLiked, but taps only change this field, so isLiked keeps the value the row was
     * built with.
     */
    var likedStatus = isLiked

    /**
     * Pairs the row layout with the viewModel binding id, so the layout receives this object as
     * its viewModel.
     */
    override fun getBindingGenerator() = BindingGenerator(R.layout.guides_list_item, GuidesBindingIds.viewModel)

    fun onClick() {
        // Opens the guide with its key, title and road-trip flag.
        openGuideCallback(OpenGuideEvent(key, title, isRoadTrip))
    }

    fun onLikeIconClicked() {
        // Shows the toggled state right away; the callback then sets the resulting state.
        val wasLiked = likedStatus
        likedStatus = !wasLiked
        notifyPropertyChanged(GuidesBindingIds.likedStatus)
        // Passes wasLiked, the state before the tap. The lambda receives the resulting state and
        // redraws the icon with it.
        likeGuideCallback(LikeableGuide(key, title, wasLiked, isRoadTrip = isRoadTrip) {
            likedStatus = it
            notifyPropertyChanged(GuidesBindingIds.likedStatus)
        })
    }
}
