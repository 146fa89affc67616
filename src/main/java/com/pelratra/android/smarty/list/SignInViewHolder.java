/*
 * Row that prompts the user to sign in. The constructor wires both the text and the button to the
 * same handler, which calls onLoginClicked on the hosting context; that context must implement
 * SmartyActionListener. The holder binds no data and styles its two views once.
 */
package com.pelratra.android.smarty.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.frontdoor.commands.FrontDoorSearchUtils;
import com.pelratra.android.smarty.SmartyActionListener;
import com.pelratra.android.swoodoo.R;

public class SignInViewHolder extends RecyclerView.ViewHolder {

    public SignInViewHolder(View itemView) {
        super(itemView);
        // The text and button are kept as locals since nothing reads them after setup.
        final TextView signInText = itemView.findViewById(R.id.smarty_sign_in_text);
        signInText.setOnClickListener(view -> onSignInTextClick(view));
        final View signInButton = itemView.findViewById(R.id.smarty_sign_in_button);
        signInButton.setOnClickListener(view -> onSignInButtonClick(view));
        decorateViews(signInText, signInButton);
    }

    private void decorateViews(TextView signInText, View signInButton) {
        FrontDoorSearchUtils.decorateSmartyTextView(signInText);
        FrontDoorSearchUtils.decorateSmartyButton(signInButton);
    }

    private void onSignInTextClick(View view) {
        onSignInClick();
    }

    private void onSignInButtonClick(View view) {
        onSignInClick();
    }

    private void onSignInClick() {
        ((SmartyActionListener) itemView.getContext()).onLoginClicked();
    }

}
