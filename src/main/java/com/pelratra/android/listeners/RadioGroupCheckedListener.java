package com.pelratra.android.listeners;

import android.widget.RadioGroup;

/**
 * Checked-change listener of a radio group in a data binding: hands every change to the binding
 * together with the source id it was created with.
 */
public final class RadioGroupCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final RadioGroupCheckedCallback mListener;
    final int mSourceId;

    public RadioGroupCheckedListener(RadioGroupCheckedCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(RadioGroup callbackArg_0, int callbackArg_1) {
        mListener._internalCallbackOnCheckedChanged(mSourceId, callbackArg_0, callbackArg_1);
    }

    public interface RadioGroupCheckedCallback {
        void _internalCallbackOnCheckedChanged(int sourceId, RadioGroup callbackArg_0, int callbackArg_1);
    }
}
