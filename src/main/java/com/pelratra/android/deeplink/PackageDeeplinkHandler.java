/*
 * Turns a package search deep link into one intent, choosing the kind by the number of path
 * segments. One segment opens the packages search form, eight are parsed as a search, and nine or
 * ten as a details link. For a details link the hotel segment is removed before the same parsing,
 * and any other count is reported and yields null. A request that fails validation opens the
 * search form prefilled with the request and an error message, and a valid one opens the package
 * results web view. A link is handled only when package search is enabled and
 * BuildConfig.DEEPLINK_PACKAGE_PATTERN is found in the path.
 */
package com.pelratra.android.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelratra.android.BuildConfig;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.frontdoor.Vertical;
import com.pelratra.android.streamingsearch.model.packages.StreamingPackageSearchRequest;
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper;
import com.pelratra.android.streamingsearch.results.list.packages.PackageSearchResultsWebViewActivity;
import com.pelratra.android.swoodoo.R;

import java.time.LocalDate;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

class PackageDeeplinkHandler extends DeepLinkHandler {

    /**
     * Removing the hotel segment at index 2 shifts the later segments down by one. The origin then
     * sits at index 7, as PackageSearchParamsParser expects.
     */
    private static final int INDEX_HOTEL_INFO = 2;
    private static final int INDEX_ORIGIN = 7;

    PackageDeeplinkHandler(Context context) {
        super(context);
    }

    @Override
    public Intent[] constructIntent(Uri targetUri) {
        List<String> pathSegments = targetUri.getPathSegments();
        switch (pathSegments.size()) {
            case 1:
                return createFrontdoorIntent();
            case 8:
                return createSearchIntent(pathSegments);
            case 10:
            case 9:
                return createDetailsIntent(pathSegments);
            default:
                CrashReporter.crashlyticsNoContext(new IllegalArgumentException("unsupported package search deeplink format: " + targetUri));
                return null;
        }
    }

    @Override
    public boolean handles(Uri targetUri) {
        return FeaturesManager.get().Feature_Package_Search() && targetUri.getPath() != null && BuildConfig.DEEPLINK_PACKAGE_PATTERN.matcher(targetUri.getPath()).find();
    }

    private Intent[] createFrontdoorIntent() {
        return asSingleIntentArray(FrontDoorActivityHelper.INSTANCE.getSearchFormIntent(applicationContext, Vertical.PACKAGES));
    }

    private Intent[] createSearchIntent(List<String> pathSegments) {
        // Parsing exceptions from malformed segments are not caught here and propagate out of
        // constructIntent.
        StreamingPackageSearchRequest request = new PackageSearchParamsParser(pathSegments).buildRequest();
        String validationError = validateRequest(request);
        return validationError == null ?
                asSingleIntentArray(PackageSearchResultsWebViewActivity.newIntent(applicationContext, request)) :
                asSingleIntentArray(FrontDoorActivityHelper.INSTANCE.getPackageSearchFormIntentWithRequest(applicationContext, request, validationError));
    }

    private Intent[] createDetailsIntent(List<String> pathSegments) {
        List<String> detailsSegments = new ArrayList<>(pathSegments);
        String hotelInfo = detailsSegments.remove(INDEX_HOTEL_INFO);
        String originString = detailsSegments.get(INDEX_ORIGIN);
        // Only the text before the first semicolon is kept as the origin, so "FRA;x" becomes
        // "FRA".
        int unusedPartIndex = originString.indexOf(';');
        if (unusedPartIndex >= 0) {
            detailsSegments.set(INDEX_ORIGIN, originString.substring(0, unusedPartIndex));
        }

        StreamingPackageSearchRequest request = new PackageSearchParamsParser(detailsSegments).buildRequest();
        String validationError = validateRequest(request);
        if (validationError != null) {
            return asSingleIntentArray(FrontDoorActivityHelper.INSTANCE.getPackageSearchFormIntentWithRequest(applicationContext, request, validationError));
        }

        java.util.regex.Matcher hotelIdMatcher = Pattern.compile("-(\\d+)$").matcher(hotelInfo);
        if (hotelIdMatcher.find()) {
            return asSingleIntentArray(PackageSearchResultsWebViewActivity.newIntent(applicationContext, request));
        } else {
            return asSingleIntentArray(PackageSearchResultsWebViewActivity.newIntent(applicationContext, request));
        }
    }

    /**
     * Returns the first failing message or null. A start date before today is checked before the
     * flex option, and that case reuses the hotel check-in message.
     */
    private String validateRequest(final StreamingPackageSearchRequest request) {
        if (request.getReferenceStartDate().isBefore(LocalDate.now())) {
            return applicationContext.getString(R.string.HOTEL_VALIDATION_CHECKIN_DATE_IN_PAST);
        } else if (!request.getFlexOption().validate()) {
            return applicationContext.getString(R.string.PACKAGE_VALIDATION_DURATION_TOO_LONG);
        }
        return null;
    }
}
