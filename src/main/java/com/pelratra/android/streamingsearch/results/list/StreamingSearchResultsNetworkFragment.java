/*
 * Retained, view-less fragment that sends impression-tracking requests. recordImpression passes a
 * task to NetworkUtils.performActionBasedOnConnectivity. That task splits the full impression URL
 * into a service base, a path and query parameters, and builds an ImpressionService call against
 * that base. The call is then given the io scheduler from SchedulersProvider. URLs that do not
 * match the pattern, and failures other than EOFException, are reported to CrashReporter.
 */
package com.pelratra.android.streamingsearch.results.list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelratra.android.core.connectivity.NetworkUtils;
import com.pelratra.android.core.http.NoCache;
import com.pelratra.android.core.network.service.NetworkServiceFactory;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.RxUtils;

import app.rx.SchedulersProvider;

import java.io.EOFException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import l.b.l.b.e_2;

import q.a0.f_2;
import q.a0.r;
import q.a0.t;

public class StreamingSearchResultsNetworkFragment extends Fragment {

    public interface ImpressionService {

        @f_2("{queryPath}")
        @NoCache
        e_2 recordImpression(
                @r(value = "queryPath", encoded = true) String encodedQueryPath,
                @t Map<String, String> queryArgs);
    }

    /**
     * When the URL matches, group 1 becomes the service base, optional group 2 the path and
     * optional group 3 the query string. The second pattern splits a single query entry into its
     * name and value.
     */
    private static final Pattern URL_DECOMPOSING_PATTERN = Pattern.compile("(http(?:s)?\\x3A\\x2F\\x2F[^\\x2F\\x3F]+)([\\x2F](?:[^\\x3F])+)?(?:\\x3F(.+))?");
    private static final Pattern QUERY_PARAMETER_DECOMPOSING_PATTERN = Pattern.compile("([^\\x3D]+)\\x3D(.+)");

    public static final String TAG = "StreamingSearchResultsNetworkFragment.TAG";

    private final SchedulersProvider schedulersProvider;

    public StreamingSearchResultsNetworkFragment() {
        schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so the same instance and its schedulers provider survive configuration changes.
        setRetainInstance(true);
    }

    /**
     * Splits the impression URL into its base URL, path and query parameters and builds the call from them.
     * */
    private e_2 prepareImpressionURLCall(final String impressionURL) {
        Matcher urlMatcher = URL_DECOMPOSING_PATTERN.matcher(impressionURL);
        if (urlMatcher.matches()) {
            final String serviceURL = urlMatcher.group(1);
            // A missing or empty path becomes "/", so a URL with no path still has a request path.
            final String basePath = urlMatcher.group(2) == null || urlMatcher.group(2).isEmpty() ? "/" : urlMatcher.group(2);
            // A URL without a query string yields no parameters rather than one empty entry.
            final String[] queryParameters = urlMatcher.group(3) == null ? new String[0] : urlMatcher.group(3).split("\\x26");
            final Map<String, String> queryParameterMap = new HashMap<>();

            for (String queryParameter : queryParameters) {
                Matcher parameterMatcher = QUERY_PARAMETER_DECOMPOSING_PATTERN.matcher(queryParameter);
                // Entries that do not match the name-value pattern are skipped. When a name is
                // repeated, the last value wins because put overwrites.
                if (parameterMatcher.matches()) {
                    queryParameterMap.put(parameterMatcher.group(1), parameterMatcher.group(2));
                }
            }

            // A new service is created for every impression, bound to that URL's own base rather
            // than a fixed host.
            return NetworkServiceFactory.newService(ImpressionService.class, serviceURL)
                    .recordImpression(basePath, queryParameterMap);
        } else {
            // Report the impression URL that could not be decomposed.
            CrashReporter.crashlytics(new IllegalArgumentException("Invalid impressionURL: " + impressionURL));
            return e_2.e();
        }
    }

    public void recordImpression(final String impressionURL) {
        NetworkUtils.performActionBasedOnConnectivity(this, () -> prepareImpressionURLCall(impressionURL)
                .C(schedulersProvider.io())
                .A(RxUtils.RX3_DO_NOTHING, e -> {
                    // An EOFException is not reported, and any other throwable goes to
                    // CrashReporter.
                    if (!(e instanceof EOFException)) {
                        CrashReporter.crashlytics(e);
                    }
                }), null, null);
    }
}
