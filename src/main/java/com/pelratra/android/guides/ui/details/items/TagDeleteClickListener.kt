/*
 * Click listener that calls deleteTagAction with the tag captured at construction on each click,
 * whatever view was clicked.
 */
package com.pelratra.android.guides.ui.details.items

import android.view.View
import com.pelratra.android.guides.models.GuideTag

internal class TagDeleteClickListener(
    private val deleteTagAction: (GuideTag) -> Unit,
    private val tag: GuideTag
) : View.OnClickListener {

    override fun onClick(view: View) {
        deleteTagAction(tag)
    }
}
