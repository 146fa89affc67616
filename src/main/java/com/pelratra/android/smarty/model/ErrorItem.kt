package com.pelratra.android.smarty.model

import androidx.annotation.StringRes

/**
 * The message row of the smarty list: no network, or no matches.
 */
data class ErrorItem(@StringRes val stringId: Int)
