/*
 * Binds the auto-share row, which has an email field, an editor switch and a share button. A text
 * watcher enables the button only for plausible input. A tap sends the typed email and the switch
 * state to onAutoShareTripsButtonPressed on the weakly held listener.
 */
package com.pelratra.android.trips.share.viewholders;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.share.items.AutoShareData;

public class AutoShareViewHolder extends RecyclerView.ViewHolder implements Bindable<AutoShareData> { //NOPMD

    private final SwitchCompat canEditSwitch;
    private final EditText email;
    private final Button shareButton;
    /**
     * This field is kept between binds so that the previous watcher can be removed. Otherwise a
     * recycled holder would stack one more watcher on each bind.
     */
    private TextWatcher emailWatcher;

    public AutoShareViewHolder(View itemView) {
        super(itemView);
        canEditSwitch = (SwitchCompat) itemView.findViewById(R.id.canEditSwitch);
        email = (EditText) itemView.findViewById(R.id.userEmail);
        shareButton = (Button) itemView.findViewById(R.id.shareButton);
    }

    private void sendAutoShareTrips(AutoShareData autoShareData, View v) {
        // Both the email text and the switch state are read at tap time, not at bind time.
        autoShareData.getListener().onAutoShareTripsButtonPressed(email.getText().toString(), canEditSwitch.isChecked());
    }

    @Override
    public void bindTo(AutoShareData autoShareData) {

        // The button starts disabled on each bind, and only the watcher turns it on, after the
        // next edit.
        shareButton.setEnabled(false);
        if (emailWatcher != null) {
            email.removeTextChangedListener(emailWatcher);
        }
        emailWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                boolean enabled = s.length() > 5 && s.toString().contains("@");
                shareButton.setEnabled(enabled);
            }
        };
        email.addTextChangedListener(emailWatcher);

        shareButton.setOnClickListener(v -> sendAutoShareTrips(autoShareData, v));

    }

}
