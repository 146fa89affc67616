/*
 * Hotel variant of the provider list recycler view. It keeps the base class's behaviour and
 * overrides only createAdapter, which supplies a HotelProviderListAdapter built from the given
 * data hash code. The three constructors pass straight through, covering creation from code and
 * from XML layouts.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import android.content.Context;
import android.util.AttributeSet;

import com.pelratra.android.streamingsearch.results.details.common.ProviderListDisplayAdapter;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListRecyclerView;

public class HotelProviderListRecyclerView extends ProviderListRecyclerView {

    public HotelProviderListRecyclerView(Context context) {
        super(context);
    }

    @Override
    protected ProviderListDisplayAdapter createAdapter(int dataHashCode) {
        return new HotelProviderListAdapter(dataHashCode);
    }

    public HotelProviderListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotelProviderListRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
