/*
 * Snackbar reporting that unliking a guide failed, with the guide title formatted into the
 * message.
 */
package com.pelratra.android.guides.ui

import android.content.Context
import com.pelratra.android.guides.R

class DiscoverGuideUnlikeErrorSnackbar(context: Context, guideTitle: String?) :
    GuideSnackbar(context.getString(R.string.GUIDES_FD_WIDGET_DISCOVER_GUIDE_UNLIKE_ERROR_SNACKBAR_MESSAGE, guideTitle))
