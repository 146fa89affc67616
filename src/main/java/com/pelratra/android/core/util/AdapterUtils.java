package com.pelratra.android.core.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public final class AdapterUtils {

    private AdapterUtils() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    /**
     * A drop-down adapter of the items' text whose rows have no start padding, so they line up
     * with the field above them.
     */
    public static <T> ArrayAdapter<T> createNoLeftPaddingAdapter(Context context, List<T> items) {
        return new ArrayAdapter<T>(context, android.R.layout.simple_dropdown_item_1line, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                view.setPaddingRelative(0, view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
                return view;
            }
        };
    }
}
