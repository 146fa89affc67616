/*
 * Adapts a guide note into a data-bound row whose layout the caller chooses, exposing the note
 * text and the creator's name, initial and avatar.
 */
package com.pelratra.android.guides.ui.details.items

import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.util.ProfilePictureTransformation
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.ui.details.models.GuideDetailNoteItem

class NoteItem(
    item: GuideDetailNoteItem,
    val openNoteAction: (String) -> Unit,
    private val layoutId: Int,
    val roadTripViewBottomMargin: Int = 0,
    val roadTripBottomVerticalLineVisible: Boolean = false
) : ItemBase<GuideDetailNoteItem>(item) {

    val content = item.description
    val avatarUrl = item.creatorAvatarUrl
    val name = item.creatorName
    /**
     * first() throws when creatorName is empty; for example, "ana" gives "A".
     */
    val firstLetter = item.creatorName.first().uppercaseChar().toString()
    /**
     * INVISIBLE rather than GONE keeps the avatar's space in the layout when it is hidden.
     */
    val shouldPresentAvatar = if (item.shouldPresentAvatar) View.VISIBLE else View.INVISIBLE
    val avatarTransformation = ProfilePictureTransformation()

    override val id: String
        get() = item.id

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(layoutId, GuidesBindingIds.model)
}
