/*
 * Accepts only links whose path starts with "/flights" and builds their intents the way
 * DealUrlIntentBuilder does.
 */
package com.pelratra.android.deeplink;

import android.content.Context;
import android.net.Uri;

public class FlightsDeepLinkHandler extends DealUrlIntentBuilder {

    protected FlightsDeepLinkHandler(Context context) {
        super(context);
    }

    @Override
    public boolean handles(Uri uri) {
        return pathStartsWith(uri, "/flights");
    }

}
