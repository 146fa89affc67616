/*
 * Describes one provider row: which provider it shows by index, whether its logo is shown, and its
 * button type string. Unlike the other rows it has a public constructor, so code can build one
 * directly as well as through Gson or a Parcel.
 */
package com.pelratra.android.streamingsearch.model.common;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;

/**
 * A row showing one provider of the response, by its index in the provider list, with the kind
 * of button it offers.
 */
public class ProviderProviderDisplayDataItem extends ProviderDisplayDataItem {

    private static final String BOOK_BUTTON = "BOOK";

    @SerializedName("index")
    private final int index;

    @SerializedName("showLogo")
    private final boolean logoDisplayed;

    /**
     * The raw button type from the JSON, which may be null. Only the exact value BOOK counts as a
     * book button.
     */
    @SerializedName("buttonType")
    private final String bookButtonType;

    public ProviderProviderDisplayDataItem(int index, boolean logoDisplayed, String bookButtonType) {
        super(ProviderDisplayDataType.PROVIDER);
        this.index = index;
        this.logoDisplayed = logoDisplayed;
        this.bookButtonType = bookButtonType;
    }

    /**
     * Protected rather than private, so a subclass can extend the parcel reading after these
     * fields.
     */
    protected ProviderProviderDisplayDataItem(Parcel in) {
        super(in);
        index = in.readInt();
        logoDisplayed = ParcelUtils.readBoolean(in);
        bookButtonType = in.readString();
    }

    public int getIndex() {
        return index;
    }

    public boolean isLogoDisplayed() {
        return logoDisplayed;
    }

    public String getBookButtonType() {
        return bookButtonType;
    }

    /**
     * Whether the row books directly rather than showing the site's deal.
     */
    public boolean isBookButton() {
        // Calling equals on the constant keeps this false for a null type: "BOOK" gives true,
        // while "book" or null give false.
        return BOOK_BUTTON.equals(bookButtonType);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(index);
        ParcelUtils.writeBoolean(dest, logoDisplayed);
        dest.writeString(bookButtonType);
    }

    public static final Creator<ProviderProviderDisplayDataItem> CREATOR = new Creator<ProviderProviderDisplayDataItem>() {
        @Override
        public ProviderProviderDisplayDataItem createFromParcel(Parcel in) {
            return new ProviderProviderDisplayDataItem(in);
        }

        @Override
        public ProviderProviderDisplayDataItem[] newArray(int size) {
            return new ProviderProviderDisplayDataItem[size];
        }
    };
}
