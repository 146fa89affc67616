/*
 * Same liked message as DiscoverLikedSnackbar, plus a view action button. Tapping it invokes the
 * caller's viewAction, whose behaviour is entirely up to the caller.
 */
package com.pelratra.android.guides.ui

import android.content.Context
import com.pelratra.android.guides.R

class DiscoverLikedSnackbarWithAction(context: Context, guideTitle: String?, viewAction: () -> Unit) : GuideSnackbar(
    message = context.getString(R.string.GUIDES_FD_WIDGET_DISCOVER_LIKED_SNACKBAR_MESSAGE, guideTitle),
    actionLabel = context.getString(R.string.GUIDES_FD_WIDGET_DISCOVER_LIKED_SNACKBAR_VIEW_ACTION),
    viewAction = viewAction
)
