/*
 * Holds CashBackStatus values in a DistinctLiveData2, adding no behaviour of its own.
 */
package com.pelratra.android.core.account

import com.pelratra.android.core.livedata.DistinctLiveData2
import com.pelratra.android.core.user.models.CashBackStatus

class CashBackStatusLiveEvent : DistinctLiveData2<CashBackStatus>()
