/*
 * Wraps another factory: the wrapped provider builds the view model, and if it implements
 * BundleSerializable it is filled from the bundle before being returned.
 */
package com.pelratra.android.core.livedata;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * A ViewModelFactory that populates BundleSerializable ViewModels using a Bundle.
 *
 */
public class BundleViewModelFactory implements ViewModelProvider.Factory {

    private final Bundle bundle;
    private final ViewModelProvider.Factory provider;

    public BundleViewModelFactory(Bundle bundle, ViewModelProvider.Factory provider) {
        this.bundle = bundle;
        this.provider = provider;
    }

    @Override
    public <MODEL_CLASS extends ViewModel> MODEL_CLASS create(Class<MODEL_CLASS> modelClass) {
        final MODEL_CLASS instance = provider.create(modelClass);
        // A null bundle, or a view model without the interface, is returned exactly as the wrapped
        // provider built it.
        if (instance instanceof BundleSerializable && bundle != null) {
            ((BundleSerializable) instance).readFrom(bundle);
        }
        return instance;
    }

}
