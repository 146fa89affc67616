/*
 * Fills a collaborator row with the display name and then either an edit switch or a fixed
 * can-edit or can-view label, chosen by canShowEditSwitch. Only a user tap on the switch reports a
 * change, passing the new checked state and the collaborator's encoded uid.
 */
package com.pelratra.android.trips.share.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.share.items.CollaboratorData;

public class CollaboratorViewHolder extends RecyclerView.ViewHolder implements Bindable<CollaboratorData> { //NOPMD

    private final TextView email;
    private final SwitchCompat canEditSwitch;
    private final TextView permissionStatus;

    public CollaboratorViewHolder(View itemView) {
        super(itemView);
        email = (TextView) itemView.findViewById(R.id.userEmail);
        canEditSwitch = (SwitchCompat) itemView.findViewById(R.id.canEditSwitch);
        permissionStatus = (TextView) itemView.findViewById(R.id.permissionStatusTextView);
    }

    @Override
    public void bindTo(CollaboratorData collaboratorData) {
        email.setText(collaboratorData.getDisplayName());

        if (collaboratorData.canShowEditSwitch()) {
            // setChecked runs while the listener from the previous bind is still attached, because
            // the new one is set only afterwards. That listener would receive this call, which is
            // why the isPressed guard below matters.
            canEditSwitch.setChecked(collaboratorData.isEditor());
            canEditSwitch.setVisibility(View.VISIBLE);
            permissionStatus.setVisibility(View.GONE);
            canEditSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if(buttonView.isPressed()) { //prevents the listener from firing when binding the view
                    collaboratorData.getListener().onTripEditPermissionChanged(isChecked, collaboratorData.getEncodedUid());
                }
            });
        } else {
            // In this branch isEditor only picks the label text. The switch is hidden but keeps
            // whatever listener an earlier bind gave it.
            canEditSwitch.setVisibility(View.GONE);
            permissionStatus.setVisibility(View.VISIBLE);
            permissionStatus.setText(collaboratorData.isEditor() ? R.string.TRIP_SHARE_COLLABORATOR_CAN_EDIT : R.string.TRIP_SHARE_COLLABORATOR_CAN_VIEW);
        }
    }

}
