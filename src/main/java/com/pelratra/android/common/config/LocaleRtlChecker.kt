package com.pelratra.android.common.config

import android.text.TextUtils
import android.view.View
import com.pelratra.android.core.settings.RtlSupport
import java.util.Locale

/**
 * RtlSupport implementation that follows the layout direction of the default locale.
 */
class LocaleRtlChecker: RtlSupport {
    override fun isRTL(): Boolean {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
    }
}
