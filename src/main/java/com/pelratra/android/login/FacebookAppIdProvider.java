/*
 * Picks the Facebook app ID string resource from the server selected in the Koin-provided
 * ServersRepository. Production server types get FACEBOOK_APP_ID, and every other type gets
 * FACEBOOK_APP_ID_TESTING.
 */
package com.pelratra.android.login;

import android.content.Context;

import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.swoodoo.R;

import org.koin.java.KoinJavaComponent;

public class FacebookAppIdProvider {

    public static String getFacebookAppID(Context context) {
        String id;
        // The selected server is read on every call, so the result follows any server switch.
        if (KoinJavaComponent.<ServersRepository>get(ServersRepository.class).getSelectedServer().getServerType().isProduction()) {
            id = context.getString(R.string.FACEBOOK_APP_ID);
        } else {
            id = context.getString(R.string.FACEBOOK_APP_ID_TESTING);
        }
        return id;
    }

}
