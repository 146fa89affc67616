/*
 * Shows a saved rental car as a row and updates its price from price-poll responses. bind stores
 * the details in eventDetails and fills the image, car type, car details, pickup place name, date
 * range, price, price change and business-trip badge. internalUpdate applies a car price response:
 * it sets the private-deal label, the price colour and the new price. setCarRentalDetails drops
 * null details, and setCarPollResponse ignores responses that are not CarPriceResponse.
 */
package com.pelratra.android.trips.views;

import di.ServiceLocator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelratra.android.core.ui.tooling.view.DensityUtils;
import com.pelratra.android.core.util.AppLog;
import com.pelratra.android.core.util.ImageResizer;
import com.pelratra.android.trips.details.TripDetailsResources.ColorResources;
import com.pelratra.android.trips.details.TripDetailsResources.DrawableResources;
import com.pelratra.android.trips.details.TripDetailsResources.IdResources;
import com.pelratra.android.trips.details.TripDetailsResources.StringResources;
import com.pelratra.android.trips.details.items.timeline.TripPollResponse;
import com.pelratra.android.trips.details.items.timeline.TripPollResponse.CarPriceResponse;
import com.pelratra.android.trips.models.details.events.CarRentalDetails;
import com.pelratra.android.trips.util.TripDateFormatter;
import com.squareup.picasso.Picasso;

public class TripSavedCartCarView extends BaseTransferView<CarRentalDetails> {

    /**
     * Fetched from the service locator once for each view instance and used only to build the
     * sized image URL in bind.
     */
    private final ImageResizer resizeServlet = (ImageResizer) ServiceLocator.get(ImageResizer.class);

    public TripSavedCartCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void internalUpdate(CarPriceResponse response) {
        int rawResults = response.getNumberOfRawResults();
        // A count other than 1 is only logged. The update still goes ahead with the response's
        // single price.
        if (rawResults != 1) {
            AppLog.error(null, "Price refresh response has " + response.getNumberOfRawResults() + " cars", null);
        }
        final int priceColorRes;
        // The label's visibility is set in both branches, so a label shown by an earlier response
        // does not stay visible. Unlocked gives the private-deals colour, and otherwise the price
        // is black.
        if (response.isPrivateUnlocked()) {
            priceColorRes = ColorResources.privateDealsColor;
            findViewById(IdResources.privateDealLabel).setVisibility(View.VISIBLE);
        }
        else {
            priceColorRes = ColorResources.text_black;
            findViewById(IdResources.privateDealLabel).setVisibility(View.GONE);
        }
        ((TextView)findViewById(IdResources.price)).setTextColor(ContextCompat.getColor(getContext(), priceColorRes));
        updatePrice(response.getCurrencyCode(), response.getPrice());
    }

    @Override
    protected int getInfoPriceText() {
        return StringResources.CAR_RESULT_SCREEN_PRICE_CALL;
    }

    @Override
    public void priceUpdateStarted() {
        // Hides the private-deal label while a refresh runs; internalUpdate shows it again only if
        // the new response is private-unlocked.
        super.priceUpdateStarted();
        findViewById(IdResources.privateDealLabel).setVisibility(View.GONE);
    }

    public void setCarPollResponse(TripPollResponse cpr) {
        if (cpr instanceof CarPriceResponse) {
            internalUpdate((CarPriceResponse) cpr);
        }
    }

    public void setCarRentalDetails(CarRentalDetails details) {
        if(details != null) {
            bind(details);
        }
    }

    @Override
    public void bind(CarRentalDetails carRentalDetails) {
        this.eventDetails = carRentalDetails;

        ImageView image = (ImageView)findViewById(IdResources.image);
        // Asks for a 72 by 48 dp image converted to pixels. A null URL shows the placeholder
        // drawable instead of loading through Picasso.
        String url = resizeServlet.getImageResizeUrl(carRentalDetails.getImageURL(), DensityUtils.getDpToPx(72), DensityUtils.getDpToPx(48), true);
        if (url == null) {
            image.setImageResource(DrawableResources.sfl_saved_car_placeholder);
        }
        else {
            Picasso.get().load(url).into(image);
        }

        ((TextView)findViewById(IdResources.carType)).setText(carRentalDetails.getCarType());
        ((TextView)findViewById(IdResources.carDetails)).setText(carRentalDetails.getCarDetails());
        ((TextView)findViewById(IdResources.pickupLabel)).setText(carRentalDetails.getPickupPlace().getName());
        ((TextView)findViewById(IdResources.dates)).setText(TripDateFormatter.tripSavedEventDateRange(carRentalDetails.getPickupTimestamp(), carRentalDetails.getDropoffTimestamp()));
        // Price, price change and approval badge all come from the same details just stored in
        // eventDetails.
        setPrice(carRentalDetails);
        setPriceChange(carRentalDetails);
        updateBusinessTripBadge(carRentalDetails.getApprovalInfo());
    }
}
