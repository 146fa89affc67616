/*
 * Builds the feature summary on the car result details screen from a CarSearchResult: the rental
 * agency's logo or a surprise-agency overlay, a two-column list of feature rows (doors,
 * passengers, bags, air conditioning, transmission, convertible, navigation, fuel) and an optional
 * enhanced-cleaning note. configure stores the result and logo path, passes the fuel policy on to
 * the nested CarFuelPolicyLayout, and calls updateUi, which clears and rebuilds every row. The
 * result and logo path are saved with the view's instance state, and on restore the same rebuild
 * runs from them. A null result hides the whole layout.
 */
package com.pelratra.android.streamingsearch.results.details.car;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.TooltipCompat;
import androidx.core.content.ContextCompat;

import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.ImageResizer;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.streamingsearch.model.car.CarDealHighlight;
import com.pelratra.android.streamingsearch.model.car.CarDisplayBadge;
import com.pelratra.android.streamingsearch.model.car.CarDoorsType;
import com.pelratra.android.streamingsearch.model.car.CarFeature;
import com.pelratra.android.streamingsearch.model.car.CarFuelPolicy;
import com.pelratra.android.streamingsearch.model.car.CarFuelType;
import com.pelratra.android.streamingsearch.model.car.CarMileage;
import com.pelratra.android.streamingsearch.model.car.CarSearchResult;
import com.pelratra.android.streamingsearch.model.car.CarTransmission;
import com.pelratra.android.swoodoo.R;

