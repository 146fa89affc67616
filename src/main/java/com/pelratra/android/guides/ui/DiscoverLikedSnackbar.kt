/*
 * Snackbar confirming a guide was liked, with its title formatted into the message, and no action.
 */
package com.pelratra.android.guides.ui

import android.content.Context
import com.pelratra.android.guides.R

class DiscoverLikedSnackbar(context: Context, guideTitle: String?) :
    GuideSnackbar(context.getString(R.string.GUIDES_FD_WIDGET_DISCOVER_LIKED_SNACKBAR_MESSAGE, guideTitle))
