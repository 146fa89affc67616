package com.pelratra.android.streamingsearch.results.details.common;

import com.pelratra.android.adapter.BaseDataAdapter;

import java.util.ArrayList;

/**
 * The nested list of one ProviderGroupDelegate. Its rows are drawn by the delegates of the
 * enclosing provider list adapter, so a grouped row looks like the same row outside a group.
 */
class ProviderGroupAdapter extends BaseDataAdapter<Object> {

    ProviderGroupAdapter(ProviderListDisplayAdapter adapter) {
        manager = adapter.getManager();
        dataObjects = new ArrayList<>();
    }

    void setGroup(ProviderGroupDelegate group) {
        dataObjects = new ArrayList<>(group.getProviderDisplays());
        notifyDataSetChanged();
    }
}
