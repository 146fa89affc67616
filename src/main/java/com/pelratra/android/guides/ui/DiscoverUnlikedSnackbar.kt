/*
 * Snackbar confirming a guide was unliked, with its title formatted into the message, and no
 * action.
 */
package com.pelratra.android.guides.ui

import android.content.Context
import com.pelratra.android.guides.R

class DiscoverUnlikedSnackbar(context: Context, guideTitle: String?) :
    GuideSnackbar(context.getString(R.string.GUIDES_FD_WIDGET_DISCOVER_UNLIKED_SNACKBAR_MESSAGE, guideTitle))
