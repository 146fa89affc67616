/*
 * Holds one terminal's name and image path, filled from JSON through the serialized names and
 * passed between Android components as a Parcelable. The one constructor shown reads from a
 * Parcel, and CREATOR calls it when a map is unparcelled.
 */
package com.pelratra.android.directory.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One terminal map of an airport: the terminal's name and the server path of its image.
 */
public final class DirectoryTerminalMap implements Parcelable {

    @SerializedName("name")
    private String name;

    @SerializedName("pngPath")
    private String pngPath;

    /**
     * Reads the two strings in the order writeToParcel writes them, name then pngPath; changing
     * the order on one side only would swap the fields.
     */
    private DirectoryTerminalMap(Parcel in) {
        name = in.readString();
        pngPath = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getPngPath() {
        return pngPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(pngPath);
    }

    public static final Creator<DirectoryTerminalMap> CREATOR = new Creator<DirectoryTerminalMap>() {
        @Override
        public DirectoryTerminalMap createFromParcel(Parcel source) {
            return new DirectoryTerminalMap(source);
        }

        @Override
        public DirectoryTerminalMap[] newArray(int size) {
            return new DirectoryTerminalMap[size];
        }
    };
}
