/*
 * Adds no fields of its own to TransportationDetails. It inherits parceling and supplies only its
 * own CREATOR and visitor dispatch.
 */
package com.pelratra.android.trips.models.details.events;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A taxi or limousine ride.
 */
public class TaxiLimoDetails extends TransportationDetails implements Parcelable {

    public static final Parcelable.Creator<TaxiLimoDetails> CREATOR = new Parcelable.Creator<TaxiLimoDetails>() {
        @Override
        public TaxiLimoDetails createFromParcel(Parcel source) {
            return new TaxiLimoDetails(source);
        }

        @Override
        public TaxiLimoDetails[] newArray(int size) {
            return new TaxiLimoDetails[size];
        }
    };

    public TaxiLimoDetails() {
    }

    protected TaxiLimoDetails(Parcel in) {
        super(in);
    }

    @Override
    public <T> T accept(EventDetailsVisitor<T> visitor) {
        // Dispatches to the visitor's TaxiLimoDetails overload rather than to a
        // TransportationDetails one.
        return visitor.visit(this);
    }
}
