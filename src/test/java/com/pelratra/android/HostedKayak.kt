package com.pelratra.android

import org.robolectric.Robolectric

/**
 * The Application class as a device hosts it: there, the app's content providers (Firebase's, androidx.startup's
 * WorkManager and lifecycle initialisers ...) are created before Application.onCreate runs; Robolectric creates
 * none, so this creates them first, in the manifest's init order.
 */
class HostedKayak : KAYAK() {
    override fun onCreate() {
        packageManager.getPackageInfo(packageName, android.content.pm.PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach { Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(android.content.ContentProvider::class.java)).create(it) }
        super.onCreate()
    }
}
