package com.pelratra.android.core.livedata;

import android.os.Bundle;

/**
 * ViewModels that conform to this interface can be written to or read from a Bundle.
 *
 */
public interface BundleSerializable {

    /**
     * Writes this ViewModel to the bundle
     *
     * @param bundle where the data will be written
     */
    void writeTo(Bundle bundle);

    /**
     * Reads this ViewModel from the bundle
     *
     * @param bundle where the data will be read from for this viewModel
     */
    void readFrom(Bundle bundle);

}
