/*
 * Classifies a failure as OFFLINE only for a Retrofit error while the device is offline, otherwise
 * FETCH_ERROR.
 */
package com.pelratra.android.explore.net;

import com.pelratra.android.core.cookies.NetworkUtils;

public enum ExploreErrorType {

    OFFLINE,
    FETCH_ERROR;

    public static ExploreErrorType fromThrowable(boolean deviceIsOffline, Throwable throwable) {
        if (NetworkUtils.isRetrofitError(throwable) && deviceIsOffline) {
            return OFFLINE;
        } else {
            return FETCH_ERROR;
        }
    }

}
