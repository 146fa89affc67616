package com.pelratra.android.inaccuracy;

/**
 * The screen that hosts the trip chooser list. It owns which row is selected; the rows only ask
 * and report by adapter position.
 */
public interface TripChooserHost {

    boolean isAdapterItemSelected(int adapterPosition);

    void onAdapterItemSelected(int adapterPosition);
}
