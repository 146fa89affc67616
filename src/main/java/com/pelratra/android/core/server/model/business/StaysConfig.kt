/*
 * Carries the stays configuration through an Android Parcel: the badges that can be shown, the
 * price modes, the property type groups, the property types and a maximum guest count per room.
 * writeToParcel writes each collection as a count followed by its items, and then the int.
 * CREATOR.createFromParcel reads the values back in that same order. It hands each nested item to
 * that type's own CREATOR, so the writer and the reader must always be changed together. By
 * default, availableBadges holds every HotelBadgeType constant.
 */
package com.pelratra.android.core.server.model.business

import com.pelratra.android.search.iris.v1.hotels.model.response.HotelBadgeType
import android.os.Parcel
import android.os.Parcelable

data class StaysConfig(
    val availableBadges: Set<HotelBadgeType> = HotelBadgeType.values().toSet(),
    val priceModes: List<StaysConfigPriceMode> = emptyList(),
    val propertyTypeGroups: List<StaysConfigPropertyTypeGroup> = emptyList(),
    val propertyTypes: List<StaysConfigPropertyType> = emptyList(),
    val maxGuestsPerRoom: Int = 0,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Each collection starts with its size so the reader knows how many items follow. For
            // example, two price modes write 2 and then two price mode records.
            writeInt(availableBadges.size)
            availableBadges.forEach {
                // Badges travel by enum name, so the reading side must have a HotelBadgeType constant
                // with that name.
                writeString(it.name)
            }
            writeInt(priceModes.size)
            priceModes.forEach {
                // Nested items write their fields inline into the same parcel, with no class
                // header. The reader therefore has to call the matching CREATOR directly, not a
                // generic parcelable read.
                it.writeToParcel(this, flags)
            }
            writeInt(propertyTypeGroups.size)
            propertyTypeGroups.forEach {
                it.writeToParcel(this, flags)
            }
            writeInt(propertyTypes.size)
            propertyTypes.forEach {
                it.writeToParcel(this, flags)
            }
            writeInt(maxGuestsPerRoom)
        }
    }

    companion object CREATOR : Parcelable.Creator<StaysConfig> {
        override fun createFromParcel(source: Parcel): StaysConfig = StaysConfig(
            availableBadges = mutableSetOf<HotelBadgeType>().apply {
                // valueOf throws IllegalArgumentException for a name this enum lacks, and !!
                // throws on a null string. Either one fails the whole read.
                repeat(source.readInt()) {
                    val name = source.readString()
                    add(HotelBadgeType.valueOf(name!!))
                }
            },
            priceModes = mutableListOf<StaysConfigPriceMode>().apply {
                repeat(source.readInt()) {
                    // Each item consumes exactly the fields its writeToParcel wrote, which leaves
                    // the parcel positioned at the next item or count.
                    val item = StaysConfigPriceMode.CREATOR.createFromParcel(source)
                    add(item)
                }
            },
            propertyTypeGroups = mutableListOf<StaysConfigPropertyTypeGroup>().apply {
                repeat(source.readInt()) {
                    val item = StaysConfigPropertyTypeGroup.CREATOR.createFromParcel(source)
                    add(item)
                }
            },
            propertyTypes = mutableListOf<StaysConfigPropertyType>().apply {
                repeat(source.readInt()) {
                    val item = StaysConfigPropertyType.CREATOR.createFromParcel(source)
                    add(item)
                }
            },
            maxGuestsPerRoom = source.readInt()
        )

        override fun newArray(size: Int): Array<StaysConfig?> {
            return arrayOfNulls(size)
        }
    }
}
