/*
 * Parsed from JSON only, this response is not parcelled itself; its two lists of parcelable items
 * are filtered down to the entries whose visible flag is set. Each getter builds a new list on
 * every call, keeps the server's order, and gives an empty list when the key was absent.
 */
package com.pelratra.android.streamingsearch.model.hotel.modular.topsflops;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * What the reviews of a hotel praise and criticise: scored aspects and quotes.
 */
public class TopsFlopsResponse {

    /**
     * Null when the JSON has no categories key, since Gson keeps the null the constructor sets.
     */
    @SerializedName("categories")
    private final List<TopsFlopsCategory> categories;

    @SerializedName("subcategories")
    private final List<TopsFlopsSubCategory> subcategories;

    private TopsFlopsResponse() {
        categories = null;
        subcategories = null;
    }

    public List<TopsFlopsCategory> getVisibleCategories() {
        List<TopsFlopsCategory> visible = new ArrayList<>();
        if (categories != null) {
            for (TopsFlopsCategory category : categories) {
                if (category.isVisible()) {
                    visible.add(category);
                }
            }
        }
        return visible;
    }

    public List<TopsFlopsSubCategory> getVisibleSubcategories() {
        List<TopsFlopsSubCategory> visible = new ArrayList<>();
        if (subcategories != null) {
            for (TopsFlopsSubCategory subcategory : subcategories) {
                if (subcategory.isVisible()) {
                    visible.add(subcategory);
                }
            }
        }
        return visible;
    }
}
