package com.pelratra.android.streamingsearch.results.details.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.streamingsearch.model.StreamingDetailsResponse;

import java.util.Map;

/**
 * The provider list of a details screen. Subclasses pick the adapter for their vertical. The
 * adapter is created with the first response, gets the click listener set on this view, and its
 * state is saved and restored with the view.
 */
public abstract class ProviderListRecyclerView extends RecyclerView {

    private static final String KEY_SUPER_STATE = "ProviderListRecyclerView.KEY_SUPER_STATE";
    private static final String KEY_ADAPTER_STATE = "ProviderListRecyclerView.KEY_ADAPTER_STATE";

    /**
     * Passed to createAdapter. The lowest bit hides the taxes hint (see ProviderListDisplayAdapter).
     */
    private int adapterSwitches = 0;

    private ProviderListDisplayAdapter providerListDisplayAdapter;
    private ProviderListClickListener listClickListener;

    public ProviderListRecyclerView(Context context) {
        super(context);
        initialize(context, null);
    }

    public ProviderListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public ProviderListRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    /**
     * A vertical list inside the details screen's own scroll view, so it does not scroll itself.
     */
    protected void initialize(Context context, AttributeSet attributeSet) {
        setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        setNestedScrollingEnabled(false);
    }

    protected abstract ProviderListDisplayAdapter createAdapter(int adapterSwitches);

    protected ProviderListDisplayAdapter getProviderListDisplayAdapter() {
        return providerListDisplayAdapter;
    }

    private ProviderListDisplayAdapter obtainAdapter() {
        if (providerListDisplayAdapter == null) {
            providerListDisplayAdapter = createAdapter(adapterSwitches);
            providerListDisplayAdapter.setListClickListener(listClickListener);
            setAdapter(providerListDisplayAdapter);
        }
        return providerListDisplayAdapter;
    }

    public void setListClickListener(ProviderListClickListener listClickListener) {
        this.listClickListener = listClickListener;
        if (providerListDisplayAdapter != null) {
            providerListDisplayAdapter.setListClickListener(listClickListener);
        }
    }

    /**
     * Shows the given provider display list of the response.
     *
     * @return whether the list has any rows
     */
    public boolean setResponse(StreamingDetailsResponse<?> response, int providerDisplaysIndex, Parcelable request,
                               boolean userSignedIn, Map<String, String> extraPayload) {
        ProviderListDisplayAdapter adapter = obtainAdapter();
        adapter.setResponseData(response, providerDisplaysIndex, request, userSignedIn, extraPayload);
        return adapter.getItemCount() > 0;
    }

    public void clearResponse() {
        if (providerListDisplayAdapter != null) {
            providerListDisplayAdapter.resetState();
        }
    }

    public void setProviderDisplaysIndex(int providerDisplaysIndex) {
        if (providerListDisplayAdapter != null) {
            providerListDisplayAdapter.setProviderDisplaysIndex(providerDisplaysIndex);
        }
    }

    /**
     * Selects the tab with the given id in the tab rows shown. Selecting a tab sends its provider
     * display index to the click listener, which opens that list.
     */
    public void setProviderDisplaysIndexById(String tabId) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewHolder holder = getChildViewHolder(child);
            if (holder instanceof TabListSectionAdapter.TabListViewHolder) {
                ((TabListSectionAdapter.TabListViewHolder) holder).setTabById(tabId);
            }
        }
    }

    public void setTripApprovalPending() {
        if (providerListDisplayAdapter != null) {
            providerListDisplayAdapter.setTripApprovalPending(getContext());
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState());
        if (providerListDisplayAdapter != null) {
            state.putParcelable(KEY_ADAPTER_STATE, providerListDisplayAdapter.getState());
        }
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(ProviderListRecyclerView.class.getClassLoader());
            ProviderListDisplayAdapter.ProviderListDisplayAdapterState adapterState = bundle.getParcelable(KEY_ADAPTER_STATE);
            if (adapterState != null) {
                obtainAdapter().setState(adapterState);
            }
            super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER_STATE));
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
