/*
 * An open DistinctLiveData2 that carries User values, with no behaviour of its own.
 */
package com.pelratra.android.core.account

import com.pelratra.android.core.livedata.DistinctLiveData2

open class UserTypeLiveEvent : DistinctLiveData2<User>()
