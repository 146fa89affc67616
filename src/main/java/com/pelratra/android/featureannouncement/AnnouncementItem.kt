/*
 * Holds one announcement's display values and an optional Context action as a list item bound into
 * the announcement page layout. It is Parcelable so the sheet can keep the list in its saved
 * state.
 */
package com.pelratra.android.featureannouncement

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.databinding.BaseObservable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

data class AnnouncementItem(
    @SerializedName("title")
    val title: Int,
    @SerializedName("description")
    val description: Int,

    @SerializedName("image")
    val image: Int,
    @SerializedName("buttonText")
    val buttonText: Int,
    @SerializedName("key")
    val key: String?,
    @SerializedName("action")
    val action: ((Context) -> Unit)? = null
) : BaseObservable(), ListItem, Parcelable {

    /**
     * Computed once at construction; the button shows only when an action is present.
     */
    val onButtonVisibility = action != null

    /**
     * Runs the action with the clicked view's Context; with no action, the click does nothing.
     */
    val onButtonClicked = View.OnClickListener {
        action?.invoke(it.context)
    }

    // 101 is the data binding variable id the item layout is bound with
    override fun getBindingGenerator() = ListItem.BindingGenerator(R.layout.front_door_feature_announcement_item, 101)

    override fun describeContents() = 0

    /**
     * The field order here must match createFromParcel exactly. Swapping two writeInt calls would
     * silently swap values such as title and description, since all four are Int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(title)
        parcel.writeInt(description)
        parcel.writeInt(image)
        parcel.writeInt(buttonText)
        parcel.writeString(key)
        parcel.writeValue(action)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field that Android looks up when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AnnouncementItem> = object : Parcelable.Creator<AnnouncementItem> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = AnnouncementItem(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readValue(Function1::class.java.classLoader) as ((Context) -> Unit)?
            )

            override fun newArray(size: Int) = arrayOfNulls<AnnouncementItem>(size)
        }
    }
}
