/*
 * A card that lists terminal maps, one clickable row per map with horizontal lines between rows;
 * tapping a row starts the terminal map activity for that map. setDetails rebuilds the rows from
 * scratch on each call and hides the whole card when the list is empty.
 */
package com.pelratra.android.directory.airportdetails;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pelratra.android.directory.model.DirectoryTerminalMap;
import com.pelratra.android.directory.terminalmaps.DirectoryTerminalMapActivity;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public class DirectoryAirportTerminalMapsCardView extends CardView {

    private final LinearLayout list;

    public DirectoryAirportTerminalMapsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attaches the card layout to this view so the list container can be looked up next.
        FrameLayout.inflate(context, R.layout.directory_airportdetails_mapscard, this);

        list = (LinearLayout) findViewById(R.id.list);
    }

    private void openTerminalMap(DirectoryTerminalMap terminalMap, View view) {
        // Casts the context to an Activity, so the card must be inflated with an activity context;
        // any other Context type throws ClassCastException here.
        Activity activity = (Activity) getContext();
        if (activity != null) {
            activity.startActivity(DirectoryTerminalMapActivity.buildIntent(activity, terminalMap));
        }
    }

    private View inflateTerminalMapRow(LayoutInflater inflater, final DirectoryTerminalMap terminalMap) {
        // Uses list as parent only for layout params and does not attach the row; the caller adds
        // it.
        View view = inflater.inflate(R.layout.directory_airportdetails_mapitem, list, false);
        ((TextView) view.findViewById(R.id.terminal)).setText(terminalMap.getName());
        view.setOnClickListener(v -> openTerminalMap(terminalMap, v));
        return view;
    }

    public void setDetails(List<DirectoryTerminalMap> terminalMaps) {
        // Old rows are removed only when the new list is non-empty; for an empty list the whole
        // card is hidden instead and its old rows stay in place.
        if (!terminalMaps.isEmpty()) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Cleared before refilling so repeated calls do not duplicate rows.
            list.removeAllViews();

            // inflate all terminal map rows and add them to our layout list
            for (DirectoryTerminalMap terminalMap : terminalMaps) {
                // first, add a divider..
                if (list.getChildCount() > 0) {
                    // This inflate overload attaches the divider to list directly. With three maps
                    // the children become row, divider, row, divider, row: five in all.
                    inflater.inflate(R.layout.line_horizontal_with_margins, list);
                }
                // then, add a terminal row
                View terminalMapRow = inflateTerminalMapRow(inflater, terminalMap);
                list.addView(terminalMapRow);
            }

            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
