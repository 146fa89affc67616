/*
 * Claims deep links whose path starts with /flights and leaves building the intents to
 * DealUrlIntentBuilder.
 */
package com.pelratra.android.deeplink;

import android.content.Context;
import android.net.Uri;

public class FlightDeeplinkHandler extends DealUrlIntentBuilder {

    protected FlightDeeplinkHandler(Context context) {
        super(context);
    }

    @Override
    public boolean handles(Uri targetUri) {
        return pathStartsWith(targetUri, "/flights");
    }
}
