/*
 * Represents a selectable environment with an id, a name and a selection flag, flattened to a
 * Parcel as two strings followed by 1 or 0 for the flag.
 */
package com.pelratra.android.core.server.model.business

import android.os.Parcel
import android.os.Parcelable

data class Environment(val id: String = "", val name: String = "", val isSelected: Boolean = false) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeInt(if(isSelected) 1 else 0)
    }

    class Creator : Parcelable.Creator<Environment> {
        override fun createFromParcel(source: Parcel): Environment {
            // Reads must follow the write order exactly; any nonzero int counts as selected.
            return Environment(source.readString()!!, source.readString()!!, source.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Environment?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Environment> = Environment.Creator()
    }
}
