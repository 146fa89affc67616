package com.pelratra.android.guides.ui.details.models

/**
 * Model for a note item in the guide book details view.
 */
data class GuideDetailNoteItem(
    override val id: String,
    val description: String,
    val creatorAvatarUrl: String?,
    val creatorName: String,
    val shouldPresentAvatar: Boolean
) : GuideDetailItem(id)
