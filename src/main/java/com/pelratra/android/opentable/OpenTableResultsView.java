/*
 * Renders a restaurant search response as a vertical list, with one clickable row per returned
 * restaurant, dividers between rows, and a link to the full results when the server reports more
 * restaurants than it sent. setData stores the response before any row is built, because row
 * building and both click handlers read it. setTrackingLabel supplies the label sent with each tap
 * event. Taps open the restaurant URL or the search URL in whatever app handles ACTION_VIEW.
 */
package com.pelratra.android.opentable;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.analytics2.TrackingManager;

import java.util.List;

import org.koin.java.KoinJavaComponent;

public class OpenTableResultsView extends LinearLayout {

    public static final String TAG = "com.pelratra.android.opentable.OpenTableResultsView.TAG";

    // distances below this are shown as "less than" this value
    private static final double MIN_DISPLAY_DISTANCE = 0.1;


    /**
     * Built once when the class loads, from the currency symbol set at that time; each row takes a
     * prefix of it as its price band.
     */
    private static final String PRICE_RANGE = StringUtils.repeat(PreferenceAccess.getCurrencySymbol(), 5);

    TextView searchLink;

    LinearLayout restaurantsContainer;

    /**
     * Set by setData; niceDistance and onSearchLinkClicked both dereference it, so setData must
     * run first.
     */
    OpenTableResponse response;
    String trackingLabel;

    public OpenTableResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void onRestaurantClicked(OpenTableRestaurant restaurant, View view) {
        KoinJavaComponent.<TrackingManager>get(TrackingManager.class).trackGAEvent("opentable-integration", "tap-restaurant", trackingLabel);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(restaurant.getUrl()));
        // Opens the viewer only if some app resolves the URL; otherwise the tap only records the
        // tracking event.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            getContext().startActivity(intent);
        }
    }

    private void onSearchLinkClicked(Context context, View view) {
        KoinJavaComponent.<TrackingManager>get(TrackingManager.class).trackGAEvent("opentable-integration", "tap-nearby-restaurant", trackingLabel);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.getUrl()));
        // If nothing can open the full-results URL, the link is hidden so it is not offered again.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            searchLink.setVisibility(View.GONE);
        }
    }

    private View createDivider(ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.line_horizontal_with_margins, parent, false);
    }

    private View createRestaurantRow(OpenTableRestaurant restaurant) {
        final View viewRoot = LayoutInflater.from(getContext()).inflate(R.layout.opentable_restaurant_view, restaurantsContainer, false);
        final TextView headingView = (TextView) viewRoot.findViewById(R.id.ot_heading);
        final TextView subHeadingView = (TextView) viewRoot.findViewById(R.id.ot_subtitle);
        // Takes getPriceRange() characters of PRICE_RANGE; with a one-character symbol such as $,
        // a range of 3 gives $$$. The value must not exceed the string's length.
        final String priceRange = PRICE_RANGE.substring(0, restaurant.getPriceRange());
        headingView.setText(String.format("%s | %s", restaurant.getName(), restaurant.getCuisine()));
        subHeadingView.setText(String.format("%s \u00b7 %s", priceRange, niceDistance(restaurant.getDistance())));

        viewRoot.setOnClickListener(v -> onRestaurantClicked(restaurant, v));
        return viewRoot;
    }

    private void findViews() {
        searchLink = (TextView) findViewById(R.id.ot_search_link);
        restaurantsContainer = (LinearLayout) findViewById(R.id.ot_restaurants_container);
    }

    private void init(final Context context) {
        initView();
        searchLink.setOnClickListener(v -> onSearchLinkClicked(context, v));
    }

    private void initView() {
        // Inflates the wrapper into this layout itself, so findViews can find the link and the
        // container among its children.
        LayoutInflater.from(getContext()).inflate(R.layout.opentable_results_wrapper_trips, this);
        setTag(TAG);
        setOrientation(VERTICAL);
        findViews();
    }

    private String niceDistance(double dist) {
        // Any units value other than exactly KILOMETERS, including null, selects the mile strings.
        final boolean isKilometers = "KILOMETERS".equals(response.getDistanceUnits());
        // For example, 0.04 is shown as the less-than string with 0.1, while 0.1 or more is
        // formatted as it is.
        if (dist < MIN_DISPLAY_DISTANCE) {
            return getContext().getString(isKilometers ?
                    R.string.OPENTABLE_DISTANCE_LESS_THAN_KM : R.string.OPENTABLE_DISTANCE_LESS_THAN_MI, MIN_DISPLAY_DISTANCE);
        } else {
            return getContext().getString(isKilometers ?
                    R.string.OPENTABLE_DISTANCE_KILOMETERS : R.string.OPENTABLE_DISTANCE_MILES, dist);
        }
    }

    public void setData(OpenTableResponse response) {
        // Assigned before the rows are built because niceDistance reads the units from it. Old
        // rows are cleared first, so a repeated call replaces the list.
        this.response = response;
        restaurantsContainer.removeAllViews();

        // The list must be non-null, otherwise the loop throws.
        final List<OpenTableRestaurant> results = response.getResults();
        boolean isFirst = true;
        for (OpenTableRestaurant result : results) {
            View restaurantView = createRestaurantRow(result);
            if (isFirst) {
                // Only the first row gets doubled top padding and no leading divider; each later
                // row gets a divider before it, so n rows get n-1 dividers.
                restaurantView.setPadding(restaurantView.getPaddingLeft(), 2 * restaurantView.getPaddingTop(),
                        restaurantView.getPaddingRight(), restaurantView.getPaddingBottom());
                isFirst = false;
            } else {
                restaurantsContainer.addView(createDivider(restaurantsContainer));
            }
            restaurantsContainer.addView(restaurantView);
        }

        // Example: 3 rows shown with a total of 10 adds a closing divider and a link built from
        // 10. A total equal to the shown count hides the link.
        if (response.getTotalRestaurants() > results.size()) {
            restaurantsContainer.addView(createDivider(restaurantsContainer));
            searchLink.setText(getContext().getString(R.string.OPENTABLE_SEE_ALL, response.getTotalRestaurants()));
            searchLink.setVisibility(VISIBLE);
        } else {
            searchLink.setVisibility(GONE);
        }
    }

    public void setTrackingLabel(String trackingLabel) {
        this.trackingLabel = trackingLabel;
    }
}
