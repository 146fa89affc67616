/*
 * Load-error snackbar for guide details with a try-again button. The button runs the
 * caller-supplied action, typically a retry.
 */
package com.pelratra.android.guides.ui

import android.content.Context
import com.pelratra.android.guides.R

class GuideDetailLoadErrorSnackbar(context: Context, action: () -> Unit) :
    GuideSnackbar(
        message = context.getString(R.string.GUIDE_DETAIL_ERROR_LOADING_SNACKBAR),
        actionLabel = context.getString(R.string.TRY_AGAIN),
        viewAction = action
    )
