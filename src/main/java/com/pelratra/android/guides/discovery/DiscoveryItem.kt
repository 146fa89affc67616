/*
 * Turns one guide into a GuideDiscoverItem row, using the first location image as cover and
 * passing both click callbacks through unchanged.
 */
package com.pelratra.android.guides.discovery

import android.content.Context
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.util.ImageResizer
import com.pelratra.android.guides.models.Guide

fun Guide.toDiscoveryItem(
        context: Context,
        appConfig: AppConfig,
        resizeServlet: ImageResizer,
        position: Int,
        likeGuideAction: (guideKey: String, isLiked: Boolean) -> Unit,
        openGuideAction: (guideKey: String, guideTitle: String, position: Int, isRoadTrip: Boolean) -> Unit
): GuideDiscoverItem {
    val images = location.images
    val cover = images?.getOrNull(0)
    // Screen width in pixels, e.g. 360 dp at density 3.0 gives 1080; height reuses it so the
    // requested cover is square.
    val width = (context.resources.configuration.screenWidthDp * context.resources.displayMetrics.density).toInt()
    val height = width
    val editPermission = editPermissions
    // The like button shows only when the no-personal-data flag is off, and the likes count shows
    // only to the guide's owner.
    return GuideDiscoverItem(position, guideKey, title, location.name.orEmpty(), resizeServlet.getImageResizeUrl(cover?.url, width, height, true).orEmpty(), creatorDetails?.profileImageUrl, creator.getName(context), creator.getInitial(context), savedByCurrentUser, !appConfig.Feature_Server_NoPersonalData(), likesCount.toString(), editPermission.owner, isRoadTrip, likeGuideAction, openGuideAction)
}
