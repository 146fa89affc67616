/*
 * Ignores its Unit input and returns AccountViewUtils.isAccountEnabled(); priceAlertsRowVisible
 * maps refresh events through it.
 */
package com.pelratra.android.profile

import androidx.arch.core.util.Function
import com.pelratra.android.account.AccountViewUtils

internal object AccountEnabledPriceAlertsMapper : Function<Unit?, Boolean> {
    override fun apply(unit: Unit?): Boolean {
        return AccountViewUtils.isAccountEnabled()
    }
}
