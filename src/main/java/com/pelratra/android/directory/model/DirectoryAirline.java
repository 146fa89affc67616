/*
 * Holds one airline as Gson fills it from JSON; the fields have no setters. It also supplies the
 * section letter that the directory list groups by.
 */
package com.pelratra.android.directory.model;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.directory.SectionHeaderDecoration;

import java.util.Locale;

/**
 * One airline of the directory, as the airlines list returns it.
 */
public final class DirectoryAirline implements SectionHeaderDecoration.SectionHeaderItem {

    @SerializedName("airlineCode")
    private String airlineCode;

    @SerializedName("localizedName")
    private String localizedName;

    @SerializedName("logoPath")
    private String logoPath;

    @SerializedName("phone")
    private String phone;

    @SerializedName("website")
    private String website;

    public String getAirlineCode() {
        return airlineCode;
    }

    public String getLocalizedName() {
        return localizedName;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getPhone() {
        return phone;
    }

    public String getWebsite() {
        return website;
    }

    /**
     * The list is grouped by the first letter of the airline's name.
     */
    @Override
    public String getSectionHeader() {
        // Falls back to the airline code when the name is null or empty. For example, "delta"
        // gives "D", and a null name with code "DL" gives "D".
        String name = localizedName != null && !localizedName.isEmpty() ? localizedName : airlineCode;
        // With neither a name nor a code, the header is the empty string.
        return name == null || name.isEmpty() ? "" : name.substring(0, 1).toUpperCase(Locale.getDefault());
    }
}
