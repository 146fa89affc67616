/*
 * Snackbar for a clone error, formatting the guide title into the clone-error message resource.
 */
package com.pelratra.android.guides.ui

import android.content.Context
import com.pelratra.android.guides.R

class GuideCloneErrorSnackbar(context: Context, guideTitle: String?) :
    GuideSnackbar(context.getString(R.string.GUIDES_FD_WIDGET_GUIDE_CLONE_ERROR_SNACKBAR_MESSAGE, guideTitle))
