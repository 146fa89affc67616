/*
 * Row offering the device's current location as a choice. The constructor styles the icon and text
 * and wires a tap on the whole row to handleCurrentLocationClicked on the hosting
 * SmartyActionListener. bindTo only sets the label from the item's string resource id.
 */
package com.pelratra.android.smarty.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.frontdoor.commands.FrontDoorSearchUtils;
import com.pelratra.android.smarty.SmartyActionListener;
import com.pelratra.android.smarty.model.CurrentLocationItem;
import com.pelratra.android.swoodoo.R;

public class CurrentLocationViewHolder extends RecyclerView.ViewHolder implements Bindable<CurrentLocationItem> {

    private final TextView text;

    public CurrentLocationViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.smarty_current_location_text_view);
        // The click listener is set once in the constructor because it needs no bound data.
        itemView.setOnClickListener(view -> onItemClick(view));
        decorateViews(itemView);
    }

    private void decorateViews(View itemView) {
        final ImageView icon = itemView.findViewById(R.id.current_location_icon);
        FrontDoorSearchUtils.decorateSmartyIcon(icon);
        FrontDoorSearchUtils.decorateSmartyTextView(text);
    }

    private void onItemClick(View view) {
        onCurrentLocationClick();
    }

    private void onCurrentLocationClick() {
        ((SmartyActionListener) itemView.getContext()).handleCurrentLocationClicked();
    }

    @Override
    public void bindTo(CurrentLocationItem location) {
        // getStringId is passed as a resource id, so setText shows the looked-up string rather
        // than the number.
        text.setText(location.getStringId());
    }

}
