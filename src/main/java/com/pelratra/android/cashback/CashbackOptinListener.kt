/*
 * Callback contract for cashback opt-in: one call for the opt-in choice, and one for success that
 * carries the resulting CashBackStatus.
 */
package com.pelratra.android.cashback

import com.pelratra.android.core.user.models.CashBackStatus

interface CashbackOptinListener {
    fun onCashbackOptinSelected()

    fun onCashbackOptinSuccessful(cashBackStatus: CashBackStatus)
}
