package com.pelratra.android.listeners;

import android.widget.CompoundButton;

/**
 * Checked-change listener of a data binding: hands every change to the binding together with the
 * source id it was created with.
 */
public final class CompoundCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final CompoundCheckedCallback mListener;
    final int mSourceId;

    public CompoundCheckedListener(CompoundCheckedCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton callbackArg_0, boolean callbackArg_1) {
        mListener._internalCallbackOnCheckedChanged1(mSourceId, callbackArg_0, callbackArg_1);
    }

    public interface CompoundCheckedCallback {
        void _internalCallbackOnCheckedChanged1(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1);
    }
}
