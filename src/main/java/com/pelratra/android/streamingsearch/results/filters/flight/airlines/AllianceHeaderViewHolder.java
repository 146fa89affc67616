/*
 * Shows an alliance header row with its name and a checkbox, and lets one tap select or deselect
 * every airline in that alliance. bindTo fills the row and attaches a click listener only when the
 * alliance has more than one airline. A tap runs toggleAlliance, which flips the checkbox and the
 * alliance setting and copies the new state onto each airline. It then marks the change as
 * user-made and asks the filter host to recompute its state and refresh its fragments.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airlines;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.streamingsearch.model.flight.AllianceSetting;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.swoodoo.R;

public class AllianceHeaderViewHolder extends RecyclerView.ViewHolder {

    private final TextView name;
    private final CheckBox checkBox;

    public AllianceHeaderViewHolder(View itemView) {
        super(itemView);

        name = itemView.findViewById(R.id.name);
        checkBox = itemView.findViewById(R.id.checkbox);
    }

    private void toggleAlliance(AllianceSetting settings, AirlineAlliance alliance, View view) {
        // Flips the checkbox directly so the row reflects the tap without rebinding.
        checkBox.toggle();
        settings.toggle();

        for (OptionFilter airline : alliance.getAirlines()) {
            // Every airline gets the alliance's new state rather than being flipped on its own, so
            // a mixed selection becomes uniform; for example, an alliance that turns selected
            // selects all of its airlines.
            airline.setSelected(settings.isSelected());
        }

        if (getFilterHost().getFilterData() != null) {
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
        }

        getFilterHost().onFilterStateChanged();
        getFilterHost().notifyFragments();
    }

    private FlightFilterHost getFilterHost() {
        // The host is looked up from the view's context on each call, not stored in the holder.
        return ContextUtils.castContextTo(itemView.getContext(), FlightFilterHost.class);
    }

    public void bindTo(AirlineAlliance alliance) {
        name.setText(alliance.getAlliance().getName());

        final AllianceSetting settings = alliance.getAlliance();
        checkBox.setChecked(settings.isSelected());

        // An alliance with one airline or none gets no checkbox and no tap action. The listener
        // and clickability are reset explicitly because a recycled holder may still carry the
        // listener from an earlier binding.
        if (settings.getAirlines().size() > 1) {
            checkBox.setVisibility(View.VISIBLE);

            itemView.setOnClickListener(v -> toggleAlliance(settings, alliance, v));
        } else {
            checkBox.setVisibility(View.GONE);
            itemView.setOnClickListener(null);
            itemView.setClickable(false);
        }
    }
}
