/*
 * Asks the user whether to replace a cookie whose name already exists. It shows the name, the
 * current value and the proposed new value. `show` packs these into the fragment arguments,
 * `onCreateDialog` reads them back into the layout, and the Replace button passes the name and new
 * value to the hosting activity. The raw-cookie flag decides which `CookieReplaceListener` method
 * is called.
 */
package com.pelratra.android.setting.cookies;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.swoodoo.R;

public class CookieDetailDialog extends DialogFragment {
    /**
     * Some reads and writes spell this key out as a literal instead of using the constant, so the
     * constant's value and those literals must stay identical.
     */
    private static final String KEY_COOKIE_NAME = "cookie name";
    private static final String KEY_COOKIE_NEW_VALUE = "cookie new value";
    private static final String KEY_COOKIE_OLD_VALUE = "cookie old value";
    public static final String KEY_IS_RAW_COOKIE = "is raw cookie";
    private static final String TAG = "com.pelratra.android.setting.cookies.CookieDetailDialog";

    /**
     * The hosting activity implements this. `replaceCookie` calls it only when the activity does.
     */
    public interface CookieReplaceListener {
        void onReplaceMetaCookie(String cookieName, String cookieValue);

        void onReplaceRawCookie(String cookieName, String cookieValue);
    }

    /**
     * Replace button handler; `dialog` and `which` are not used. If the activity does not
     * implement the listener, Replace just closes the dialog and nothing changes.
     */
    private void replaceCookie(DialogInterface dialog, int which) {
        FragmentActivity activity = getActivity();
        if (activity instanceof CookieReplaceListener) {
            CookieReplaceListener cookieReplaceListener = (CookieReplaceListener) activity;
            // `getBoolean` returns false when the key is absent, so a missing flag goes to the
            // meta-cookie callback.
            if (getArguments().getBoolean(KEY_IS_RAW_COOKIE)) {
                cookieReplaceListener.onReplaceRawCookie(getArguments().getString("cookie name"), getArguments().getString(KEY_COOKIE_NEW_VALUE));
            } else {
                cookieReplaceListener.onReplaceMetaCookie(getArguments().getString("cookie name"), getArguments().getString(KEY_COOKIE_NEW_VALUE));
            }
        }
    }

    /**
     * Requires arguments to be set, as `show` does; without them `arguments` is null and the first
     * `getString` throws.
     */
    private void setUpContent(View rootView) {
        Bundle arguments = getArguments();
        ((TextView) rootView.findViewById(R.id.cookie_dup_error_name)).setText(arguments.getString("cookie name"));
        ((TextView) rootView.findViewById(R.id.cookie_dup_error_current_value)).setText(arguments.getString(KEY_COOKIE_OLD_VALUE));
        ((TextView) rootView.findViewById(R.id.cookie_dup_error_new_value)).setText(arguments.getString(KEY_COOKIE_NEW_VALUE));
    }

    /**
     * The only place that fills the arguments. Fragment arguments are restored when the dialog is
     * recreated, so the content and the Replace target survive rotation.
     */
    public static void show(FragmentManager fragmentManager, String name, String currentCookieValue, String newCookieValue, boolean isRawCookie) {
        Bundle bundle = new Bundle();
        bundle.putString("cookie name", name);
        bundle.putString(KEY_COOKIE_OLD_VALUE, currentCookieValue);
        bundle.putString(KEY_COOKIE_NEW_VALUE, newCookieValue);
        bundle.putBoolean(KEY_IS_RAW_COOKIE, isRawCookie);
        CookieDetailDialog cookieDetailDialog = new CookieDetailDialog();
        cookieDetailDialog.setArguments(bundle);
        cookieDetailDialog.show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated with a null root because the AlertDialog provides its own
        // container.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.settings_cookie_dup_error_dialog, null);
        setUpContent(inflate);
        // Cancel has no listener, so it only dismisses the dialog.
        return new AlertDialog.Builder(getContext()).setTitle(R.string.SETTINGS_COOKIES_REPLACING).setView(inflate).setPositiveButton(R.string.REPLACE, (dialogInterface, which) -> replaceCookie(dialogInterface, which)).setNegativeButton(R.string.CANCEL, null).create();
    }
}
