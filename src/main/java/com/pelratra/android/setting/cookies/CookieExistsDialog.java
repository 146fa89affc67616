/*
 * Asks whether a cookie that already exists should be replaced, showing its name, its current
 * value and the proposed value. show() stores these and the raw/meta flag in the arguments, and
 * onCreateDialog reads them back through setUpContent. Choosing Replace passes the name and the
 * new value to the host activity through CookieExistsListener. The old value is only displayed.
 * Cancel just dismisses the dialog.
 */
package com.pelratra.android.setting.cookies;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.swoodoo.R;

public class CookieExistsDialog extends DialogFragment {
    public static final String KEY_IS_RAW_COOKIE = "is raw cookie";

    private static final String TAG = "com.pelratra.android.setting.cookies.CookieDetailDialog";

    private static final String KEY_COOKIE_NAME = "cookie name";
    private static final String KEY_COOKIE_OLD_VALUE = "cookie old value";
    private static final String KEY_COOKIE_NEW_VALUE = "cookie new value";

    /**
     * The host activity implements this to receive the replace request; the flag picks which
     * method is called.
     */
    public interface CookieExistsListener {
        void onReplaceMetaCookie(String name, String value);

        void onReplaceRawCookie(String name, String value);
    }

    private void setUpContent(View content) {

        final Bundle bundle = getArguments();

        final TextView name = (TextView) content.findViewById(R.id.cookie_dup_error_name);
        name.setText(bundle.getString(KEY_COOKIE_NAME));

        final TextView oldValue = (TextView) content.findViewById(R.id.cookie_dup_error_current_value);
        oldValue.setText(bundle.getString(KEY_COOKIE_OLD_VALUE));

        final TextView newValue = (TextView) content.findViewById(R.id.cookie_dup_error_new_value);
        newValue.setText(bundle.getString(KEY_COOKIE_NEW_VALUE));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated with a null root because AlertDialog attaches it through setView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.settings_cookie_dup_error_dialog, null);

        setUpContent(view);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(R.string.SETTINGS_COOKIES_REPLACING)
                .setView(view)
                .setPositiveButton(R.string.REPLACE, (dialog, which) -> {
                    FragmentActivity activity = getActivity();
                    // A host that does not implement the listener gets no callback, and Replace
                    // only closes the dialog.
                    if (activity instanceof CookieExistsListener) {
                        CookieExistsListener caller = (CookieExistsListener) activity;
                        if (getArguments().getBoolean(KEY_IS_RAW_COOKIE, false)) {
                            caller.onReplaceRawCookie(getArguments().getString(KEY_COOKIE_NAME), getArguments().getString(KEY_COOKIE_NEW_VALUE));
                        } else {
                            caller.onReplaceMetaCookie(getArguments().getString(KEY_COOKIE_NAME), getArguments().getString(KEY_COOKIE_NEW_VALUE));
                        }
                    }
                })
                .setNegativeButton(R.string.CANCEL, null);

        return builder.create();
    }

    /**
     * Everything is passed through arguments rather than fields, so the dialog can rebuild its
     * content from them when it is recreated.
     */
    public static void show(FragmentManager fragmentManager, String name, String oldValue, String newValue, boolean isRawCookie) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COOKIE_NAME, name);
        bundle.putString(KEY_COOKIE_OLD_VALUE, oldValue);
        bundle.putString(KEY_COOKIE_NEW_VALUE, newValue);
        bundle.putBoolean(KEY_IS_RAW_COOKIE, isRawCookie);

        CookieExistsDialog dialog = new CookieExistsDialog();
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, CookieExistsDialog.TAG);
    }
}
