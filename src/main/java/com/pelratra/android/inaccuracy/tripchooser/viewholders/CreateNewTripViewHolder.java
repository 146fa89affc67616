package com.pelratra.android.inaccuracy.tripchooser.viewholders;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.inaccuracy.TripChooserHost;
import com.pelratra.android.inaccuracy.tripchooser.models.CreateNewTripItem;
import com.pelratra.android.swoodoo.R;

/**
 * Binds the "create new trip" row of a trip chooser: a radio button that selects the row and a
 * name field enabled only while the row is selected. Selection state lives in the host, read from
 * the view's context, and the typed name is written back into the bound item.
 */
public class CreateNewTripViewHolder extends RecyclerView.ViewHolder implements Bindable<CreateNewTripItem> {
    private final RadioButton rbCreateNewTrip;
    private final EditText etNewTripName;
    /**
     * Kept between binds so the watcher of the previously bound item can be detached.
     */
    private TextWatcher textWatcher;

    public CreateNewTripViewHolder(View itemView) {
        super(itemView);
        rbCreateNewTrip = itemView.findViewById(R.id.createNewTrip);
        etNewTripName = itemView.findViewById(R.id.newTripName);
    }

    private void selectCreateNewTrip(TripChooserHost host, CreateNewTripItem item, View view) {
        etNewTripName.setEnabled(true);
        // Selection is recorded in the host, which owns the single selected position shared by all
        // rows.
        host.onAdapterItemSelected(item.getAdapterPosition());
        etNewTripName.requestFocus();
    }

    @Override
    public void bindTo(CreateNewTripItem item) {
        // The view's context must implement TripChooserHost, or this cast throws.
        final TripChooserHost host = (TripChooserHost) itemView.getContext();

        // Must run before setText; otherwise the old watcher would copy this item's name into the
        // previously bound item.
        etNewTripName.removeTextChangedListener(textWatcher);
        final boolean selected = host.isAdapterItemSelected(item.getAdapterPosition());
        rbCreateNewTrip.setChecked(selected);
        etNewTripName.setEnabled(selected);
        if (selected) {
            etNewTripName.setText(item.getName());
            etNewTripName.requestFocus();
        }

        rbCreateNewTrip.setOnClickListener(v -> selectCreateNewTrip(host, item, v));

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setName(s.toString());
            }
        };
        // Attached after setText, so the new watcher records only the user's edits.
        etNewTripName.addTextChangedListener(textWatcher);
    }
}
