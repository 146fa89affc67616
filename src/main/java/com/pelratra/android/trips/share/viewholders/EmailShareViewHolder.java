/*
 * Binds the email-share row, which has an email field and a share button. A text watcher enables
 * the button only once the input looks like an address. A tap sends the current text to
 * onShareButtonPressed on the weakly held listener.
 */
package com.pelratra.android.trips.share.viewholders;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.share.items.EmailShareData;

public class EmailShareViewHolder extends RecyclerView.ViewHolder implements Bindable<EmailShareData> { //NOPMD

    private final EditText email;
    private final Button shareButton;
    /**
     * This field is kept across binds so the old watcher can be detached before a new one is
     * added. Without that, recycled holders would pile up watchers.
     */
    private TextWatcher emailWatcher;

    public EmailShareViewHolder(View itemView) {
        super(itemView);
        email = (EditText) itemView.findViewById(R.id.userEmail);
        shareButton = (Button) itemView.findViewById(R.id.shareButton);
    }

    /**
     * The email is read when the button is tapped, so it is whatever the field holds at that
     * moment.
     */
    private void sendShareByEmail(EmailShareData emailShareData, View v) {
        emailShareData.getListener().onShareButtonPressed(email.getText().toString());
    }

    @Override
    public void bindTo(EmailShareData emailShareData) {

        // The button is disabled on every bind, including when the field still holds text, until
        // the watcher sees the next edit.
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

        shareButton.setOnClickListener(v -> sendShareByEmail(emailShareData, v));

    }

}
