package com.pelratra.android

import com.google.gson.Gson
import com.pelratra.android.backend.Backend
import com.pelratra.android.common.models.ServerConfig
import com.pelratra.android.preferences.ServerType
import org.robolectric.Robolectric

/**
 * The Application class as a device hosts it: there, the app's content providers (Firebase's, androidx.startup's
 * WorkManager and lifecycle initialisers ...) are created before Application.onCreate runs; Robolectric creates
 * none, so this creates them first, in the manifest's init order. Each start is a new process: Koin starts afresh.
 * The device has a GPU with OpenGL ES 2.0 and Google Play services (see ShadowGooglePlayServicesUtilLight).
 * The app's backend is the local stand-in (stubs/backend), stored before the app starts as the selected server (where
 * ServerDomainRepository keeps it, plain http): the United States site of the stand-in's list, a production site as a
 * device starts on, so that picking another site of the list is no change of environment (which would sign the user out).
 */
class HostedKayak : KAYAK() {
    override fun onCreate() {
        // a new process: nothing of an earlier test's app is left in Koin
        org.koin.core.context.GlobalContext.stopKoin()
        val server = ServerConfig(domain = "127.0.0.1:${Backend.start()}", serverType = ServerType.PRODUCTION, countryCode = "US",
            countryName = "United States", isUserDefinedServer = true, isSslRequired = false)
        getSharedPreferences("com.pelratra.android.common.server.ServerDomainRepository", MODE_PRIVATE).edit()
            .putString("ServerDomainRepository.KEY_SELECTED_SERVER", Gson().toJson(server)).commit()
        // A device names the app's process after its package when the manifest names none; WorkManager runs its work
        // only in that process.
        applicationInfo.processName = applicationInfo.processName ?: packageName
        // a phone's GPU: its configuration reports OpenGL ES 2.0 (Robolectric reports none)
        org.robolectric.Shadows.shadowOf(getSystemService(android.app.ActivityManager::class.java))
            .setDeviceConfigurationInfo(android.content.pm.ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        // a Spinner selects as the framework's does: one given a position it has no row for keeps a row of its own
        // selected, and its listener hears only real rows (Robolectric's own shadow hands the listener every position)
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        // Google Play services are installed (ShadowGooglePlayServicesUtilLight), and their services answer no bind
        com.pelratra.android.run.ShadowGooglePlayServicesUtilLight.services.forEach { org.robolectric.Shadows.shadowOf(this).declareActionUnbindable(it) }
        // ... but for the instance-id service, which hands out the device's push token
        com.pelratra.android.run.PlayServicesInstanceId.install(this)
        packageManager.getPackageInfo(packageName, android.content.pm.PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach { Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(android.content.ContentProvider::class.java)).create(it) }
        super.onCreate()
    }
}
