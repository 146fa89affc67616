/*
 * Sends impression-tracking requests as fire-and-forget HTTP GETs. recordImpression hands
 * sendImpression to NetworkUtils, which decides from connectivity whether to run it.
 * sendImpression subscribes on the io scheduler to the Completable built by
 * prepareImpressionURLCall. That method splits the URL with a regex into a base, a path and a
 * query map, then builds a Retrofit ImpressionService for that base. A URL that does not match,
 * and any request failure other than EOFException, goes to CrashReporter instead of being thrown.
 */
package com.pelratra.android.streamingsearch.results.list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.session.HtmlErrorCheck;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.RxUtils;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Completable;

import java.io.EOFException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.koin.java.KoinJavaComponent;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Retained fragment that sends impression URL requests asynchronously, depending on connectivity.
 */
public class ImpressionTrackingFragment extends Fragment {

    /**
     * Must match the whole string. Group 1 becomes the service base URL. The optional group 2
     * becomes the request path, and the optional group 3 is the raw query text that gets split
     * into pairs.
     */
    private static final Pattern URL_DECOMPOSING_PATTERN =
            Pattern.compile("(http(?:s)?\\x3A\\x2F\\x2F[^\\x2F\\x3F]+)([\\x2F](?:[^\\x3F])*)?(?:\\x3F(.+))?");

    /**
     * Splits one pair at its first separator. Group 1 is a non-empty key, and group 2 is the
     * non-empty rest, which may itself contain the separator. A pair with an empty key or value,
     * or with no separator, does not match.
     */
    private static final Pattern QUERY_PARAMETER_DECOMPOSING_PATTERN =
            Pattern.compile("([^\\x3D]+)\\x3D(.+)");

    public static final String TAG = "StreamingSearchResultsNetworkFragment.TAG";

    /**
     * Resolved from Koin when the fragment object is constructed, so the container must be started
     * before that.
     */
    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

    /**
     * Sends an impression request asynchronously for the given URL. EOFExceptions are not reported.
     *
     * @param impressionUrl the impression URL to request
     */
    private void sendImpression(final String impressionUrl) {
        // The returned Disposable is discarded, so nothing here cancels an in-flight request when
        // the fragment is destroyed.
        prepareImpressionURLCall(impressionUrl)
                .subscribeOn(schedulersProvider.io())
                .subscribe(RxUtils.RX3_DO_NOTHING, throwable -> {
                    if (!(throwable instanceof EOFException)) {
                        CrashReporter.crashlytics(throwable);
                    }
                });
    }

    private Completable prepareImpressionURLCall(String impressionUrl) {
        Matcher matcher = URL_DECOMPOSING_PATTERN.matcher(impressionUrl);

        if (matcher.matches()) {
            String baseUrl = matcher.group(1);
            // An absent or empty path becomes "/" so that the {queryPath} placeholder in the GET
            // annotation always has a value.
            String queryPath = matcher.group(2) == null || matcher.group(2).isEmpty() ? "/" : matcher.group(2);
            String rawQuery = matcher.group(3);

            Map<String, String> queryParameters = new HashMap<>();

            if (rawQuery != null) {
                // Non-matching pairs are dropped silently. If a key repeats, the later pair
                // overwrites the earlier one in the HashMap.
                for (String keyValuePair : rawQuery.split("\\x26")) {
                    Matcher queryPairMatcher = QUERY_PARAMETER_DECOMPOSING_PATTERN.matcher(keyValuePair);

                    if (queryPairMatcher.matches()) {
                        queryParameters.put(queryPairMatcher.group(1), queryPairMatcher.group(2));
                    }
                }
            }

            // A new service is built for every call against this URL's own base, so impressions
            // can go to different hosts.
            ImpressionService impressionService = ServiceFactory.newService(ImpressionService.class, baseUrl);
            return impressionService.recordImpression(queryPath, queryParameters);
        }

        // An unmatched URL is reported rather than thrown, and a completed Completable is returned
        // in its place.
        CrashReporter.crashlytics(new IllegalArgumentException("Invalid impressionURL: " + impressionUrl));
        return Completable.complete();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this fragment instance across configuration changes rather than recreating it.
        setRetainInstance(true);
    }

    /**
     * Records an impression by requesting the given URL, depending on connectivity.
     *
     * @param impressionUrl The URL that will record the impression.
     */
    public void recordImpression(final String impressionUrl) {
        // sendImpression runs only if NetworkUtils invokes the lambda. The other two arguments are
        // passed as null.
        NetworkUtils.performActionBasedOnConnectivity(this, () -> sendImpression(impressionUrl), null, null);
    }

    /**
     * Path and query values are marked encoded, so Retrofit sends them exactly as they were cut
     * from the impression URL.
     */
    public interface ImpressionService {
        @HtmlErrorCheck
        @GET("{queryPath}")
        Completable recordImpression(@Path(encoded = true, value = "queryPath") String queryPath, @QueryMap(encoded = true) Map<String, String> queryParameters);
    }
}