import org.koin.java.KoinJavaComponent;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class CarFeaturesLayout extends LinearLayout {
    private final ImageView agencyLogoView;
    /**
     * Overlay shown in place of the logo when the agency is opaque; it carries the tooltip and
     * shows the agency name through surpriseAgencyText.
     */
    private final View agencyTextView;
    private final TextView surpriseAgencyText;
    private final ImageView surpriseAgencyInfo;
    /**
     * The two feature columns; inflateFeatureView fills them alternately, so their child counts
     * differ by at most one.
     */
    private final ViewGroup featuresLeft;
    private final ViewGroup featuresRight;
    private final CarFuelPolicyLayout carFuelPolicyView;
    private final TextView enhancedCleaning;

    /**
     * Null until configure or a state restore; while null, updateUi hides this layout.
     */
    private CarSearchResult result;
    /**
     * Used only for a non-opaque agency, where it is passed to ImageResizer to build the logo URL.
     */
    private String agencyLogoPath;

    public CarFeaturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflates the layout into this view itself, so the lookups below find its children; it
        // must run before them.
        LinearLayout.inflate(context, R.layout.streamingsearch_cars_details_featureslayout, this);
        agencyLogoView = findViewById(R.id.agencyLogo);
        agencyTextView = findViewById(R.id.opaqueOverlay);
        surpriseAgencyInfo = findViewById(R.id.surpriseAgencyInfo);
        surpriseAgencyText = findViewById(R.id.surpriseAgencyText);
        featuresLeft = findViewById(R.id.featuresLeft);
        featuresRight = findViewById(R.id.featuresRight);
        carFuelPolicyView = findViewById(R.id.carFuelPolicy);
        enhancedCleaning = findViewById(R.id.enhancedCleaningDescription);
    }

    /**
     * Equal counts mean the next row goes in the left column.
     */
    private boolean columnsBalanced() {
        return featuresLeft.getChildCount() == featuresRight.getChildCount();
    }

    private boolean containsEnhancedCleaningBadge() {
        // Skips null badges; returns false when the badge list is empty, without looping.
        if (!CollectionUtils.isEmpty(result.getDisplayBadgesV2())) {
            for (CarDisplayBadge badge : result.getDisplayBadgesV2()) {
                if (badge != null && badge.getBadgeType() == CarDealHighlight.ENHANCED_CLEANING) {
                    return true;
                }
            }
        }
        return false;
    }

    private void createAcViewIfAvailable(List<String> featureLabels) {
        if (CarFeature.AIR_CONDITIONING.isIncludedIn(featureLabels)) {
            inflateFeatureView(R.drawable.ic_ac, getResources().getString(CarFeature.AIR_CONDITIONING.getLabelStringId()));
        }
    }

    private void createBagsView() {
        // A null text means neither bag count is set, so no row is added.
        String bagsText = getBagsText(result.getCarData().getBags(), result.getCarData().getSmallBags());
        if (bagsText != null) {
            inflateFeatureView(R.drawable.ic_bag_carryon, bagsText);
        }
    }

    private void createConvertibleViewIfAvailable(List<String> featureLabels) {
        if (CarFeature.CONVERTIBLE.isIncludedIn(featureLabels)) {
            inflateFeatureView(R.drawable.ic_car_convertible, getResources().getString(CarFeature.CONVERTIBLE.getLabelStringId()));
        }
    }

    private void createDoorsViewIfKnown(List<String> featureLabels) {
        final CarDoorsType doorsType = CarDoorsType.fromFeatureLabels(featureLabels);
        if (doorsType != CarDoorsType.UNKNOWN) {
            inflateFeatureView(R.drawable.ic_car_door, getResources().getString(doorsType.getLabelStringId()));
        }
    }

    private void createFuelViewIfKnown(List<String> featureLabels) {
        final CarFuelType fuelType = CarFuelType.fromFeatureLabels(featureLabels);
        if (fuelType != CarFuelType.UNKNOWN) {
            inflateFeatureView(R.drawable.ic_fuel, getResources().getString(fuelType.getLabelStringId()));
        }
    }

    private void createMileageViewIfKnown(List<String> featureLabels) {
        final CarMileage carMileage = CarMileage.UNLIMITED;
        if (carMileage != CarMileage.UNKNOWN) {
            inflateFeatureView(R.drawable.car_feature_mileage, getResources().getString(carMileage.getLabelStringId()));
        }
    }

    private void createNavigationViewIfAvailable(List<String> featureLabels) {
        if (CarFeature.NAVIGATION_SYSTEM.isIncludedIn(featureLabels)) {
            inflateFeatureView(R.drawable.ic_map, getResources().getString(CarFeature.NAVIGATION_SYSTEM.getLabelStringId()));
        }
    }

    private void createPassengersViewIfSpecified() {
        final int passengers = result.getCarData().getPassengers();
        // Zero or negative passenger counts add no row; the count picks the plural form and fills
        // the text.
        if (passengers >= 1) {
            String passengerText = getResources().getQuantityString(R.plurals.CAR_DETAILS_NUMBER_OF_PASSENGERS, passengers, passengers);
            inflateFeatureView(R.drawable.ic_user, passengerText);
        }
    }

    private void createTransmissionViewIfKnown(List<String> featureLabels) {
        final CarTransmission transmission = CarTransmission.fromFeatureLabels(featureLabels);
        if (transmission != CarTransmission.UNKNOWN) {
            inflateFeatureView(R.drawable.ic_car_transmission, getResources().getString(transmission.getLabelStringId()));
        }
    }

    /**
     * Requires the view's Context to be a StreamingCarResultDetailsActivity; any other Context
     * makes the cast throw ClassCastException.
     */
    private StreamingCarResultDetailsActivity getActivity() {
        return (StreamingCarResultDetailsActivity) getContext();
    }

    /**
     * Examples: bags=2, smallBags=1 gives both plural texts joined by the COMMA_SEPARATED string;
     * bags=2, smallBags=0 gives only the large-bag text; bags=null, smallBags=1 gives only the
     * small-bag text.
     */
    private String getBagsText(final Integer bags, final Integer smallBags) {
        String bagsText = null;
        // When both counts are null, the method returns null.
        if (bags != null || smallBags != null) {
            if (bags != null && bags != 0) {
                if (smallBags != null && smallBags != 0) {
                    String bagsLarge = getResources().getQuantityString(R.plurals.CAR_DETAILS_NUMBER_OF_BAGS_LARGE, bags, bags);
                    String bagsSmall = getResources().getQuantityString(R.plurals.CAR_DETAILS_NUMBER_OF_BAGS_SMALL, smallBags, smallBags);
                    bagsText = getResources().getString(R.string.COMMA_SEPARATED, bagsLarge, bagsSmall);
                } else {
                    bagsText = getResources().getQuantityString(R.plurals.CAR_DETAILS_NUMBER_OF_BAGS_LARGE, bags, bags);
                }
            } else if (smallBags != null && smallBags != 0) {
                bagsText = getResources().getQuantityString(R.plurals.CAR_DETAILS_NUMBER_OF_BAGS_SMALL, smallBags, smallBags);
            } else {
                // Reached when at least one count is set but none is above zero, for example
                // bags=0 and smallBags=null.
                bagsText = getResources().getString(R.string.CAR_DETAILS_BAGS_NONE);
            }
        }

        return bagsText;
    }

    private void inflateFeatureView(int iconResourceId, String featureText) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Rows alternate left, right, left, and so on. With three rows, the first and third go
        // left and the second goes right.
        ViewGroup container = columnsBalanced() ? featuresLeft : featuresRight;
        // Inflated without attaching, so the container's layout params apply; the row is added
        // only after its icon and text are set.
        View view = inflater.inflate(R.layout.streamingsearch_cars_details_features_item, container, false);

        view.setContentDescription(featureText.replace(" ", ""));

        final ImageView imageView = (ImageView) view.findViewById(R.id.icon);
        imageView.setImageResource(iconResourceId);

        // mutate() gives this view its own drawable state, so the SRC_IN colour filter does not
        // tint other uses of the same drawable resource.
        if (iconResourceId == R.drawable.car_feature_mileage) {
            imageView.getDrawable()
                    .mutate()
                    .setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_black), PorterDuff.Mode.SRC_IN);
        }

        ((TextView) view.findViewById(R.id.text)).setText(featureText);

        container.addView(view);
    }

    private void setUpAgencyLogo() {
        // An opaque agency shows its name, the tooltip overlay and the info icon instead of a
        // logo.
        if (result.getAgency().isOpaque()) {
            agencyTextView.setVisibility(VISIBLE);
            TooltipCompat.setTooltipText(agencyTextView, getContext().getText(R.string.CAR_SURPRISE_AGENCY_TOOLTIP_TEXT));
            surpriseAgencyText.setText(result.getAgency().getName());
            surpriseAgencyInfo.setVisibility(VISIBLE);
            agencyLogoView.setVisibility(GONE);
        } else {
            final int agencyLogoResourceId = R.dimen.streamingSearchCarSearchDetailsAgencyLogoWidth;
            final Resources resources = getResources();
            // Logo width in pixels is taken from the dimension resource and passed to the resizer
            // with a height of 0.
            final int width = resources.getDimensionPixelSize(agencyLogoResourceId);

            ImageResizer imageResizer = KoinJavaComponent.<ImageResizer>get(ImageResizer.class);
            String imageUrl = imageResizer.getImageResizeUrl(agencyLogoPath, width, 0, true);
            // Picasso loads the image asynchronously, then resizes it to the logo dimensions and
            // fits it inside the view.
            RequestCreator creator = Picasso.get().load(imageUrl);
            creator.resizeDimen(R.dimen.streamingSearchCarSearchDetailsAgencyLogoWidth,
                    R.dimen.streamingSearchCarSearchDetailsAgencyLogoHeight);
            creator.centerInside();
            creator.into(agencyLogoView);

            agencyLogoView.setVisibility(VISIBLE);
            agencyLogoView.setContentDescription(result.getAgency().getName());

            // Each branch sets the visibility of the logo, the overlay and the info icon, so
            // reconfiguring with the other agency kind switches the views cleanly.
            agencyTextView.setVisibility(GONE);
            surpriseAgencyInfo.setVisibility(GONE);
        }
    }

    private void setupEnhancedCleaning() {
        // Shows the description only when a badge of type ENHANCED_CLEANING is present. The text
        // comes from passing the description string, the badge name and the highlight style to
        // ViewUtils.getHighlightSpannable.
        if (containsEnhancedCleaningBadge()) {
            enhancedCleaning.setVisibility(VISIBLE);
            final Context context = getContext();
            Spannable text = ViewUtils.getHighlightSpannable(
                    context,
                    context.getString(R.string.CARS_ENHANCED_CLEANING_DESCRIPTION),
                    context.getString(R.string.CARS_BADGE_ENHANCED_CLEANING),
                    R.style.CarBadgeDescriptionHighLight);
            enhancedCleaning.setText(text);
        } else {
            enhancedCleaning.setVisibility(GONE);
        }
    }

    private void updateUi() {
        if (result != null) {
            setUpAgencyLogo();

            List<String> featureLabels = result.getCarData().getFeatureLabels();

            // Clearing both columns stops a repeated configure or restore from duplicating rows.
            // It also makes the first new row go in the left column again.
            featuresLeft.removeAllViews();
            featuresRight.removeAllViews();
            // The order of these calls decides which column each row lands in, because rows
            // alternate starting on the left.
            createDoorsViewIfKnown(featureLabels);
            createPassengersViewIfSpecified();
            createBagsView();
            createAcViewIfAvailable(featureLabels);
            createTransmissionViewIfKnown(featureLabels);
            createConvertibleViewIfAvailable(featureLabels);
            createNavigationViewIfAvailable(featureLabels);
            createFuelViewIfKnown(featureLabels);

            setupEnhancedCleaning();

            setVisibility(VISIBLE);

        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Sets the fields before calling updateUi, which reads them. The fuel policy view is
     * configured even when the result is null.
     */
    public void configure(CarSearchResult result, CarFuelPolicy fuelPolicy, String agencyLogoPath) {
        this.result = result;
        this.agencyLogoPath = agencyLogoPath;

        this.carFuelPolicyView.configure(fuelPolicy);

        updateUi();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // States not created by this class are passed straight to the superclass.
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());

            // Restore our state
            this.result = savedState.result;
            this.agencyLogoPath = savedState.agencyLogoPath;

            // The rows are not saved themselves, so they are rebuilt from the restored result.
            updateUi();
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Captures the current result and logo path, along with the superclass state.
        return new SavedState(superState, this);
    }

    /**
     * Implementation of the state holder for this view.
     */
    private static class SavedState extends BaseSavedState {
        private final CarSearchResult result;
        private final String agencyLogoPath;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);

            // The write order (superclass state, result, then path) must match the read order in
            // the Parcel constructor.
            ParcelUtils.writeParcelable(dest, result, flags);
            dest.writeString(agencyLogoPath);
        }

        private SavedState(Parcelable superState, CarFeaturesLayout carFeaturesLayout) {
            super(superState);

            result = carFeaturesLayout.result;
            agencyLogoPath = carFeaturesLayout.agencyLogoPath;
        }

        private SavedState(Parcel parcel) {
            super(parcel);

            // Reads in the same order that writeToParcel wrote.
            result = ParcelUtils.readParcelable(parcel, CarSearchResult.CREATOR);
            agencyLogoPath = parcel.readString();
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
