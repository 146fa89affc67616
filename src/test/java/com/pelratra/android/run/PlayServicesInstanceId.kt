package com.pelratra.android.run

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.google.android.gms.common.GoogleApiAvailabilityLight
import org.robolectric.Shadows.shadowOf

/**
 * Google Play services' instance-id service on the device, a host program that is not rebuilt: a plain stand-in that
 * hands the app the device's push token, as a phone's Play services do. The device has the Play services package in
 * an up-to-date version, holding the permission to send the app its messages. Firebase's instance id binds the
 * package's service of action com.google.android.c2dm.intent.REGISTER and sends each token request through a
 * Messenger (the request's id as arg1, the request under "data"); this answers it to replyTo with that id and
 * {"data": {"registration_id": token}}. The token is the device's current push token: the one Firebase handed the app
 * last ([token], set by Device.newToken), else one of its own, made at install. Play services' other services stay unbindable
 * (HostedKayak).
 */
object PlayServicesInstanceId {
    private const val PACKAGE = "com.google.android.gms"

    @Volatile var token = ""

    fun install(app: Application) {
        token = "device-token-${java.util.UUID.randomUUID()}"
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = PACKAGE
            longVersionCode = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE.toLong()
            requestedPermissions = arrayOf("com.google.android.c2dm.permission.SEND")
            requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
        })
        val service = Messenger(Handler(Looper.getMainLooper()) { request ->
            request.replyTo?.send(Message.obtain().apply {
                arg1 = request.arg1
                data = Bundle().apply { putBundle("data", Bundle().apply { putString("registration_id", token) }) }
            })
            true
        })
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent("com.google.android.c2dm.intent.REGISTER").setPackage(PACKAGE),
            ComponentName(PACKAGE, "$PACKAGE.iid.InstanceIdService"), service.binder)
    }
}
