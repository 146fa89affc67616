/*
 * Holds nine optional color integers that Gson fills from JSON and that Android can pass between
 * components as a Parcelable. writeToParcel writes the colors in constructor order, as one int for
 * an absent color or two ints for a present one. ColorPaletteThemeCreator reads the same sequence
 * back. The companion CREATOR field is how the Android framework finds that creator.
 */
package com.pelratra.android.search.details.stays.modular.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.json.ColorTypeAdapter

/**
 * Every color is optional and defaults to null. JSON values go through ColorTypeAdapter instead
 * of Gson's plain int parsing. The parcel layout follows the constructor parameter order, so
 * adding or reordering a field means updating writeToParcel and createFromParcel together.
 */
public data class ColorPaletteTheme(@SerializedName("backgroundColor") @JsonAdapter(value = ColorTypeAdapter::class) public val backgroundColor: Int? = null, @SerializedName("buttonBackgroundColor") @JsonAdapter(value = ColorTypeAdapter::class) public val buttonBackgroundColor: Int? = null, @SerializedName("buttonFocusColor") @JsonAdapter(value = ColorTypeAdapter::class) public val buttonFocusColor: Int? = null, @SerializedName("buttonHoverColor") @JsonAdapter(value = ColorTypeAdapter::class) public val buttonHoverColor: Int? = null, @SerializedName("buttonTextColor") @JsonAdapter(value = ColorTypeAdapter::class) public val buttonTextColor: Int? = null, @SerializedName("popupDialogBackgroundColor") @JsonAdapter(value = ColorTypeAdapter::class) public val popupDialogBackgroundColor: Int? = null, @SerializedName("popupDialogTextColor") @JsonAdapter(value = ColorTypeAdapter::class) public val popupDialogTextColor: Int? = null, @SerializedName("primaryTextColor") @JsonAdapter(value = ColorTypeAdapter::class) public val primaryTextColor: Int? = null, @SerializedName("secondaryTextColor") @JsonAdapter(value = ColorTypeAdapter::class) public val secondaryTextColor: Int? = null) : Parcelable {
    /**
     * Returns 0 because none of the fields is a file descriptor that would need the
     * CONTENTS_FILE_DESCRIPTOR flag.
     */
    override fun describeContents(): Int = 0

    // Each nullable color is written as a presence flag (0 = null, 1 = present) followed by its value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The property is read into a local so that the null check and the write below use the
        // same value.
        val backgroundColor = this.backgroundColor
        // Example: a color of 0xFF000000.toInt() (-16777216) is written as the ints 1 and
        // -16777216, while null is written as a single 0.
        if (backgroundColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(backgroundColor)
        }
        // The remaining colors repeat the same pattern. Because a field takes one or two ints
        // depending on null, readers cannot skip to a field by a fixed offset.
        val buttonBackgroundColor = this.buttonBackgroundColor
        if (buttonBackgroundColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(buttonBackgroundColor)
        }
        val buttonFocusColor = this.buttonFocusColor
        if (buttonFocusColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(buttonFocusColor)
        }
        val buttonHoverColor = this.buttonHoverColor
        if (buttonHoverColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(buttonHoverColor)
        }
        val buttonTextColor = this.buttonTextColor
        if (buttonTextColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(buttonTextColor)
        }
        val popupDialogBackgroundColor = this.popupDialogBackgroundColor
        if (popupDialogBackgroundColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(popupDialogBackgroundColor)
        }
        val popupDialogTextColor = this.popupDialogTextColor
        if (popupDialogTextColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(popupDialogTextColor)
        }
        val primaryTextColor = this.primaryTextColor
        if (primaryTextColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(primaryTextColor)
        }
        // secondaryTextColor is the last field written. An all-null palette therefore takes nine
        // ints (36 bytes), and a fully set palette takes eighteen.
        val secondaryTextColor = this.secondaryTextColor
        if (secondaryTextColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(secondaryTextColor)
        }
    }

    /**
     * Parcelable.Creator implementation that rebuilds a ColorPaletteTheme from the int stream that
     * writeToParcel produced.
     */
    public class ColorPaletteThemeCreator : Parcelable.Creator<ColorPaletteTheme> {
        override fun createFromParcel(parcel: Parcel): ColorPaletteTheme {
            // Kotlin evaluates the arguments from left to right, so each flag is read just before
            // its value and lands on the matching constructor parameter. A flag of 0 consumes one
            // int, and any other flag consumes two. Example: the stream 0, 1, -1, … gives a null
            // backgroundColor and a buttonBackgroundColor of -1.
            return ColorPaletteTheme(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, which Parcel uses when reading
         * typed arrays of this class.
         */
        override fun newArray(size: Int): Array<ColorPaletteTheme?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ColorPaletteTheme> = ColorPaletteThemeCreator()
    }
}
