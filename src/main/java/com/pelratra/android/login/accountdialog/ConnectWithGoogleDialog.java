/*
 * Offers to connect the given e-mail's account with Google. withEmail stores the e-mail as an
 * argument, and onCreateDialog inserts it into an HTML-formatted message. The connect button asks
 * the activity's social login delegate to connect with Google, then dismisses. The e-mail is also
 * written to saved state, which takes precedence over the arguments when the dialog is recreated.
 */
package com.pelratra.android.login.accountdialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.pelratra.android.common.uicomponents.AlertDialogBuilder;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.login.LoginSignupActivity;
import com.pelratra.android.swoodoo.R;

/**
 * Extends the platform android.app.DialogFragment, so it is shown with a framework FragmentManager
 * rather than the AndroidX one ConfirmPasswordDialog uses.
 */
public class ConnectWithGoogleDialog extends DialogFragment {
    private static final String ARG_EMAIL = "ConnectWithGoogleDialog.ARG_EMAIL";
    public static final String TAG = ConnectWithGoogleDialog.class.getSimpleName();
    private String email;

    private void onConnectCancelClicked(DialogInterface dialogInterface, int which) {
        // Allowing state loss lets dismissal go through even after the host's state has been
        // saved.
        dismissAllowingStateLoss();
    }

    private void onConnectGoogleClicked(DialogInterface dialogInterface, int which) {
        ((LoginSignupActivity) getActivity()).getSocialLoginDelegate().connectWithGoogle();
        dismissAllowingStateLoss();
    }

    public static ConnectWithGoogleDialog withEmail(String email) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_EMAIL, email);
        ConnectWithGoogleDialog connectWithGoogleDialog = new ConnectWithGoogleDialog();
        connectWithGoogleDialog.setArguments(bundle);
        return connectWithGoogleDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // A saved state is read first, and arguments only on a first creation.
        if (bundle != null) {
            this.email = bundle.getString(ARG_EMAIL);
        } else {
            this.email = getArguments().getString(ARG_EMAIL);
        }
        AlertDialogBuilder.Builder builder = new AlertDialogBuilder.Builder(getActivity());
        builder.setTitle(R.string.CONNECT_WITH_GOOGLE_DIALOG_TITLE);
        builder.setMessage(StringUtils.fromHtml(getString(R.string.CONNECT_WITH_GOOGLE_DIALOG_MESSAGE, this.email)));
        return builder.setPositiveButton(R.string.CONNECT_WITH_GOOGLE_BUTTON, (dialogInterface, which) -> onConnectGoogleClicked(dialogInterface, which))
                .setNeutralButton(R.string.CANCEL, (dialogInterface, which) -> onConnectCancelClicked(dialogInterface, which)).create();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putString(ARG_EMAIL, this.email);
    }
}
