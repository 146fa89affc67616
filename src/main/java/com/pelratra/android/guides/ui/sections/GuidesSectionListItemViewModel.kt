/*
 * Holds a section's id and title for one row in the section picker. Both values are parcelled, so
 * the list can be stored in fragment arguments, and taps are forwarded to a callback set through
 * wrapWithCallback. The callback is neither parcelled nor part of data class equality, so an
 * instance rebuilt from a parcel must be wrapped again before onClick, or the lateinit access
 * throws.
 */
package com.pelratra.android.guides.ui.sections

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.R
import com.pelratra.android.guides.models.GuideSection

/**
 * Implementation of [BaseObservable] to represent a section item on the guide sections screen.
 *
 * Note: This class must be [Parcelable] since it's used as a state of the
 * [GuideSectionsBottomSheetFragment].
 */
internal data class GuidesSectionListItemViewModel(
    val sectionId: String?,
    val title: String?
) : BaseObservable(), ListItem, Parcelable {

    private lateinit var callback: (sectionId: String?) -> Unit

    override fun getBindingGenerator(): ListItem.BindingGenerator =
       ListItem.BindingGenerator(
            R.layout.guide_section_list_item,
            GuidesBindingIds.viewModel
        )

    constructor(section: GuideSection) : this(
        sectionId = section.id,
        title = section.title
    )

    fun onClick() {
        callback(sectionId)
    }

    /**
     * Returns this same instance, so it can be used inline while the adapter list is being built.
     */
    fun wrapWithCallback(callback: (sectionId: String?) -> Unit): GuidesSectionListItemViewModel {
        this.callback = callback
        return this
    }

    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel: the id first, then the title.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(sectionId)
        writeString(title)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<GuidesSectionListItemViewModel> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                GuidesSectionListItemViewModel(
                    sectionId = readString(),
                    title = readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<GuidesSectionListItemViewModel>(size)
        }
    }
}
