/*
 * Shows and clears errors on Material text input fields: setError shows a string resource and
 * focuses the field, and setUpClearErrorOnTextEntry watches edits and removes a shown error once
 * the field holds text. It returns a Disposable the caller owns and must dispose to stop
 * listening.
 */
package com.pelratra.android.core.util;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.pelratra.android.core.decoration.EditTextEvents;

import io.reactivex.rxjava3.disposables.Disposable;

public final class TextInputErrorUtil {

    private TextInputErrorUtil() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    public static void clearError(TextInputLayout textInput) {
        textInput.setError(null);
    }

    public static void setError(TextInputLayout textInput, int errorMessageResId) {
        textInput.setError(textInput.getContext().getString(errorMessageResId));

        // getEditText can be null when the layout holds no EditText.
        if (textInput.getEditText() != null) {
            textInput.getEditText().requestFocus();
        }
    }

    public static Disposable setUpClearErrorOnTextEntry(EditText editText, TextInputLayout textInput) {
        return EditTextEvents.afterTextChangeEvents(editText)
            .filter(view -> view.getEditable().length() > 0)
            .filter(view -> textInput.getError() != null)
            .subscribe(view -> {
                // Runs only after an edit leaves text in the field while an error is shown; error
                // display is also switched off.
                textInput.setError(null);
                textInput.setErrorEnabled(false);
            }, RxUtils.rx3LogExceptions());
    }

}
