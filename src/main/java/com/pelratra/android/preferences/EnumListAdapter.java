/*
 * Shows an array of enum constants in a list view. Each position maps to the array element at that
 * index, its item id is the constant's ordinal, and its row is one TextView showing the constant's
 * toString().
 */
package com.pelratra.android.preferences;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelratra.android.swoodoo.R;

public class EnumListAdapter<ENUM extends Enum> extends BaseAdapter {

    private final ENUM[] values;

    public EnumListAdapter(ENUM[] values) {
        this.values = values;
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public ENUM getItem(int position) {
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        // Ordinals are unique within one enum type, so ids stay distinct as long as the array
        // holds no duplicate constants.
        return values[position].ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;

        // A recycled row is reused as is; the cast relies on the inflated layout's root being a
        // TextView, which holds for every row this adapter creates.
        if (convertView != null) {
            view = (TextView) convertView;
        }
        else {
            view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.adminmode_adapter_item, parent, false);
        }

        view.setText(getItem(position).toString());

        return view;
    }

}
