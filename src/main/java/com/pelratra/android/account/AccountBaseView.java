/*
 * Abstract base for account screens that inherits login-required activity behaviour unchanged.
 */
package com.pelratra.android.account;

import com.pelratra.android.common.view.LoginRequiredActivity;

public abstract class AccountBaseView extends LoginRequiredActivity {

    public AccountBaseView() {
        super();
    }

}
