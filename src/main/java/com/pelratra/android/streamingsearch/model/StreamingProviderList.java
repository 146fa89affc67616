/*
 * Wraps a streaming details response and derives views of its provider list: a short collapsed
 * list, whisky and non-whisky subsets, and penalized ones. The constructor reads success, the
 * private-deal flag, the preferred indices and the logo map once. When the response is null or
 * unsuccessful, these stay null or false and the list getters return a new empty list. A
 * caller-supplied unfiltered list replaces the response's providers even when the response failed.
 */
package com.pelratra.android.streamingsearch.model;

import com.pelratra.android.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StreamingProviderList<PROVIDER extends StreamingProvider> {

    /**
     * Number of leading providers shown when the response gives no preferred list.
     */
    private static final int COLLAPSED_LIST_SIZE = 2;

    private final boolean successful;
    private final boolean hasPrivateDeal;
    private final int[] preferredList;
    private final List<PROVIDER> providers;
    private final Map<String, ProviderLogo> providerLogos;

    public StreamingProviderList(StreamingDetailsResponse<PROVIDER> response) {
        this(response, null);
    }

    public StreamingProviderList(StreamingDetailsResponse<PROVIDER> response, List<PROVIDER> unfilteredProviders) {
        this.successful = (response != null && response.isSuccessful());
        // The short-circuit on successful keeps a null response from being dereferenced here and
        // on the next two lines.
        this.hasPrivateDeal = (successful && response.isCheapestPrivate());
        this.preferredList = successful ? response.getPreferredList() : null;
        this.providerLogos = successful ? response.getProviderLogos() : null;
        if (unfilteredProviders != null) {
            this.providers = unfilteredProviders;
        }
        else {
            this.providers = successful ? response.getProviders() : null;
        }
    }

    public List<PROVIDER> getCollapsedProviders() {
        List<PROVIDER> collapsedProviders;
        if (providers != null && providers.size() > 0) {
            // Each preferred entry is an index into providers, so every index must lie in
            // 0..size-1 or get throws; for example, preferredList {3, 0} yields providers[3] then
            // providers[0], and a repeated index repeats a provider.
            if (preferredList != null) {
                // use preferred list
                collapsedProviders = new ArrayList<>(preferredList.length);
                for (int index : preferredList) {
                    collapsedProviders.add(providers.get(index));
                }
            }
            else {
                // fall back on top 2 in provider list
                if (providers.size() > COLLAPSED_LIST_SIZE) {
                    // subList is a view backed by providers, so with 5 providers this returns
                    // elements 0 and 1, and later changes to either list show in the other.
                    collapsedProviders = providers.subList(0, COLLAPSED_LIST_SIZE);
                }
                else {
                    collapsedProviders = providers;
                }
            }

        }
        else {
            // An empty but non-null list is returned as the same object rather than a copy; the
            // other list getters follow the same rule.
            collapsedProviders = providers == null ? new ArrayList<PROVIDER>() : providers;
        }

        return collapsedProviders;
    }

    public List<PROVIDER> getNonWhiskyProviders(boolean includeOnlyUnPenalized) {
        List<PROVIDER> nonWhiskyProviders;
        if (providers != null && providers.size() > 0) {
            nonWhiskyProviders = new ArrayList<>();
            for (PROVIDER provider : providers) {
                // When includeOnlyUnPenalized is true, penalized providers are kept as well; when
                // false they are dropped, so true gives the larger result.
                if (!provider.isWhisky() && (includeOnlyUnPenalized || !provider.isPenalized())) {
                    nonWhiskyProviders.add(provider);
                }
            }
        }
        else {
            nonWhiskyProviders = providers == null ? new ArrayList<PROVIDER>() : providers;
        }
        return nonWhiskyProviders;
    }

    public List<PROVIDER> getPenalizedProviders() {
        List<PROVIDER> penalizedProviders;
        if (providers != null && providers.size() > 0) {
            penalizedProviders = new ArrayList<>();
            for (PROVIDER provider : providers) {
                if (provider.isPenalized()) {
                    penalizedProviders.add(provider);
                }
            }
        }
        else {
            penalizedProviders = providers == null ? new ArrayList<PROVIDER>() : providers;
        }
        return penalizedProviders;
    }

    public List<PROVIDER> getProviders() {
        return providers == null ? new ArrayList<PROVIDER>() : providers;
    }

    public List<PROVIDER> getWhiskyProviders(boolean includeOnlyUnPenalized) {
        List<PROVIDER> whiskyProviders;
        if (providers != null && providers.size() > 0) {
            whiskyProviders = new ArrayList<>();
            for (PROVIDER provider : providers) {
                if (provider.isWhisky() && (includeOnlyUnPenalized || !provider.isPenalized())) {
                    // Fills a missing logo URL from the response's logo map, keyed by the
                    // provider's logo key; this changes the provider object itself, so the URL
                    // stays set for every later caller.
                    if (StringUtils.isEmpty(provider.getLogoUrl()) && providerLogos != null && providerLogos.containsKey(provider.getLogoKey())) {
                        provider.setLogoUrl(providerLogos.get(provider.getLogoKey()).getWhiskyProviderLogo());
                    }
                    whiskyProviders.add(provider);
                }
            }
        }
        else {
            whiskyProviders = providers == null ? new ArrayList<PROVIDER>() : providers;
        }
        return whiskyProviders;
    }

    public boolean hasPrivateDeal() {
        return hasPrivateDeal;
    }

    public boolean isAllProvidersPenalized() {
        // A null or empty list returns false rather than the vacuous true.
        if (providers != null && !providers.isEmpty()) {
            for (PROVIDER provider : providers) {
                if (!provider.isPenalized()) {
                    return false;
                }
            }
            return true;
        }
        else {
            return false;
        }
    }

    public boolean isSuccessful() {
        return successful;
    }

}
