/*
 * Tag-change error snackbar that formats the tag into a message chosen by the adding flag.
 */
package com.pelratra.android.guides.ui

import android.content.Context
import com.pelratra.android.guides.R

class GuideTagErrorSnackbar(context: Context, tag: String, adding: Boolean) :
    GuideSnackbar(
        context.getString(
            if (adding) {
                /**
                 * Adding is true for a failed add and false for a failed delete.
                 */
                R.string.GUIDES_FD_WIDGET_GUIDE_TAG_ADD_ERROR_SNACKBAR_MESSAGE
            } else {
                R.string.GUIDES_FD_WIDGET_GUIDE_TAG_DELETE_ERROR_SNACKBAR_MESSAGE
            },
            tag
        )
    )
