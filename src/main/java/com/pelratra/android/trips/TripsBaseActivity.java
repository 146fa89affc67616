/*
 * Trips base activity that shows and dismisses a shared progress dialog through the fragment
 * manager. Neither request touches the fragment manager at once: both are queued with the
 * inherited addPendingAction and run when that queue runs them.
 */
package com.pelratra.android.trips;

import com.pelratra.android.common.uicomponents.ProgressDialog;
import com.pelratra.android.common.view.LoginRequiredActivity;

public abstract class TripsBaseActivity extends LoginRequiredActivity {

    public void hideProgressDialog() {
        addPendingAction(this::dismissProgressDialog);
    }

    private void dismissProgressDialog() {
        ProgressDialog.dismiss(getSupportFragmentManager());
    }

    public void showProgressDialog(int resId) {
        addPendingAction(() -> showProgressDialogWithMessage(resId));
    }

    private void showProgressDialogWithMessage(int resId) {
        ProgressDialog.show(getString(resId), getSupportFragmentManager());
    }
}
