/*
 * Reads distance or duration out of maps API response models, using only the first route's first
 * leg or the first distance-matrix row's first element; later entries are ignored. Each method
 * returns that TextValuePair as is, or null when the list it inspects is empty or its first entry
 * is null. The matrix methods also return null for a null element list.
 */
package com.pelratra.android.map;

import com.pelratra.android.maps.api.model.DistanceMatrixRow;
import com.pelratra.android.maps.api.model.DistanceMatrixElement;
import com.pelratra.android.maps.api.model.Leg;
import com.pelratra.android.maps.api.model.Route;
import com.pelratra.android.maps.api.model.TextValuePair;

import java.util.List;

/**
 * Utility class used to extract metrics from Google maps route objects.
 */
public class RouteMetrics {

    private RouteMetrics() {
        // static helper class
    }

    /**
     * For example, two routes whose first has legs [A, B] yield A's distance, while an empty route
     * list or a null first leg yields null. routes and the first route's leg list must be
     * non-null.
     */
    public static TextValuePair getDistanceFromSingleLegRoute(List<Route> routes) {
        if (routes.size() > 0) {
            List<Leg> routeLegs = routes.get(0).getLegs();
            if (routeLegs.size() > 0 && routeLegs.get(0) != null) {
                return routeLegs.get(0).getDistance();
            }
        }
        return null;
    }

    public static TextValuePair getDurationFromSingleLegRoute(List<Route> routes) {
        if (routes.size() > 0) {
            List<Leg> legs = routes.get(0).getLegs();
            if (legs.size() > 0 && legs.get(0) != null) {
                return legs.get(0).getDuration();
            }
        }
        return null;
    }

    /**
     * distanceMatrixRows and its first row must be non-null. A null element list, an empty one or
     * a null first element yields null.
     */
    public static TextValuePair getDistanceFromDistanceMatrixWithSingleDestination(List<DistanceMatrixRow> distanceMatrixRows) {
        if (distanceMatrixRows.size() > 0) {
            List<DistanceMatrixElement> distanceMatrixElements = distanceMatrixRows.get(0).getElements();
            if (distanceMatrixElements != null && distanceMatrixElements.size() > 0 && distanceMatrixElements.get(0) != null) {
                return distanceMatrixElements.get(0).getDistance();
            }
        }
        return null;
    }

    public static TextValuePair getDurationFromDistanceMatrixWithSingleDestination(List<DistanceMatrixRow> distanceMatrixRows) {
        if (distanceMatrixRows.size() > 0) {
            List<DistanceMatrixElement> distanceMatrixElements = distanceMatrixRows.get(0).getElements();
            if (distanceMatrixElements != null && distanceMatrixElements.size() > 0 && distanceMatrixElements.get(0) != null) {
                return distanceMatrixElements.get(0).getDuration();
            }
        }
        return null;
    }
}
