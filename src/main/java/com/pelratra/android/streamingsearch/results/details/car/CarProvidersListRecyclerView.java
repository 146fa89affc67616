/*
 * A provider list recycler view for car results whose single override supplies a
 * CarProvidersAdapter starting at the given display index. The three constructors mirror the
 * standard View constructors, so the view can be built in code, as CarProvidersListLayout does, or
 * inflated from XML.
 */
package com.pelratra.android.streamingsearch.results.details.car;

import android.content.Context;
import android.util.AttributeSet;

import com.pelratra.android.streamingsearch.results.details.common.ProviderListDisplayAdapter;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListRecyclerView;

public class CarProvidersListRecyclerView extends ProviderListRecyclerView {

    public CarProvidersListRecyclerView(Context context) {
        super(context);
    }

    public CarProvidersListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarProvidersListRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The base view calls this to obtain its adapter for the requested display index.
     */
    @Override
    protected ProviderListDisplayAdapter createAdapter(int providerDisplaysIndex) {
        return new CarProvidersAdapter(providerDisplaysIndex);
    }

}
