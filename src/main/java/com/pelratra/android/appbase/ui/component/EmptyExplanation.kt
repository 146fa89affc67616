/*
 * Builds an immutable empty-state list item from optional parts, deriving each visibility flag
 * from whether that part was given, and names the layout and binding variable used to render it.
 */
package com.pelratra.android.appbase.ui.component

import android.view.View
import com.pelratra.android.appbase.AppResources
import com.pelratra.android.appbase.BR
import com.pelratra.android.appbase.ui.binding.ListItem

class EmptyExplanation(
        icon: Pair<Int, String>? = null,
        title: CharSequence?,
        subtitle: CharSequence? = null,
        action: Pair<CharSequence, View.OnClickListener>? = null
) : ExplanationContent, ListItem {

    override val iconResId: Int? = icon?.first
    override val iconContentDescription: String? = icon?.second
    override val isIconVisible: Boolean = icon != null

    override val titleText: CharSequence? = title

    override val subtitleText: CharSequence? = subtitle
    override val subtitleVisible: Boolean = subtitle != null

    override val actionText: CharSequence? = action?.first
    /**
     * Without an action, the listener is a no-op so the non-null contract holds; for example,
     * action = null gives null text, this listener and actionVisible false.
     */
    override val actionListener: View.OnClickListener = action?.second ?: NoOpClickListener
    override val actionVisible: Boolean = action != null

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        return ListItem.BindingGenerator(AppResources.LayoutResources.empty_explanation_layout_v2, BR.model)
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // no action
        }
    }
}
