/*
 * Road-trip edit success snackbar without an action. ViewUtils styles the delimited part of its
 * message bold in the brand colour.
 */
package com.pelratra.android.guides.ui

import android.content.Context
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.guides.R

class RoadTripEditSuccessSnackbar(context: Context) : GuideSnackbar(
    ViewUtils.makeDelimitedSubstringBoldWithColor(
        context,
        context.getString(R.string.GUIDES_FD_WIDGET_ROADTRIP_EDIT_SUCCESS_SNACKBAR_MESSAGE),
        com.pelratra.android.guides.R.color.text_brand
    )
)
