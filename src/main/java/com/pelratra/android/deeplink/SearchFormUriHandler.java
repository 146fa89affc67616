package com.pelratra.android.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper;

/**
 * Opens the app's search form for a deep link with an empty or root path, using the activity class
 * that FrontDoorActivityHelper reports.
 */
public class SearchFormUriHandler extends DeepLinkHandler {

    protected SearchFormUriHandler(Context applicationContext) {
        super(applicationContext);
    }

    @Override
    public Intent[] constructIntent(Uri deepLink) {
        return asSingleIntentArray(new Intent(applicationContext, FrontDoorActivityHelper.INSTANCE.getSearchFormActivityClass()));
    }

    @Override
    public boolean handles(Uri deepLink) {
        // "" and "/" both count as the root; any other path is left to other handlers.
        return deepLink.getPath().isEmpty() || deepLink.getPath().equals("/");
    }
}
