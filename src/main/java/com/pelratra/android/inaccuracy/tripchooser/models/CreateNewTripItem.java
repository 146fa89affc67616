package com.pelratra.android.inaccuracy.tripchooser.models;

/**
 * The row for moving the event into a new trip. It keeps the name typed so far, so the name
 * survives the row being rebound.
 */
public class CreateNewTripItem {

    private final int adapterPosition;
    private String name;

    public CreateNewTripItem(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
