package com.pelratra.android.web;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound by the browser while a Custom Tab is shown, which keeps the app's process alive.
 */
public class KeepAliveService extends Service {

    private static final Binder BINDER = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return BINDER;
    }
}
