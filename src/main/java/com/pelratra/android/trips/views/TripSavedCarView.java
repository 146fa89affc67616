/*
 * Shows a saved car rental as a card with its thumbnail, car type and details, pickup place name,
 * date range, and the stored price and price change, then refreshes the price from a car poll
 * response. bind stores the details in the inherited eventDetails field, and update later reads
 * that field to get the number of rental days, so bind must run before update. update takes the
 * colour and the private-deal label from the first result's badge and passes the computed display
 * price to the base view's updatePrice. priceUpdateStarted hides the label while a refresh is
 * running.
 */
package com.pelratra.android.trips.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelratra.android.core.util.ImageResizer;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.v1.pricetype.SearchResultBadge;
import com.pelratra.android.FlavorChecker;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.streamingsearch.model.car.CarPollResponse;
import com.pelratra.android.streamingsearch.model.car.CarSearchResult;
import com.pelratra.android.streamingsearch.model.car.CarBadge;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.details.events.CarRentalDetails;
import com.pelratra.android.trips.util.TripDateFormatter;
import com.pelratra.android.trips.util.CheckInNotificationPolicy;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;

import org.koin.java.KoinJavaComponent;

public class TripSavedCarView extends BaseEventView<CarRentalDetails, CarPollResponse> {

    /**
     * Looked up from Koin when the view is constructed; bind uses it to build a 72 by 48 dp
     * thumbnail URL.
     */
    private final ImageResizer resizeServlet = KoinJavaComponent.<ImageResizer>get(ImageResizer.class);

    public TripSavedCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getInfoPriceText() {
        // Car cards hand the base view this call-for-price string resource through the
        // getInfoPriceText hook.
        return R.string.CAR_RESULT_SCREEN_PRICE_CALL;
    }

    @Override
    public void priceUpdateStarted() {
        super.priceUpdateStarted();
        // Hides the label as the refresh starts, so the badge state from an earlier result stays
        // hidden until update decides again.
        findViewById(R.id.privateDealLabel).setVisibility(GONE);
    }

    @Override
    public void bind(CarRentalDetails eventDetails) {
        // update depends on this stored value to work out the rental days.
        this.eventDetails = eventDetails;

        ImageView imageView = findViewById(R.id.image);
        String imageUrl = eventDetails.getImageURL();
        // Both sizes are converted from dp to pixels before the call. A null URL falls back to the
        // bundled placeholder drawable instead of going to Picasso.
        String url = resizeServlet.getImageResizeUrl(imageUrl, (int) ViewUtils.dpToPx(72), (int) ViewUtils.dpToPx(48), true);
        if (url == null) {
            imageView.setImageResource(R.drawable.sfl_saved_car_placeholder);
        } else {
            Picasso.get().load(url).into(imageView);
        }

        ((TextView) findViewById(R.id.carType)).setText(eventDetails.getCarType());
        ((TextView) findViewById(R.id.carDetails)).setText(eventDetails.getCarDetails());
        ((TextView) findViewById(R.id.pickupLabel)).setText(eventDetails.getPickupPlace().getName());

        String date = TripDateFormatter.tripSavedEventDateRange(
                eventDetails.getPickupTimestamp(),
                eventDetails.getDropoffTimestamp());
        ((TextView) findViewById(R.id.dates)).setText(date);

        // The base class draws the stored price first and then the change against it, both from
        // the same bound details.
        setPrice(eventDetails);
        setPriceChange(eventDetails);
    }

    @Override
    public void update(CarPollResponse updatedData) {
        // A price refresh should return exactly one car. Any other count is only reported, and
        // processing still reads the first result when there is one.
        if (updatedData.getRawResults().size() != 1) {
            CrashReporter.crashlyticsNoContext(new IllegalArgumentException("Price refresh response has " + updatedData.getRawResults().size() + " cars"));
            if (updatedData.getRawResults().isEmpty()) {
                return;
            }
        }

        CarSearchResult result = updatedData.getRawResults().get(0);

        int priceColorResId;
        final CarBadge badge = result.getBadge();
        // Only PRIVATE_UNLOCKED takes its colour from the badge mapping and shows the label. Every
        // other badge, or none, resets the colour and hides the label, so a previous update's state
        // never carries over.
        if (badge == CarBadge.PRIVATE_UNLOCKED) {
            // Maps the car badge to the shared SearchResultBadge so the price can reuse that
            // badge's colour resource.
            SearchResultBadge badge1 = SearchResultBadge.fromSearchResultBadge(badge);
            priceColorResId = badge1.getColorResourceId();
            findViewById(R.id.privateDealLabel).setVisibility(VISIBLE);
        } else {
            priceColorResId = R.color.text_black;
            findViewById(R.id.privateDealLabel).setVisibility(GONE);
        }

        TextView priceTextView = findViewById(R.id.price);
        // The colour is applied only when the flavour check returns false; otherwise the price
        // keeps whatever colour it already had.
        if (!KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
            priceTextView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), priceColorResId));
        }

        // The day count comes from the bound details, not from the response, and the chosen cars
        // price option turns the result into the price shown for that many days.
        int numberOfDays = CheckInNotificationPolicy.getCarDetailsDays(eventDetails);
        BigDecimal displayPrice = PreferenceAccess.getCarsPriceOption().getDisplayPrice(result, numberOfDays);
        // The currency comes from the poll response as a whole, not from the individual result.
        updatePrice(updatedData.getCurrencyCode(), displayPrice);
    }
}
