/*
 * Binds one existing trip as a radio row: the text shows the trip name, the checked state comes
 * from the host's selection, and a click reports the row's position to the host.
 */
package com.pelratra.android.inaccuracy.tripchooser.viewholders;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.inaccuracy.TripChooserHost;
import com.pelratra.android.inaccuracy.tripchooser.models.TripItem;
import com.pelratra.android.swoodoo.R;

public class TripNameViewHolder extends RecyclerView.ViewHolder implements Bindable<TripItem> {
    private final RadioButton rbTripName;

    public TripNameViewHolder(View itemView) {
        super(itemView);
        rbTripName = itemView.findViewById(R.id.tripName);
    }

    @Override
    public void bindTo(TripItem item) {
        // The view's context must implement TripChooserHost, or this cast throws.
        final TripChooserHost host = (TripChooserHost) itemView.getContext();

        rbTripName.setText(item.getName());
        rbTripName.setChecked(host.isAdapterItemSelected(item.getAdapterPosition()));
        // The position is read from the item when the click happens, not when the row is bound.
        rbTripName.setOnClickListener(v -> host.onAdapterItemSelected(item.getAdapterPosition()));
    }
}
