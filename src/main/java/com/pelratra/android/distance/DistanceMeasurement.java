/*
 * Wraps a distance value together with its unit so callers can read it in kilometers, meters or
 * miles. `between` measures the spherical distance between two coordinates in meters, and the
 * private constructor stores it. The getters delegate conversion to the stored `DistanceUnit`. The
 * instance can travel through a `Parcel`: the value is written first and the unit second, and the
 * `Parcel` constructor reads them back in that same order.
 */
package com.pelratra.android.distance;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.pelratra.android.core.units.DistanceUnit;
import com.pelratra.android.core.util.ParcelUtils;

import com.google.maps.android.SphericalUtil;

/**
 * Represents a distance measurement.  Provides easy utility methods to get to values
 * in common units of distance measurement.  Acts as a wrapper on top of a
 * {@link DistanceUnit} value to add convenience APIs.
 */
public class DistanceMeasurement implements Parcelable {

    public static final Creator<DistanceMeasurement> CREATOR = new Creator<DistanceMeasurement>() {
        @Override
        public DistanceMeasurement createFromParcel(Parcel source) {
            return new DistanceMeasurement(source);
        }

        @Override
        public DistanceMeasurement[] newArray(int size) {
            return new DistanceMeasurement[size];
        }
    };

    private final double value;
    private final DistanceUnit units;

    /**
     * `SphericalUtil` returns meters, so the result is always tagged `METERS`; later conversions
     * start from that unit.
     */
    public static DistanceMeasurement between(LatLng latLng1, LatLng latLng2) {
        double distanceMeters = SphericalUtil.computeDistanceBetween(latLng1, latLng2);
        return new DistanceMeasurement(distanceMeters, DistanceUnit.METERS);
    }

    private DistanceMeasurement(double value, DistanceUnit unit) {
        this.value = value;
        this.units = unit;
    }

    /**
     * The read order (double, then enum) must match `writeToParcel`, or the unit would be read
     * from the bytes of the value.
     */
    private DistanceMeasurement(Parcel in) {
        value = in.readDouble();
        units = ParcelUtils.readEnum(in, DistanceUnit.class);
    }

    /**
     * Each getter asks the stored unit to convert the raw value; for a `METERS` measurement of
     * 1500, `getAsKilometers` returns `units.toKilometers(1500)`.
     */
    public double getAsKilometers() {
        return units.toKilometers(value);
    }

    public double getAsMeters() {
        return units.toMeters(value);
    }

    public double getAsMiles() {
        return units.toMiles(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the `Parcel` constructor expects: value first, then unit via
        // `ParcelUtils`.
        dest.writeDouble(value);
        ParcelUtils.writeEnum(dest, units);
    }
}
