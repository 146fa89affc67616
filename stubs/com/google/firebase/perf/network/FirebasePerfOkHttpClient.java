// Stand-in for com.google.firebase.perf.network.FirebasePerfOkHttpClient of Firebase Performance Monitoring
// (com.google.firebase:firebase-perf), which no registry here serves. With no metrics to send, the call is handed
// straight on to OkHttp.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
