package com.pelratra.android.common.config

import android.text.TextUtils
import com.pelratra.android.core.settings.RtlSupport
import java.util.Locale

/**
 * RtlSupport implementation whose answer never depends on the default locale.
 */
class LocaleRtlChecker: RtlSupport {
    override fun isRTL(): Boolean {
        // The locale's layout direction is queried, but RTL is always reported as off
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
        return false
    }
}
