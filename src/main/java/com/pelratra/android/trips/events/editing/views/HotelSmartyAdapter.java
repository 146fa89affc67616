/*
 * Holds the hotel suggestions for an autocomplete field: setSmartyList replaces the list with the
 * hotel results of a lookup, getView draws each one as a row of its display name, and the filter
 * hands the list back whatever was typed. The hotels list is the only state, and the filter and
 * the adapter methods all read that same list, so a new setSmartyList shows up on the next count,
 * row or filtering pass.
 */
package com.pelratra.android.trips.events.editing.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.pelratra.android.smarty.model.SmartyResultBase;
import com.pelratra.android.smarty.model.SmartyResultHotel;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for the hotel name field. Only hotels are offered, because picking one loads that
 * hotel's details by its id; the lookup already matched the typed text, so the filter keeps every
 * hotel, and picking one leaves its name in the field.
 */
public class HotelSmartyAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    private final List<SmartyResultHotel> hotels = new ArrayList<>();

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.values = hotels;
            results.count = hotels.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // An empty list invalidates the data set instead of refreshing it, so the list view
            // treats the suggestions as gone rather than as zero rows.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // The row shows getDisplayName but the field receives getHotelName, so the two texts
            // may differ.
            return ((SmartyResultHotel) resultValue).getHotelName();
        }
    };

    public HotelSmartyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces and never appends: the list is cleared first, null leaves it empty, and only
     * SmartyResultHotel instances are kept, in their order. For example, three results of which
     * two are hotels leave a count of 2.
     */
    public void setSmartyList(List<SmartyResultBase> smartyResults) {
        hotels.clear();
        if (smartyResults != null) {
            for (SmartyResultBase result : smartyResults) {
                if (result instanceof SmartyResultHotel) {
                    hotels.add((SmartyResultHotel) result);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hotels.size();
    }

    @Override
    public SmartyResultHotel getItem(int position) {
        return hotels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. A new row is inflated against the parent for
        // its layout params but not attached, because the list view adds the returned row itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.trips_dropdown_list_item, parent, false);
        TextView textView = view.findViewById(R.id.textView);
        textView.setText(getItem(position).getDisplayName());
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
