/*
 * Holds a payment method's code, display name and selection flag, read from JSON through the Gson
 * field names and passed between components as a Parcelable. Code and name are fixed after
 * construction. Only the selection changes, through setSelected or through
 * mergeListsWhereValuesMatch, which copies flags from one list into another in place.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.ParcelUtils;

import java.util.List;

/**
 * A payment method whose fees flight prices can include, and whether the user picked it.
 */
public class PfcPaymentMethod implements Parcelable {

    @SerializedName("code")
    private final String code;

    @SerializedName("name")
    private final String name;

    /**
     * Not final, so a selection can change after the object is created or parsed.
     */
    @SerializedName("selected")
    private boolean selected;

    public PfcPaymentMethod(String code, String name, boolean selected) {
        this.code = code;
        this.name = name;
        this.selected = selected;
    }

    /**
     * Reads in the same order writeToParcel writes: code, name, then the flag.
     */
    private PfcPaymentMethod(Parcel in) {
        code = in.readString();
        name = in.readString();
        selected = ParcelUtils.readBoolean(in);
    }

    /**
     * Carries the picks of source over to the methods of target with the same code.
     */
    public static void mergeListsWhereValuesMatch(List<PfcPaymentMethod> target, List<PfcPaymentMethod> source) {
        // Mutates target only. For each target method, the first source method with an equal code
        // wins because of the break. Target methods with no match keep their own flag, and source
        // methods with no match are ignored. Example: target [A off, B off] with source [B on, C
        // on] ends as A off, B on. The cost is the target size times the source size.
        for (PfcPaymentMethod method : target) {
            for (PfcPaymentMethod sourceMethod : source) {
                if (ObjectUtils.eq(method.code, sourceMethod.code)) {
                    method.selected = sourceMethod.selected;
                    break;
                }
            }
        }
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        ParcelUtils.writeBoolean(dest, selected);
    }

    public static final Creator<PfcPaymentMethod> CREATOR = new Creator<PfcPaymentMethod>() {
        @Override
        public PfcPaymentMethod createFromParcel(Parcel in) {
            return new PfcPaymentMethod(in);
        }

        @Override
        public PfcPaymentMethod[] newArray(int size) {
            return new PfcPaymentMethod[size];
        }
    };
}
