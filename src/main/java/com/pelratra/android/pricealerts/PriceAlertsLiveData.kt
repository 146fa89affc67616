package com.pelratra.android.pricealerts

import androidx.lifecycle.LiveData
import com.pelratra.android.pricealerts.model.PriceAlert

/**
 * Base [LiveData] holding a list of [PriceAlert].
 */
open class PriceAlertsLiveData : LiveData<List<PriceAlert>>()
