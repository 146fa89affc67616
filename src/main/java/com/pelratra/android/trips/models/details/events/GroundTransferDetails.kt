/*
 * Extends TransportationDetails with ground-transfer data: provider and agency names, vehicle
 * info, and extra location info for the start and end of the transfer, all nullable and mapped
 * from JSON by Gson. writeToParcel lets the superclass write its fields first and then appends
 * this class's five. Both parcel constructors let the superclass read its part before readParcel
 * reads the rest, so both sides share one field order.
 */
package com.pelratra.android.trips.models.details.events

import android.os.Parcel
import com.google.gson.annotations.SerializedName

class GroundTransferDetails : TransportationDetails {

    @SerializedName("provider")
    var provider: String? = null

    @SerializedName("agencyName")
    var agencyName: String? = null

    @SerializedName("vehicleInfo")
    var vehicleInfo: GroundTransferVehicleInfoDetail? = null

    @SerializedName("startAdditionalLocationInfo")
    var startAdditionalLocationInfo: TransferAdditionalLocationInfo? = null

    @SerializedName("endAdditionalLocationInfo")
    var endAdditionalLocationInfo: TransferAdditionalLocationInfo? = null

    /**
     * Order must match writeToParcel: the two strings first, then start info, end info and vehicle
     * info; vehicle info comes last in the parcel even though it is declared earlier.
     */
    private fun readParcel(parcel: Parcel) {
        provider = parcel.readString()
        agencyName = parcel.readString()
        // The nested type's class loader is passed so the platform can find that type's CREATOR
        // while unparcelling.
        startAdditionalLocationInfo = parcel.readParcelable(TransferAdditionalLocationInfo::class.java.classLoader)
        endAdditionalLocationInfo = parcel.readParcelable(TransferAdditionalLocationInfo::class.java.classLoader)
        vehicleInfo = parcel.readParcelable(GroundTransferVehicleInfoDetail::class.java.classLoader)
    }

    /**
     * Creates an empty GroundTransferDetails.
     */
    constructor() : super()


    /**
     * Inside this class the static type of this is GroundTransferDetails, so the visitor's
     * overload for this class is the one chosen.
     */
    override fun <T> accept(visitor: TransportationDetailsVisitor<T>): T = visitor.visit(this)

    /**
     * Writes the transportation data to the given dest Parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Superclass fields must come first in the parcel, matching the super(parcel) calls that
        // run before readParcel in both constructors.
        super.writeToParcel(dest, flags)
        dest.writeString(provider)
        dest.writeString(agencyName)
        dest.writeParcelable(startAdditionalLocationInfo, flags)
        dest.writeParcelable(endAdditionalLocationInfo, flags)
        dest.writeParcelable(vehicleInfo, flags)
    }

    /**
     * Constructs a GroundTransferDetails by reading data from the given Parcel.
     */
    constructor(parcel: Parcel) : super(parcel) {
        readParcel(parcel)
    }

    /**
     * Constructs a GroundTransferDetails by reading data from the given Parcel.
     */
    constructor(parcel: Parcel, type: TransitMode) : super(parcel, type) {
        // The transit mode goes only to the superclass constructor; this class's own fields are
        // read the same way as in the single-argument constructor.
        readParcel(parcel)
    }

}
