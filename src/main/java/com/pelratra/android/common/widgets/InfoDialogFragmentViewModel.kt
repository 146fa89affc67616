/*
 * Holds the texts and optional icon of the info dialog as bindable properties, and can be passed
 * around as a Parcelable. The dialog calls init with a context to resolve the icon from a theme
 * attribute, then sets onButtonClicked. The bound button calls buttonClicked, which runs that
 * callback. Only the constructor values go into the parcel, so the icon and callback have to be
 * set again after unparcelling.
 */
package com.pelratra.android.common.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.view.ContextThemeWrapper
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.pelratra.android.BR
import com.pelratra.android.ResourceIds
import com.pelratra.android.appbase.ui.ThemeUtils
import com.pelratra.android.swoodoo.R

/**
 * An iconAttributeIndex of -1 means no icon. In that case init leaves iconDrawable null and the
 * icon is reported as gone.
 */
class InfoDialogFragmentViewModel(
    private val message: String,
    private val buttonText: String,
    private val title: String = "",
    private val iconAttributeIndex: Int = -1
) : BaseObservable(), Parcelable {

    var iconDrawable: Drawable? = null
        @Bindable get() = field
        /**
         * The setter is private, so only init changes the icon. It notifies iconGone as well,
         * because getIconGone is derived from this field.
         */
        private set(value) {
            field = value
            // refresh the icon bindings
            notifyPropertyChanged(BR.iconGone)
            notifyPropertyChanged(BR.iconDrawable)
        }

    /**
     * Not written to the parcel. It stays a no-op until the host assigns it.
     */
    var onButtonClicked: () -> Unit = {}

    @Bindable
    fun getButtonText() = buttonText

    @Bindable
    fun getIconGone() = iconDrawable == null

    @Bindable
    fun getTitle() = title

    /**
     * True for the default empty title, so a view model built with only a message and button text
     * hides its title.
     */
    @Bindable
    fun getTitleGone() = title.isEmpty()

    @Bindable
    fun getMessage() = message

    fun buttonClicked() {
        onButtonClicked.invoke()
    }

    fun init(context: Context) {
        if (iconAttributeIndex != -1) {
            // Wraps the context in the style referenced by idf_style, so the icon attribute index
            // is resolved against that style's styleable.
            val wrappedContext = ThemeUtils.getContextThemeWrapper(context, R.attr.idf_style)
            iconDrawable = ThemeUtils.getDrawableFromAttribute(wrappedContext, ResourceIds.Styleable.InfoDialogFragment, iconAttributeIndex)
        }
    }

    /**
     * Reads the strings in the order writeToParcel writes them, so reordering one side swaps
     * fields. The icon index is stored after the strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeString(buttonText)
        parcel.writeString(title)
        parcel.writeInt(iconAttributeIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android's Parcelable machinery can find the creator used to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<InfoDialogFragmentViewModel> {
        override fun createFromParcel(parcel: Parcel): InfoDialogFragmentViewModel {
            return InfoDialogFragmentViewModel(parcel)
        }

        override fun newArray(size: Int): Array<InfoDialogFragmentViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
