package com.pelratra.android.account.alerts;

/**
 * Implemented by the screen that hosts AccountAlertsAlertLayout rows; told when the user turns an
 * alert subscription on or off.
 */
public interface AccountAlertsListener {

    void onAccountAlertSubscriptionChanged(AccountAlertsAlertLayout alertLayout, boolean checked);
}
