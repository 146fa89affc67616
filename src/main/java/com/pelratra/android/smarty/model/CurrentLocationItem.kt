package com.pelratra.android.smarty.model

import androidx.annotation.StringRes

/**
 * The "use my current location" row of the smarty list, with the title its config asks for.
 */
data class CurrentLocationItem(@StringRes val stringId: Int)
