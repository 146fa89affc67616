package com.pelratra.android.common.uicomponents.recycler.diff

import com.pelratra.android.common.uicomponents.diff.DiffItemCallback

/**
 * The diffable item of [DiffItemCallback]; this is its other name.
 */
typealias DiffItem = DiffItemCallback.DiffItem
