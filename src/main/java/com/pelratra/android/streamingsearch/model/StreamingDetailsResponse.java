/*
 * Models the shared part of a details response for one result: its error state, preferred and
 * primary provider positions, logos keyed by string, approval details and nested display items,
 * while subclasses supply getProviders. Instances come either from Gson or from the second
 * constructor, which turns a set of preferred positions into an int array. writeToParcel and the
 * Parcel constructor must list the fields in the same order. Subclasses append their own fields
 * after the base ones on both sides.
 */
package com.pelratra.android.streamingsearch.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.k4b.network.model.TripApprovalDetails;
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base of the result details responses: the booking providers of one result, how to show them,
 * and the error block when the request failed. Subclasses hold the providers.
 */
public abstract class StreamingDetailsResponse<PROVIDER extends StreamingProvider> implements Parcelable {

    @SerializedName("error")
    private final boolean error;

    @SerializedName("errorDetails")
    private final ErrorDetails errorDetails;

    @SerializedName("preferredList")
    private final int[] preferredList;

    @SerializedName("primaryProviderIndex")
    private final int primaryProviderIndex;

    @SerializedName("cheapestPrivate")
    private final boolean cheapestPrivate;

    @SerializedName("providerLogos")
    private final Map<String, ProviderLogo> providerLogos;

    @SerializedName("approvalDetails")
    private TripApprovalDetails approvalDetails;

    @SerializedName("providerDisplays")
    private final List<List<ProviderDisplayDataItem>> providerDisplays;

    /**
     * These are the defaults for Gson, and a field absent from the JSON keeps them, so a response
     * without an error key counts as successful.
     */
    protected StreamingDetailsResponse() {
        error = false;
        errorDetails = null;
        preferredList = null;
        primaryProviderIndex = 0;
        cheapestPrivate = false;
        providerLogos = null;
        approvalDetails = null;
        providerDisplays = null;
    }

    protected StreamingDetailsResponse(boolean error, ErrorDetails errorDetails, Set<Integer> preferredList,
                                       int primaryProviderIndex, boolean cheapestPrivate,
                                       Map<String, ProviderLogo> providerLogos,
                                       TripApprovalDetails approvalDetails,
                                       List<List<ProviderDisplayDataItem>> providerDisplays) {
        this.error = error;
        this.errorDetails = errorDetails;
        // An empty set is stored as null too, so this constructor leaves the array either null or
        // non-empty, and callers of getPreferredList must check for null.
        if (preferredList == null || preferredList.isEmpty()) {
            this.preferredList = null;
        } else {
            this.preferredList = new int[preferredList.size()];
            int i = 0;
            // The array follows the set's iteration order, so a set that iterates 4 then 1 gives
            // [4, 1].
            for (Integer index : preferredList) {
                this.preferredList[i++] = index;
            }
        }
        this.primaryProviderIndex = primaryProviderIndex;
        this.cheapestPrivate = cheapestPrivate;
        this.providerLogos = providerLogos;
        this.approvalDetails = approvalDetails;
        this.providerDisplays = providerDisplays;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; subclasses read their own fields
     * after calling this.
     */
    protected StreamingDetailsResponse(Parcel in) {
        error = ParcelUtils.readBoolean(in);
        errorDetails = ParcelUtils.readParcelable(in, ErrorDetails.CREATOR);
        // createIntArray gives back null when a null array was written, so a null from an empty
        // set survives the parcel.
        preferredList = in.createIntArray();
        primaryProviderIndex = in.readInt();
        cheapestPrivate = ParcelUtils.readBoolean(in);
        providerLogos = ParcelUtils.createTypedStringHashMap(in, ProviderLogo.CREATOR);
        approvalDetails = in.readParcelable(TripApprovalDetails.class.getClassLoader());
        // A count of -1 marks a null list, so null and an empty list (count 0) come back as they
        // went in.
        int displaysCount = in.readInt();
        if (displaysCount < 0) {
            providerDisplays = null;
        } else {
            providerDisplays = new ArrayList<>(displaysCount);
            for (int i = 0; i < displaysCount; i++) {
                // Each inner list is preceded by its own size, so for [[a, b], [c]] the parcel
                // holds 2, then 2, a, b, then 1, c.
                int itemsCount = in.readInt();
                List<ProviderDisplayDataItem> items = new ArrayList<>(itemsCount);
                for (int j = 0; j < itemsCount; j++) {
                    items.add(in.readParcelable(ProviderDisplayDataItem.class.getClassLoader()));
                }
                providerDisplays.add(items);
            }
        }
    }

    public abstract List<PROVIDER> getProviders();

    public boolean isSuccessful() {
        return !error;
    }

    public ErrorDetails getErrorDetails() {
        return errorDetails;
    }

    /**
     * Returns false when the response has no error details, whatever the error flag says.
     */
    public boolean isSearchExpiredError() {
        return errorDetails != null && errorDetails.isSearchExpiredError();
    }

    public int[] getPreferredList() {
        return preferredList;
    }

    public int getPrimaryProviderIndex() {
        return primaryProviderIndex;
    }

    public boolean isCheapestPrivate() {
        return cheapestPrivate;
    }

    public Map<String, ProviderLogo> getProviderLogos() {
        // Returns a fresh empty map on each call when none was parsed, so lookups need no null
        // check, but entries put into that map are not kept.
        return providerLogos == null ? new LinkedHashMap<>() : providerLogos;
    }

    public TripApprovalDetails getApprovalDetails() {
        return approvalDetails;
    }

    /**
     * This is the only field that can change after construction, and it is also written to the
     * parcel, so a value set here survives a round trip.
     */
    public void setApprovalDetails(TripApprovalDetails approvalDetails) {
        this.approvalDetails = approvalDetails;
    }

    public List<List<ProviderDisplayDataItem>> getProviderDisplays() {
        return providerDisplays;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeBoolean(dest, error);
        ParcelUtils.writeParcelable(dest, errorDetails, flags);
        dest.writeIntArray(preferredList);
        dest.writeInt(primaryProviderIndex);
        ParcelUtils.writeBoolean(dest, cheapestPrivate);
        ParcelUtils.writeTypedStringMap(dest, providerLogos, flags);
        dest.writeParcelable(approvalDetails, flags);
        // Written after approvalDetails with the same -1 or size layout that the Parcel
        // constructor expects.
        if (providerDisplays == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(providerDisplays.size());
            for (List<ProviderDisplayDataItem> items : providerDisplays) {
                dest.writeInt(items.size());
                for (ProviderDisplayDataItem item : items) {
                    dest.writeParcelable(item, flags);
                }
            }
        }
    }
}
