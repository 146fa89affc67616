package com.pelratra.android.account.trips.pwc

import com.pelratra.android.common.view.base.BaseFragment

/**
 * The fragment base of the enterprise travel arranger screens, under the name those screens use.
 */
typealias PwCTravelArrangerBaseFragment = BaseFragment
