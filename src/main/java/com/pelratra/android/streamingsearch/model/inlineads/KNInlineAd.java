/*
 * Models one inline ad as parsed from the ads JSON and carried between components as a Parcel;
 * KNInlineAdV2 reuses both constructors. Besides its display values it keeps two URL templates,
 * and generateClickURL and generateImpressionURL hand them to AdUrlTemplates together with the
 * ad's place on screen to get the URLs to call. A smart ad lists priceClasses, which the smart
 * price lookups match against search results. The Parcel constructor and writeToParcel must agree
 * on field order.
 */
package com.pelratra.android.streamingsearch.model.inlineads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.ads.AdUrlTemplates;
import com.pelratra.android.core.util.ParcelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad shown between search results: the advertiser, its text and price, and where it leads. A
 * smart ad shows the prices of result classes instead of its own.
 */
public class KNInlineAd implements Parcelable {

    @SerializedName("headline")
    private final String headline;
    @SerializedName("description")
    private final String description;
    @SerializedName("site")
    private final String site;
    @SerializedName("siteURL")
    private final String siteURL;
    @SerializedName("phoneNumber")
    private final String phoneNumber;
    @SerializedName("providerName")
    private final String providerName;
    @SerializedName("price")
    private final String price;
    /**
     * The position the server sends; the URL methods do not read it, they use the position their
     * caller passes.
     */
    @SerializedName("position")
    private final int position;
    @SerializedName("mobileLogoURL")
    private final String mobileLogoURL;
    @SerializedName("isSmart")
    private final boolean smart;
    /**
     * Null when the JSON lacks the key; getPriceClasses hides that from callers.
     */
    @SerializedName("priceClasses")
    private final List<String> priceClasses;
    @SerializedName("clickURLTemplate")
    private final String clickURLTemplate;
    @SerializedName("impressionURLTemplate")
    private final String impressionURLTemplate;

    /**
     * Protected so the version 2 subclass can call it; Gson starts from these values, so absent
     * keys stay null, 0 or false.
     */
    protected KNInlineAd() {
        headline = null;
        description = null;
        site = null;
        siteURL = null;
        phoneNumber = null;
        providerName = null;
        price = null;
        position = 0;
        mobileLogoURL = null;
        smart = false;
        priceClasses = null;
        clickURLTemplate = null;
        impressionURLTemplate = null;
    }

    protected KNInlineAd(Parcel in) {
        headline = in.readString();
        description = in.readString();
        site = in.readString();
        siteURL = in.readString();
        phoneNumber = in.readString();
        providerName = in.readString();
        price = in.readString();
        position = in.readInt();
        mobileLogoURL = in.readString();
        smart = ParcelUtils.readBoolean(in);
        // createStringArrayList gives null back for a list written as null, matching a missing
        // priceClasses key.
        priceClasses = in.createStringArrayList();
        clickURLTemplate = in.readString();
        impressionURLTemplate = in.readString();
    }

    public String getHeadline() {
        return headline;
    }

    public String getDescription() {
        return description;
    }

    public String getSite() {
        return site;
    }

    public String getSiteURL() {
        return siteURL;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getPrice() {
        return price;
    }

    public int getPosition() {
        return position;
    }

    public String getMobileLogoURL() {
        return mobileLogoURL;
    }

    public boolean isSmart() {
        return smart;
    }

    /**
     * The result price classes a smart ad shows, in order.
     */
    public List<String> getPriceClasses() {
        // The empty list is new on each call and not stored, so adding to it changes nothing in
        // the ad.
        return priceClasses == null ? new ArrayList<>() : priceClasses;
    }

    /**
     * The click URL with the ad's place in the list filled in; shownPriceGroups is the number of
     * smart prices the ad showed when clicked.
     */
    public String generateClickURL(int position, int rank, int iar, int shownPriceGroups) {
        // The parameter position, not the field, is what goes into the URL; all four arguments are
        // passed through unchanged.
        return AdUrlTemplates.INSTANCE.replaceTemplateVariables(clickURLTemplate, "", position, rank, iar, shownPriceGroups);
    }

    public String generateImpressionURL(int position, int rank, int iar) {
        return AdUrlTemplates.INSTANCE.replaceTemplateVariables(impressionURLTemplate, "", position, rank, iar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headline);
        dest.writeString(description);
        dest.writeString(site);
        dest.writeString(siteURL);
        dest.writeString(phoneNumber);
        dest.writeString(providerName);
        dest.writeString(price);
        dest.writeInt(position);
        dest.writeString(mobileLogoURL);
        ParcelUtils.writeBoolean(dest, smart);
        // writeStringList accepts null, so the raw field is written rather than getPriceClasses,
        // keeping null distinct from an empty list after a round trip.
        dest.writeStringList(priceClasses);
        dest.writeString(clickURLTemplate);
        dest.writeString(impressionURLTemplate);
    }

    public static final Creator<KNInlineAd> CREATOR = new Creator<KNInlineAd>() {
        @Override
        public KNInlineAd createFromParcel(Parcel in) {
            return new KNInlineAd(in);
        }

        @Override
        public KNInlineAd[] newArray(int size) {
            return new KNInlineAd[size];
        }
    };
}
