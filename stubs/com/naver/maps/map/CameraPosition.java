// Stand-in for com.naver.maps.map.CameraPosition of the Naver Map SDK (com.naver.maps:map-sdk), which no registry
// here serves. A camera position: target, zoom level, tilt and bearing (degrees clockwise from north), parcelable.
package com.naver.maps.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.naver.maps.geometry.LatLng;

/**
 * Holds a camera target, zoom, tilt and bearing as fixed values, parcelled as five doubles in that
 * order and compared field by field; unlike the Naver class, this stub has no constructor taking
 * only target and zoom.
 */
public final class CameraPosition implements Parcelable {
    public final LatLng target;
    public final double zoom;
    public final double tilt;
    public final double bearing;

    public CameraPosition(LatLng target, double zoom, double tilt, double bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(target.latitude);
        dest.writeDouble(target.longitude);
        dest.writeDouble(zoom);
        dest.writeDouble(tilt);
        dest.writeDouble(bearing);
    }

    public static final Creator<CameraPosition> CREATOR = new Creator<CameraPosition>() {
        @Override
        public CameraPosition createFromParcel(Parcel in) {
            LatLng target = new LatLng(in.readDouble(), in.readDouble());
            return new CameraPosition(target, in.readDouble(), in.readDouble(), in.readDouble());
        }

        @Override
        public CameraPosition[] newArray(int size) {
            return new CameraPosition[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CameraPosition)) return false;
        CameraPosition other = (CameraPosition) o;
        return target.equals(other.target) && Double.compare(zoom, other.zoom) == 0
                && Double.compare(tilt, other.tilt) == 0 && Double.compare(bearing, other.bearing) == 0;
    }

    @Override
    public int hashCode() {
        int result = target.hashCode();
        result = 31 * result + Double.hashCode(zoom);
        result = 31 * result + Double.hashCode(tilt);
        return 31 * result + Double.hashCode(bearing);
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing + "}";
    }
}
