/*
 * Holds the car details of a rental result, parsed by Gson and passed between Android components
 * as a Parcelable, with CREATOR rebuilding it through the Parcel constructor. The fields are final
 * and read only through getters, and getTotalBags is the one derived value.
 */
package com.pelratra.android.streamingsearch.model.car;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;

import java.util.List;

/**
 * The car of a rental result: its model and class, what it holds, its features and its picture.
 */
public class CarData implements Parcelable {

    @SerializedName("brand")
    private final String brand;

    @SerializedName("carClass")
    private final String carClass;

    /**
     * May be null when the JSON has no feature labels, and the getter returns the list as stored.
     */
    @SerializedName("featureLabels")
    private final List<String> featureLabels;

    @SerializedName("bags")
    private final int bags;

    @SerializedName("smallBags")
    private final int smallBags;

    @SerializedName("passengers")
    private final int passengers;

    /**
     * The full image and the thumbnail are separate paths, and either may be null.
     */
    @SerializedName("image")
    private final String fullImagePath;

    @SerializedName("thumbnail")
    private final String thumbnailPath;

    @SerializedName("specialClassMessage")
    private final String specialClassMessage;

    /**
     * Kept apart from specialClassMessage, so having a message and showing it are decided by
     * different keys.
     */
    @SerializedName("showSpecialClassMessage")
    private final boolean showSpecialClassMessage;

    @SerializedName("externalImage")
    private final boolean externalCarImage;

    /**
     * Gson can build through this constructor, so counts absent from the JSON stay 0 and the two
     * flags false.
     */
    private CarData() {
        brand = null;
        carClass = null;
        featureLabels = null;
        bags = 0;
        smallBags = 0;
        passengers = 0;
        fullImagePath = null;
        thumbnailPath = null;
        specialClassMessage = null;
        showSpecialClassMessage = false;
        externalCarImage = false;
    }

    private CarData(Parcel in) {
        brand = in.readString();
        carClass = in.readString();
        // createStringArrayList returns null when a null list was written, so a missing label list
        // stays null across the parcel.
        featureLabels = in.createStringArrayList();
        // The three counts are read in the order bags, smallBags, passengers, matching the writes
        // below.
        bags = in.readInt();
        smallBags = in.readInt();
        passengers = in.readInt();
        fullImagePath = in.readString();
        thumbnailPath = in.readString();
        specialClassMessage = in.readString();
        showSpecialClassMessage = ParcelUtils.readBoolean(in);
        externalCarImage = ParcelUtils.readBoolean(in);
    }

    public String getBrand() {
        return brand;
    }

    public String getCarClass() {
        return carClass;
    }

    public List<String> getFeatureLabels() {
        return featureLabels;
    }

    public int getBags() {
        return bags;
    }

    public int getSmallBags() {
        return smallBags;
    }

    public int getPassengers() {
        return passengers;
    }

    public String getFullImagePath() {
        return fullImagePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getSpecialClassMessage() {
        return specialClassMessage;
    }

    public boolean isShowSpecialClassMessage() {
        return showSpecialClassMessage;
    }

    public boolean isExternalCarImage() {
        return externalCarImage;
    }

    /**
     * Sums both bag counts, so 2 bags and 1 small bag give 3, and with both keys missing the
     * result is 0.
     */
    public int getTotalBags() {
        return bags + smallBags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brand);
        dest.writeString(carClass);
        // writeStringList accepts null and marks it in the parcel, and createStringArrayList turns
        // that mark back into null.
        dest.writeStringList(featureLabels);
        dest.writeInt(bags);
        dest.writeInt(smallBags);
        dest.writeInt(passengers);
        dest.writeString(fullImagePath);
        dest.writeString(thumbnailPath);
        dest.writeString(specialClassMessage);
        ParcelUtils.writeBoolean(dest, showSpecialClassMessage);
        ParcelUtils.writeBoolean(dest, externalCarImage);
    }

    public static final Creator<CarData> CREATOR = new Creator<CarData>() {
        @Override
        public CarData createFromParcel(Parcel in) {
            return new CarData(in);
        }

        @Override
        public CarData[] newArray(int size) {
            return new CarData[size];
        }
    };
}
