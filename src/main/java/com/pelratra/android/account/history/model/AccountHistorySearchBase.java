/*
 * Abstract base for account-history searches: holds the search id and vertical name from JSON,
 * inherits isExpired from SearchValidity, and declares the hooks each vertical fills in for text,
 * icon, clicks and the results intent. Its two fields are parceled first, so subclasses must call
 * super.writeToParcel and super(in) before handling their own fields.
 */
package com.pelratra.android.account.history.model;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public abstract class AccountHistorySearchBase extends SearchValidity implements Parcelable {

    /**
     * Also names the serialized vertical field below, so the JSON key and this constant cannot
     * drift apart.
     */
    public static final String VERTICAL_FIELD_KEY = "vertical";

    @SerializedName(value = "searchId")
    private final String searchId;

    @SerializedName(value = VERTICAL_FIELD_KEY)
    private final String vertical;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.searchId);
        dest.writeString(this.vertical);
    }

    protected AccountHistorySearchBase(Parcel in) {
        this.searchId = in.readString();
        this.vertical = in.readString();
    }

    public abstract List<? extends AccountHistoryClickBase> getClicks();

    public abstract int getIconDrawableId();

    public abstract String getDatesText(Context context);

    public String getSearchId() {
        return searchId;
    }

    public abstract String getLocationsText(Context context);

    public abstract Intent getSearchResultsIntent(Context context, View view);

    public String getVertical() {
        return vertical;
    }
}
