/*
 * Turns the current provider displays into the flat row list of the hotel details screen.
 * initializeManager registers one delegate per row kind. updateDisplay then walks the provider
 * displays in order. Headers and ungrouped navigation items become standalone rows, and each run
 * of other items is folded into a single ProviderGroupDelegate row. Separators may be inserted,
 * and a taxes hint row closes the list.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.streamingsearch.model.common.HeaderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.NavigationProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListDisplayAdapter;
import com.pelratra.android.streamingsearch.results.details.common.ProviderNavigationDelegate;
import com.pelratra.android.streamingsearch.results.details.common.SpacerDelegate;
import com.pelratra.android.streamingsearch.results.details.common.HeaderDelegate;
import com.pelratra.android.streamingsearch.results.details.common.WarningDelegate;
import com.pelratra.android.streamingsearch.results.details.common.ProviderGroupDelegate;
import com.pelratra.android.streamingsearch.results.details.common.SectionSeparatorDelegate;
import com.pelratra.android.streamingsearch.results.details.common.TaxesHintDataItem;
import com.pelratra.android.streamingsearch.results.details.common.ProvidersSectionAdapter;
import com.pelratra.android.streamingsearch.results.details.common.TaxesHintDelegate;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * Main list adapter of the {@link HotelResultDetailsActivity}.
 *
 * @see HotelResultDetailsActivity
 */
public class HotelProviderListAdapter extends ProviderListDisplayAdapter {

    /**
     * Compile-time switches: separators around group rows are off, and the spacer delegate is
     * registered.
     */
    private static final boolean DISPLAY_SECTION_SEPARATORS = false;
    private static final boolean DISPLAY_SEPARATORS = true;

    /**
     * Set only by this constructor from the constant; it is protected so subclasses can read it.
     */
    protected final boolean displaySectionSeparators;

    public HotelProviderListAdapter(int widgetType) {
        super(widgetType);
        this.displaySectionSeparators = DISPLAY_SECTION_SEPARATORS;
    }

    /**
     * Headers and ungrouped navigation items stand outside sections. Every other item, including
     * grouped navigation items, is collected into the current group.
     */
    private boolean isProviderDisplayOutOfSection(ProviderDisplayDataItem providerDisplayDataItem) {
        return
                providerDisplayDataItem instanceof HeaderProviderDisplayDataItem ||
                        (providerDisplayDataItem instanceof NavigationProviderDisplayDataItem &&
                                !((NavigationProviderDisplayDataItem) providerDisplayDataItem).isGrouped());
    }

    @Override
    protected void initializeManager() {
        // The base delegates are registered first, and then the hotel-specific ones are added
        // after them.
        super.initializeManager();
        this.manager.addDelegate(new ProviderNavigationDelegate(this));
        if (DISPLAY_SEPARATORS) {
            this.manager.addDelegate(new SpacerDelegate());
        }
        this.manager.addDelegate(new TaxesHintDelegate(this, R.layout.streamingsearch_details_providers_v2_taxeshint));
        this.manager.addDelegate(new HeaderDelegate(this, R.layout.streamingsearch_details_providers_v2_header));
        // The Provider Deals V2 feature chooses the revamp row layout; otherwise the v2 row layout
        // is used.
        final int layout = KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Provider_Deals_V2() ?
                R.layout.streamingsearch_details_providers_revamp_hotel_provider :
                R.layout.streamingsearch_details_providers_v2_hotel_provider;
        this.manager.addDelegate(new HotelProviderItemAdapter(this, layout));
        this.manager.addDelegate(new WarningDelegate(this));
        this.manager.addDelegate(new ProvidersSectionAdapter(this));
    }

    @Override
    protected void updateDisplay() {
        // The list is cleared first so rows do not build up across calls. If the data is invalid
        // the list stays empty, but the adapter is still notified.
        this.dataObjects.clear();
        if (providerDisplaysDataIsValid()) {
            List<ProviderDisplayDataItem> providerDisplays = getCurrentProviderDisplays();
            boolean inSectionGroup = false;
            List<ProviderDisplayDataItem> sectionGroupProviderDisplays = new ArrayList<>();
            // True right after the clear, and it stays true until the first standalone row is
            // added. This prevents a leading separator before a group that opens the list.
            boolean noDataObjectsAdded = this.dataObjects.isEmpty();
            for (ProviderDisplayDataItem providerDisplayDataItem : providerDisplays) {
                // Trace for [H, a, b, N, c], where H is a header and N is ungrouped navigation. H
                // is added as a row. a and b are collected. At N, the group (a, b) is emitted and
                // then N. c is collected and emitted as a group after the loop. With separators
                // off the rows are [H, G(a,b), N, G(c), taxes hint].
                if (isProviderDisplayOutOfSection(providerDisplayDataItem)) {
                    if (!sectionGroupProviderDisplays.isEmpty()) {
                        if (!noDataObjectsAdded && this.displaySectionSeparators) {
                            this.dataObjects.add(new SectionSeparatorDelegate());
                        }
                        this.dataObjects.add(new ProviderGroupDelegate(sectionGroupProviderDisplays, this.getResponse()));
                        if (this.displaySectionSeparators) {
                            this.dataObjects.add(new SectionSeparatorDelegate());
                        }
                        // Starts a new, empty list for the next run instead of reusing the one
                        // passed to the group.
                        sectionGroupProviderDisplays = new ArrayList<>();
                    } else if (inSectionGroup) {
                        // inSectionGroup is never reset once set. After the first standalone row,
                        // any standalone row that directly follows another standalone row gets a
                        // separator before it, whatever displaySectionSeparators says. For
                        // example, H followed by N gives [H, separator, N].
                        this.dataObjects.add(new SectionSeparatorDelegate());
                    }
                    this.dataObjects.add(providerDisplayDataItem);
                    noDataObjectsAdded = false;
                    inSectionGroup = true;
                } else {
                    sectionGroupProviderDisplays.add(providerDisplayDataItem);
                }
            }
            // Flushes the trailing run as a group. No separator is added after this last group.
            if (!sectionGroupProviderDisplays.isEmpty()) {
                if (!noDataObjectsAdded && this.displaySectionSeparators) {
                    this.dataObjects.add(new SectionSeparatorDelegate());
                }
                this.dataObjects.add(new ProviderGroupDelegate(sectionGroupProviderDisplays, this.getResponse()));
            }

            // The taxes hint is added only when at least one row exists and the hint is not
            // hidden. It receives the response only when the response is successful, and null
            // otherwise.
            if (!this.dataObjects.isEmpty() && !this.hideTaxesHint) {
                this.dataObjects.add(new TaxesHintDataItem(this.getResponse().isSuccessful() ? this.getResponse() : null));
            }
        }
        this.notifyDataSetChanged();
    }

}
