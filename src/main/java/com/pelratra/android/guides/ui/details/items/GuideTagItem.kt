/*
 * List row for one guide tag that exposes the tag's name and editable flag to the guide_tag_item
 * layout, binding itself as its viewModel variable.
 */
package com.pelratra.android.guides.ui.details.items

import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.guides.BR
import com.pelratra.android.guides.R
import com.pelratra.android.guides.models.GuideTag

class GuideTagItem(tag: GuideTag, deleteTagAction: (GuideTag) -> Unit, val editable: Boolean) : ListItem {

    val tagName: String? = tag.tagName
    /**
     * A click on the delete button passes the captured tag to deleteTagAction.
     */
    val onTagDeleteButtonClicked: View.OnClickListener = TagDeleteClickListener(deleteTagAction, tag)

    override fun getBindingGenerator(): ListItem.BindingGenerator = ListItem.BindingGenerator(
            R.layout.guide_tag_item,
            BR.viewModel
    )

}
