package com.pelratra.android

import com.google.firebase.FirebaseApp

/**
 * The Application class as a device hosts it: there, Firebase's content provider initialises the default FirebaseApp
 * before Application.onCreate runs; Robolectric starts no content provider, so this does that one step first.
 */
class HostedKayak : KAYAK() {
    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
