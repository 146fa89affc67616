/*
 * Holds the click, vertical and result identifiers shared by every account history click, and
 * declares what a concrete click must render and open. Gson fills the fields by their JSON names,
 * and the Parcel constructor reads them back in the same order that writeToParcel writes them.
 */
package com.pelratra.android.account.history.model;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Base of every result click inside an account history search. Subclasses write and read its
 * fields first, before their own.
 */
public abstract class AccountHistoryClickBase implements Parcelable {

    @SerializedName(value = "clickId")
    private final String clickId;

    @SerializedName(value = "vertical")
    private final String vertical;

    @SerializedName(value = "resultId")
    private final String resultId;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as clickId, vertical, resultId. A subclass appends its own data after calling
        // this and must read it after the super constructor.
        dest.writeString(this.clickId);
        dest.writeString(this.vertical);
        dest.writeString(this.resultId);
    }

    protected AccountHistoryClickBase(Parcel in) {
        this.clickId = in.readString();
        this.vertical = in.readString();
        this.resultId = in.readString();
    }

    public abstract String getBrandText();

    public abstract String getPriceText();

    public abstract Intent getResultDetailsIntent(AccountHistorySearchBase search, Context context);

    public String getClickId() {
        return clickId;
    }

    public String getResultId() {
        return resultId;
    }

    public String getVertical() {
        return vertical;
    }
}
