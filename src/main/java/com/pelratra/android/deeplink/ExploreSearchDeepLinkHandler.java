/*
 * Sends any link whose path starts with the build's explore prefix to the explore map. Beyond that
 * prefix check, the link is not read.
 */
package com.pelratra.android.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelratra.android.BuildConfig;
import com.pelratra.android.explore.ExploreMapActivity;

/**
 * Opens explore for links under "/explore", with the last explore state.
 */
public class ExploreSearchDeepLinkHandler extends DeepLinkHandler {

    protected ExploreSearchDeepLinkHandler(Context context) {
        super(context);
    }

    @Override
    public boolean handles(Uri uri) {
        return pathStartsWith(uri, BuildConfig.DEEPLINK_EXPLORE_PREFIX);
    }

    @Override
    public Intent[] constructIntent(Uri uri) {
        // The second argument is null, so nothing from the link's path or query is passed on.
        return asSingleIntentArray(ExploreMapActivity.newIntent(applicationContext, null));
    }
}
