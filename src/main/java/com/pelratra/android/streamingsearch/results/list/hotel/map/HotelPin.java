/*
 * Marker model for one hotel on a clustered map, carrying the hotel's name, id, price text,
 * position and display state such as selected, visited and secret deal. Identity rests on hotelId
 * alone, so equals and hashCode ignore the mutable fields. The same method also compares position,
 * selection, price and visited state.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.map;

import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.map.cluster.ClusterItem;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;

import java.util.Locale;

public class HotelPin implements ClusterItem {

    public static final float ANCHOR_U = 0.5f;
    public static final float ANCHOR_V = 1f;

    private final String hotelName;
    private final String hotelId;

    private final String snippetTemplate;
    private LatLng position;
    private boolean selected;
    private String formattedPrice;
    private boolean visited;
    private boolean secretDeal;

    public HotelPin(String hotelName, String hotelId, String snippetTemplate, LatLng position,
                    boolean selected, String formattedPrice, boolean visited, boolean secretDeal) {
        this.hotelName = hotelName;
        this.hotelId = hotelId;
        this.snippetTemplate = snippetTemplate;
        this.position = position;
        this.selected = selected;
        this.formattedPrice = formattedPrice;
        this.visited = visited;
        this.secretDeal = secretDeal;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof HotelPin)) {
            return false;
        }
        HotelPin hotelMarker = (HotelPin) other;
        return ObjectUtils.eq(hotelId, hotelMarker.hotelId);
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public String getHotelId() {
        return hotelId;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getSnippet() {
        // Fills the template with the hotel name first and the formatted price second, under the
        // default locale; with "%s, %s", "Inn" and "$90" this gives "Inn, $90".
        return String.format(Locale.getDefault(), snippetTemplate, hotelName, formattedPrice);
    }

    @Override
    public String getTitle() {
        // Always null for hotel pins.
        return null;
    }

    @Override
    public int hashCode() {
        // Hashes only hotelId, matching equals; since that field is final, changing position,
        // selection or visited state leaves the hash unchanged.
        return HashUtils.hashCode(hotelId);
    }

    public boolean isSecretDeal() {
        return secretDeal;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isVisited() {
        return visited;
    }

    /**
     * Returns false for null, because equals does, before any field of other is read. hotelName,
     * snippetTemplate and secretDeal take no part in the comparison.
     */
    public boolean same(HotelPin other) {
        // compare hotel id and relevant properties
        return equals(other)
                && ObjectUtils.eq(position, other.position)
                && ObjectUtils.eq(selected, other.selected)
                && ObjectUtils.eq(formattedPrice, other.formattedPrice)
                && ObjectUtils.eq(visited, other.visited);
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setVisited(boolean visited) {
        this.visited = visited;
    }

    @Override
    public String toString() {
        return "HotelPin{" +
                "hotelId='" + hotelId + '\'' +
                ", position=" + position +
                ", selected=" + selected +
                ", formattedPrice='" + formattedPrice + '\'' +
                ", visited=" + visited +
                '}';
    }
}
