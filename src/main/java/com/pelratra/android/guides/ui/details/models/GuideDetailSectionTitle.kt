package com.pelratra.android.guides.ui.details.models

/**
 * Model for a section title item in the guide book details view.
 */
data class GuideDetailSectionTitle(
    override val id: String,
    val title: String
) : GuideDetailItem(id)
