/*
 * Finds, completes and opens web links. openUrl chains generateCompleteURL's settings lookup, adds
 * an http scheme when none is present, and launches a viewing activity, running the fallback when
 * no app can handle it.
 */
package com.pelratra.android.core.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.settings.ApplicationSettings;

import app.rx.SchedulersProvider;

import java.util.regex.Matcher;

public final class UrlUtil {

    private static final String TAG = "UrlUtil";

    private UrlUtil() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    /**
     * Returns null for null or empty text or when nothing matches; otherwise only the first match.
     */
    public static String gatherLink(String linksText) {
        if (!TextUtils.isEmpty(linksText)) {
            Matcher m = Patterns.WEB_URL.matcher(linksText);
            if (m.find()) {
                return linksText.substring(m.start(), m.end());
            }
        }
        return null;
    }

    public static io.reactivex.rxjava3.core.Single<String> generateCompleteURL(String relativeUrl) {
        // The settings lookup is deferred until subscription, so it runs on the subscriber's
        // scheduler.
        return io.reactivex.rxjava3.core.Single.fromSupplier(() -> {
            CrashReporter.info(TAG, "onlineURL-before: " + relativeUrl);
            String onlineUrl = org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getServerUrl(relativeUrl);
            CrashReporter.info(TAG, "onlineURL-after: " + onlineUrl);
            return onlineUrl;
        });
    }

    public static String getDomain(String url) {
        String split = url.replaceAll("^https?:\\/\\/", "");
        return split.split("/")[0];
    }

    public static void openUrl(String relativeUrl, final Context context, PendingAction fallback) {
        // A null URL is ignored without running the fallback.
        if (relativeUrl == null) {
            return;
        }
        generateCompleteURL(relativeUrl)
            .map(s -> !s.contains("http:") && !s.contains("https:") ? ("http://" + s) : s)
            .subscribeOn(org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class).computation())
            .observeOn(org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class).main())
            .subscribe(s -> {
                try {
                    final Intent websiteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));

                    context.startActivity(websiteIntent);
                } catch (ActivityNotFoundException e) {
                    // Runs only when no activity handles the intent, before the error is reported.
                    fallback.call();
                    CrashReporter.error(TAG, e.getMessage(), e);
                }
            }, RxUtils.rx3LogExceptions());
    }
}
