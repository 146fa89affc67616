/*
 * Fills a ViewPager with one page per fare family, each showing a price, the family name, its
 * displayable feature rows and a selector button. The price comes from the provider at the
 * family's first provider index in the shared providers list. The page whose position equals
 * currentTabPosition gets a visible checkmark and the OK label, and the others get the select
 * label. Tapping a selector tells the provider list which family code to show and hides the
 * overlay. updateDataSet refills both lists in place before asking the pager to rebuild.
 */
package com.pelratra.android.streamingsearch.results.details.flight;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.pelratra.android.preferences.FlightsPriceOption;
import com.pelratra.android.streamingsearch.model.flight.FareFamily;
import com.pelratra.android.streamingsearch.model.flight.FareFamilyFeature;
import com.pelratra.android.streamingsearch.model.flight.FlightProvider;
import com.pelratra.android.swoodoo.R;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.List;

public class BrandedFaresPagerAdapter extends PagerAdapter {

    /**
     * Held by reference and refilled by updateDataSet, so these lists must be mutable, and the
     * caller's lists change with them.
     */
    private final List<FareFamily> fareFamilies;
    private final List<FlightProvider> providers;
    /**
     * May be null; a click then only hides the overlay.
     */
    private final CoreFlightsProviderListRecyclerView providerDisplays;
    private final BrandedFaresOverlay overlay;
    /**
     * Read only in instantiateItem, so a new value shows only on pages built after it is set;
     * defaults to 0.
     */
    private int currentTabPosition;

    BrandedFaresPagerAdapter(List<FareFamily> fareFamilies, List<FlightProvider> providers,
                             CoreFlightsProviderListRecyclerView providerDisplays, BrandedFaresOverlay overlay) {
        this.fareFamilies = fareFamilies;
        this.providers = providers;
        this.providerDisplays = providerDisplays;
        this.overlay = overlay;
    }

    /**
     * Passes the chosen family's code, not its position, to the provider list, then closes the
     * overlay whether or not a provider list is present.
     */
    private void onFareFamilyClicked(int position, View v) {
        if (providerDisplays != null) {
            providerDisplays.setProviderDisplaysIndexById(fareFamilies.get(position).getCode());
        }
        overlay.hideOverlay();
    }

    private void configureFeatureRow(ViewGroup parent, FareFamilyFeature feature) {
        // Features that should not be displayed add no row, so a family with no displayable
        // features leaves the features group empty.
        if (feature.shouldDisplayFeature()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.streamingsearch_flights_details_brandedfares_overlay_feature_row,
                            parent, false);
            ImageView icon = view.findViewById(R.id.featureIcon);
            icon.setImageDrawable(AppCompatResources.getDrawable(parent.getContext(), feature.getPrimaryIconId()));

            TextView message = view.findViewById(R.id.featureMessage);
            message.setText(feature.getDisplayText());

            parent.addView(view);
        }
    }

    /**
     * Uses the first entry of the family's provider indices as an index into providers; that list
     * must hold at least one index, or get(0) throws.
     */
    private FlightProvider getCheapestProviderForFareFamily(FareFamily family) {
        final Integer providerIndex = family.getProviderIndices().get(0);
        return providers.get(providerIndex);
    }

    /**
     * Scans the list in order by code; for families with codes A, B and C and the code "B", it
     * returns 1. A code with no match throws instead of returning -1.
     */
    int findFareFamilyIndex(String fareFamilyCode) {
        for (int i = 0; i < fareFamilies.size(); i++) {
            if (fareFamilyCode.equals(fareFamilies.get(i).getCode())) {
                return i;
            }
        }

        throw new IllegalStateException("no fare family found matching: " + fareFamilyCode);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return fareFamilies.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Keeps each page at its family's current index after notifyDataSetChanged; a page whose
        // family, compared with equals, is no longer listed returns POSITION_NONE so the pager
        // destroys it.
        BrandedFaresOverlayPage page = (BrandedFaresOverlayPage) object;

        final FareFamily fareFamily = page.getFareFamily();
        final int fareFamilyIndex = fareFamilies.indexOf(fareFamily);

        if (fareFamilyIndex > -1) {
            return fareFamilyIndex;
        }
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object returned by instantiateItem, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        BrandedFaresOverlayPage page = (BrandedFaresOverlayPage) inflater.inflate(R.layout.brandedfares_overlay_page, container, false);

        FareFamily fareFamily = fareFamilies.get(position);
        page.setFareFamily(fareFamily);

        final FlightProvider provider = getCheapestProviderForFareFamily(fareFamily);
        String displayedPrice = FlightsPriceOption.getRoundedPriceDisplay(container.getContext(), provider);

        TextView fareFamilyPrice = page.findViewById(R.id.fareFamilyPrice);
        fareFamilyPrice.setText(displayedPrice);

        TextView fareFamilyName = page.findViewById(R.id.fareFamilyName);
        fareFamilyName.setText(fareFamily.getDisplayName());

        ViewGroup fareFamilyFeaturesViewGroup = page.findViewById(R.id.fareFamilyFeatures);
        // Clears any rows the inflated layout already holds before adding this family's feature
        // rows.
        fareFamilyFeaturesViewGroup.removeAllViews();
        for (FareFamilyFeature featureRow : fareFamily.getFeatures()) {
            configureFeatureRow(fareFamilyFeaturesViewGroup, featureRow);
        }

        final ImageView fareFamilyCheckmark = page.findViewById(R.id.upsellCheckmark);
        fareFamilyCheckmark.setVisibility(position == currentTabPosition ? View.VISIBLE : View.INVISIBLE);

        final TextView fareFamilySelector = page.findViewById(R.id.fareFamilySelector);
        fareFamilySelector.setText(position == currentTabPosition ? R.string.BRANDED_FARES_OVERLAY_OK : R.string.BRANDED_FARES_OVERLAY_SELECT);
        // The listener looks up this page's fare family index at click time.
        fareFamilySelector.setOnClickListener(v -> onFareFamilyClicked(fareFamilies.indexOf(fareFamily), v));

        container.addView(page);
        return page;
    }

    public void setCurrentTabPosition(int currentTabPosition) {
        this.currentTabPosition = currentTabPosition;
    }

    /**
     * Replaces the contents of the constructor's lists rather than the references;
     * notifyDataSetChanged then makes the pager call getItemPosition for each live page.
     */
    public void updateDataSet(List<FareFamily> fareFamilies, List<FlightProvider> providers) {
        this.fareFamilies.clear();
        this.fareFamilies.addAll(fareFamilies);

        this.providers.clear();
        this.providers.addAll(providers);

        notifyDataSetChanged();
    }
}
