/*
 * Row with a switch for including nearby airports in a search. bindTo copies the item's checked
 * state into the switch and the text color. Toggling the switch, directly or by tapping the row,
 * writes the new state back into the bound item, recolors the text and restyles the views. Styling
 * is applied on each bind and each change rather than in the constructor.
 */
package com.pelratra.android.smarty.list;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.frontdoor.commands.FrontDoorSearchUtils;
import com.pelratra.android.smarty.model.SmartyNearbyAirportsItem;

import com.pelratra.android.swoodoo.R;
import org.koin.java.KoinJavaComponent;

public class NearbyAirportViewHolder extends RecyclerView.ViewHolder implements Bindable<SmartyNearbyAirportsItem> {

    private final TextView text;
    private final SwitchCompat includeNearbySwitch;

    public NearbyAirportViewHolder(View rootView) {
        super(rootView);
        text = rootView.findViewById(R.id.text);
        includeNearbySwitch = rootView.findViewById(com.pelratra.android.swoodoo.R.id.includeNearbySwitch);
    }

    private void onCheckedChanged(SmartyNearbyAirportsItem nearbyItem, CompoundButton compoundButton, boolean isChecked) {
        onCheckedChange(nearbyItem, isChecked);
    }

    /**
     * A tap on the row only toggles the switch; the switch's listener then performs the state
     * update.
     */
    private void onIncludeNearbyClick(View view) {
        includeNearbySwitch.toggle();
    }

    private void decorateViews() {
        FrontDoorSearchUtils.decorateSmartyTextView(text);
        FrontDoorSearchUtils.decorateSmartySwitch(includeNearbySwitch);
    }

    // The flavor is queried, but every flavor gets the same color.
    private int getTextColor(boolean isChecked) {
        KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo();
        return ContextCompat.getColor(itemView.getContext(), com.pelratra.android.swoodoo.R.color.text_black);
    }

    private void onCheckedChange(SmartyNearbyAirportsItem nearbyItem, boolean isChecked) {
        nearbyItem.setChecked(isChecked);
        text.setTextColor(getTextColor(isChecked));
        decorateViews();
    }

    @Override
    public void bindTo(SmartyNearbyAirportsItem item) {
        // Both listeners are cleared first, so setChecked below cannot fire the listener from a
        // previous bind and write this item's state into the item that was bound before.
        includeNearbySwitch.setOnCheckedChangeListener(null);
        itemView.setOnClickListener(null);

        text.setTextColor(getTextColor(item.isChecked()));
        includeNearbySwitch.setChecked(item.isChecked());
        // The listener captures the current item, so later toggles update that item.
        includeNearbySwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckedChanged(item, compoundButton, isChecked));
        itemView.setOnClickListener(view -> onIncludeNearbyClick(view));
        decorateViews();
    }
}
