/*
 * Routes alert and watchlist links to the price-alert list, stacking the search form, then the
 * profile, then the alert list, so Back walks up through the profile to the search form.
 */
package com.pelratra.android.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.TaskStackBuilder;

import com.pelratra.android.pricealerts.newpricealerts.PriceAlertListActivity;
import com.pelratra.android.profile.ProfileActivity;
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper;

public class AlertsDeepLinkHandler extends DeepLinkHandler {

    protected AlertsDeepLinkHandler(Context context) {
        super(context);
    }

    @Override
    public boolean handles(Uri uri) {
        // Both tests are plain string prefixes of the path, so any longer path that begins with
        // either string is accepted too.
        return pathStartsWith(uri, "/alerts") || pathStartsWith(uri, "/profile/watchlist");
    }

    @Override
    public Intent[] constructIntent(Uri uri) {

        Intent launcherIntent = new Intent(applicationContext, FrontDoorActivityHelper.INSTANCE.getSearchFormActivityClass());
        Intent profileIntent = new Intent(applicationContext, ProfileActivity.class);
        Intent alertIntent = new Intent(applicationContext, PriceAlertListActivity.class);

        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(applicationContext);
        taskStackBuilder.addNextIntent(launcherIntent);
        taskStackBuilder.addNextIntent(profileIntent);
        taskStackBuilder.addNextIntent(alertIntent);

        // DeepLinkRouter later sets flags and adds extras only on the last intent here, the alert
        // list.
        return taskStackBuilder.getIntents();
    }

}
