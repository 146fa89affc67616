/*
 * Snackbar using the same clone-error message resource as GuideCloneErrorSnackbar, so both read
 * identically.
 */
package com.pelratra.android.guides.ui

import android.content.Context
import com.pelratra.android.guides.R

class GuideCloneFailedSnackbar(context: Context, guideTitle: String?) :
    GuideSnackbar(context.getString(R.string.GUIDES_FD_WIDGET_GUIDE_CLONE_ERROR_SNACKBAR_MESSAGE, guideTitle))
