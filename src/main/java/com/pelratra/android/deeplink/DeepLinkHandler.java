/*
 * Base for deep-link handlers. The router calls handles first and only then constructIntent, whose
 * intents form a back stack with the last on top; a null or empty array counts as not handled.
 */
package com.pelratra.android.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public abstract class DeepLinkHandler {

    protected final Context applicationContext;

    protected DeepLinkHandler(Context context) {
        // Keeps the application context, not the one passed in, so a handler built from an
        // activity does not hold that activity.
        applicationContext = context.getApplicationContext();
    }

    protected static String cleanUpDisplayName(String displayName) {
        return displayName
                .replace("+", " ")
                .replace("-", " ")
                .replace(",", ", ");
    }

    public abstract boolean handles(Uri uri);

    protected boolean pathStartsWith(Uri uri, String path) {
        // A plain string prefix test on the path, so "/cars" also accepts "/carsx".
        return uri.getPath() != null && uri.getPath().startsWith(path);
    }

    public abstract Intent[] constructIntent(Uri uri);

    protected Intent[] asSingleIntentArray(Intent intent) {
        return new Intent[]{intent};
    }

    protected static boolean isSurvey(Uri uri) {
        for (String pathSegment : uri.getPathSegments()) {
            if (pathSegment.equals("survey")) {
                return true;
            }
        }

        return false;
    }
}
