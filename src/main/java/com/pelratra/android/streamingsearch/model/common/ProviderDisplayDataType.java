/*
 * Maps each row type to the string used for it in JSON and to the subclass the Gson factory builds
 * for it. The two values stay paired in each constant.
 */
package com.pelratra.android.streamingsearch.model.common;

/**
 * The kinds of rows a provider list of a details response is made of, by their api key.
 */
public enum ProviderDisplayDataType {
    HEADER("header", HeaderProviderDisplayDataItem.class),
    NAVIGATION("navigation", NavigationProviderDisplayDataItem.class),
    PROVIDER("provider", ProviderProviderDisplayDataItem.class),
    WARNING("warning", WarningProviderDisplayDataItem.class),
    TAB_LIST("tabList", TabListProviderDisplayDataItem.class),
    FARE_FAMILY("fareFamily", FareFamilyProviderDisplayDataItem.class);

    private final String apiKey;
    private final Class<? extends ProviderDisplayDataItem> itemClass;

    ProviderDisplayDataType(String apiKey, Class<? extends ProviderDisplayDataItem> itemClass) {
        this.apiKey = apiKey;
        this.itemClass = itemClass;
    }

    public String getApiKey() {
        return apiKey;
    }

    /**
     * Package-private, so the factory in this package can reach it but code outside the package
     * cannot.
     */
    Class<? extends ProviderDisplayDataItem> getItemClass() {
        return itemClass;
    }

    /**
     * Null for an unknown key.
     */
    public static ProviderDisplayDataType fromApiKey(String apiKey) {
        // A linear, case-sensitive scan: "tabList" finds TAB_LIST, but "tablist" and a null key
        // both return null.
        for (ProviderDisplayDataType type : values()) {
            if (type.apiKey.equals(apiKey)) {
                return type;
            }
        }
        return null;
    }
}
