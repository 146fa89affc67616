package com.pelratra.android.run

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtilLight
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Google Play services on the device, a host program that is not rebuilt: the device has them installed and up to
 * date, as a phone with them does. The check that GoogleApiAvailability and the libraries' clients all end in answers
 * SUCCESS. Their services run nothing here (but for the push token's, PlayServicesInstanceId): HostedKayak declares
 * [services] unbindable, so a client's bind fails as to a service that answers no one, and each client ends in its
 * failure path (Robolectric would hand it a null binder). Registered for the tests and the start command in
 * robolectric.properties.
 */
@Implements(GooglePlayServicesUtilLight::class)
class ShadowGooglePlayServicesUtilLight {
    companion object {
        /** The actions the served libraries bind Play services' services by. */
        val services = listOf("ads.identifier.service.START", "auth.account.authapi.START", "auth.account.workaccount.START",
            "auth.api.accounttransfer.service.START", "auth.api.credentials.service.START",
            "auth.api.phone.service.SmsRetrieverApiService.START", "auth.api.signin.service.START", "auth.service.START",
            "common.service.START", "common.telemetry.service.START", "fido.fido2.privileged.START", "fido.fido2.regular.START",
            "fido.u2f.thirdparty.START", "fido.u2f.zeroparty.START", "measurement.START", "safetynet.service.START",
            "signin.service.START").map { "com.google.android.gms.$it" }

        @JvmStatic @Implementation
        fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int =
            ConnectionResult.SUCCESS
    }
}
