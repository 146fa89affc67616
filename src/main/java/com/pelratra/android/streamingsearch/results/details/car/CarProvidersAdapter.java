/*
 * Builds the flat item list behind the car providers list. initializeManager registers one
 * delegate per row kind. updateDisplay walks the current provider displays, gathering runs of
 * in-section items into ProviderGroupDelegate entries. Headers and ungrouped navigation links are
 * added on their own between those groups. A separator is placed between two standalone items that
 * have no group between them.
 */
package com.pelratra.android.streamingsearch.results.details.car;

import com.pelratra.android.streamingsearch.model.common.HeaderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.NavigationProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.results.details.common.HeaderDelegate;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListDisplayAdapter;
import com.pelratra.android.streamingsearch.results.details.common.ProviderNavigationDelegate;
import com.pelratra.android.streamingsearch.results.details.common.ProviderGroupDelegate;
import com.pelratra.android.streamingsearch.results.details.common.ProvidersSectionAdapter;
import com.pelratra.android.streamingsearch.results.details.common.SectionSeparatorDelegate;
import com.pelratra.android.streamingsearch.results.details.common.SpacerDelegate;
import com.pelratra.android.streamingsearch.results.details.common.TabListSectionAdapter;
import com.pelratra.android.streamingsearch.results.details.common.WarningDelegate;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.List;

public class CarProvidersAdapter extends ProviderListDisplayAdapter {

    /**
     * Adds a separator between two consecutive out-of-section items that have no group between
     * them.
     */
    private static final boolean DISPLAY_SEPARATORS = true;
    private static final boolean DISPLAY_SECTION_SEPARATORS = false;

    CarProvidersAdapter(int providerDisplayIndex) {
        super(providerDisplayIndex);
    }

    /**
     * Headers and ungrouped navigation links stand outside sections; every other item, including a
     * grouped navigation link, goes into the current section.
     */
    private boolean isProviderDisplayOutOfSection(ProviderDisplayDataItem dataItem) {
        boolean isHeader = dataItem instanceof HeaderProviderDisplayDataItem;
        boolean isMoreLink = dataItem instanceof NavigationProviderDisplayDataItem && !((NavigationProviderDisplayDataItem) dataItem).isGrouped();
        return isHeader || isMoreLink;
    }


    @Override
    protected void initializeManager() {
        super.initializeManager();

        manager.addDelegate(new ProviderNavigationDelegate(this));
        manager.addDelegate(new SpacerDelegate());
        manager.addDelegate(new HeaderDelegate(this, R.layout.streamingsearch_details_car_providers_header));
        manager.addDelegate(new TabListSectionAdapter(this));
        manager.addDelegate(new CarProviderDelegate(this));
        manager.addDelegate(new WarningDelegate(this));
        manager.addDelegate(new ProvidersSectionAdapter(this));
    }

    @Override
    protected void updateDisplay() {
        // The list is rebuilt from scratch on every call; when the data is invalid it stays empty.
        dataObjects.clear();
        if (providerDisplaysDataIsValid()) {
            List<ProviderDisplayDataItem> providerDisplays = getCurrentProviderDisplays();
            List<ProviderDisplayDataItem> section = new ArrayList<>();

            // Becomes true once a standalone item has been added, so the first standalone item
            // never gets a separator before it.
            boolean beforeNonSectional = false;
            for (ProviderDisplayDataItem dataItem : providerDisplays) {
                boolean isSectionalDisplay = !isProviderDisplayOutOfSection(dataItem);
                if (isSectionalDisplay) {
                    section.add(dataItem);
                    continue;
                }
                // Trace for [H1, P1, P2, N, H2], where N is an ungrouped link: H1 is added alone,
                // P1 and P2 collect into a section, N flushes them as one group and then follows,
                // and H2 finds the section empty with the flag set, so it gets a separator. The
                // result is H1, group(P1, P2), N, separator, H2.
                if (!section.isEmpty()) {
                    dataObjects.add(new ProviderGroupDelegate(section, getResponse()));
                    section = new ArrayList<>();
                } else if (beforeNonSectional && DISPLAY_SEPARATORS) {
                    dataObjects.add(new SectionSeparatorDelegate());
                }
                dataObjects.add(dataItem);
                beforeNonSectional = true;
            }
            // Flushes a trailing section, because the loop only emits a group when it reaches a
            // standalone item.
            if (!section.isEmpty()) {
                dataObjects.add(new ProviderGroupDelegate(section, getResponse()));
            }
        }

        // Notifies even when nothing was added, so a list that was showing rows is cleared.
        notifyDataSetChanged();
    }


}
