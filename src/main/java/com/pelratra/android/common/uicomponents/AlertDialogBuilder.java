package com.pelratra.android.common.uicomponents;

import android.content.Context;

import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

/**
 * Builds the app's alert dialogs.
 */
public final class AlertDialogBuilder {

    private AlertDialogBuilder() {
    }

    /**
     * An {@link AlertDialog.Builder} for the app's alert dialogs. Without a theme, the dialog uses
     * the alert dialog theme of the context.
     */
    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, @StyleRes int themeResId) {
            super(context, themeResId);
        }
    }
}
