package com.pelratra.android.core.livedata;

import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.core.util.ObjectUtils;

/**
 * A MutableLiveData that only dispatches a new value when it differs from the current one.
 *
 */
public class DistinctLiveData2<T> extends MutableLiveData<T> {

    public DistinctLiveData2() {
        super();
    }

    public DistinctLiveData2(T value) {
        super(value);
    }

    @Override
    public void setValue(T value) {
        // An equal value never reaches super, so observers get no repeat notification.
        if (!ObjectUtils.eq(getValue(), value)) {
            super.setValue(value);
        }
    }
}
