package com.pelratra.android.guides.ui.details.models

import com.pelratra.android.guides.models.Guide

/**
 * Model for the guide book details footer, which contains a button with the given text.
 */
data class GuideDetailFooter(
    val guideBook: Guide,
    val buttonText: Int
) : GuideDetailItem(guideBook.guideKey)
