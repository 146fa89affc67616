package com.pelratra.android.listeners;

import android.view.View;

/**
 * Click listener of a data binding: hands every click to the binding together with the source id
 * it was created with.
 */
public final class ViewClickListener implements View.OnClickListener {

    final ViewClickCallback mListener;
    final int mSourceId;

    public ViewClickListener(ViewClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface ViewClickCallback {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
