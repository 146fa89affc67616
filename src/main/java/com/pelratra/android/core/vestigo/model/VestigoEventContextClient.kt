package com.pelratra.android.core.vestigo.model

import android.os.Build
import java.util.Locale
import org.json.JSONObject

/**
 * Information about the client when an event takes place:
 *   - **clientType**: the platform of the client producing the event, see [VestigoEventContextClientType].
 *   - **userInterfaceStyle**: the color style setting, see [VestigoEventContextUserInterfaceStyle].
 *   - **deviceLocale**: the default locale of the device.
 *   - **deviceModel**: the model of the device.
 *   - **devicePixelRatio**: pixel ratio of the physical screen.
 *   - **windowSize**: optional window size.
 *
 * @see VestigoEventContextUserInterfaceStyle => for further documentation about user interface styles.
 * @see VestigoEventContextWindowSize => for further documentation about window size.
 */
data class VestigoEventContextClient(
    val clientType: VestigoEventContextClientType = VestigoEventContextClientType.ANDROID,
    val userInterfaceStyle: VestigoEventContextUserInterfaceStyle = VestigoEventContextUserInterfaceStyle.LIGHT,
    val deviceLocale: String = Locale.getDefault().toString(),
    val deviceModel: String? = Build.MODEL,
    val devicePixelRatio: Float? = null,
    val windowSize: VestigoEventContextWindowSize? = null,
) {

    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put(PROP_CLIENT_TYPE, clientType.apiKey)
        json.put(PROP_USER_INTERFACE_STYLE, userInterfaceStyle.apiKey)
        // deviceLocale defaults to Locale.getDefault(), read once at construction, so a later
        // locale change is not reflected. Its toString form uses an underscore, e.g. "en_US".
        json.put(PROP_DEVICE_LOCALE, deviceLocale)
        json.putOpt(PROP_DEVICE_MODEL, deviceModel)
        // A NaN or infinite devicePixelRatio makes putOpt throw JSONException; a null one just
        // omits the key.
        json.putOpt(PROP_PIXEL_RATIO, devicePixelRatio)
        json.putOpt(PROP_WINDOW_SIZE, windowSize?.toJson())

        return json
    }

    companion object {
        /**
         * The client type is written under the key "type".
         */
        private const val PROP_CLIENT_TYPE = "type"
        private const val PROP_USER_INTERFACE_STYLE = "userInterfaceStyle"
        private const val PROP_WINDOW_SIZE = "windowSize"
        private const val PROP_DEVICE_LOCALE = "deviceLocale"
        private const val PROP_DEVICE_MODEL = "deviceModel"
        private const val PROP_PIXEL_RATIO = "devicePixelRatio"
    }
}
