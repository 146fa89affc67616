/*
 * Describes the icon, title, subtitle and action an explanation view shows, with visibility flags
 * for the icon, subtitle and action only.
 */
package com.pelratra.android.appbase.ui.component

import android.view.View

interface ExplanationContent {

    val iconResId: Int?

    val iconContentDescription: String?

    val isIconVisible: Boolean

    val titleText: CharSequence?

    val subtitleText: CharSequence?

    val subtitleVisible: Boolean

    val actionText: CharSequence?

    val actionListener: View.OnClickListener

    val actionVisible: Boolean
}
