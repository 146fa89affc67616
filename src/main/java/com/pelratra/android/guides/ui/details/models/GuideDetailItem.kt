package com.pelratra.android.guides.ui.details.models

/**
 * Base class for view models in the guide book details view.
 */
abstract class GuideDetailItem(open val id: String)
