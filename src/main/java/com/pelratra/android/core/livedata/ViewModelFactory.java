/*
 * Builds view models by reflection through their no-argument constructor, reporting any failure to
 * CrashReporter before rethrowing it.
 */
package com.pelratra.android.core.livedata;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelratra.android.core.util.CrashReporter;

public class ViewModelFactory implements ViewModelProvider.Factory {

    @Override
    public <MODEL_CLASS extends ViewModel> MODEL_CLASS create(Class<MODEL_CLASS> modelClass) {
        try {
            return modelClass.newInstance();
        } catch (RuntimeException e) {
            CrashReporter.crashlytics(new IllegalStateException("Could not instantiate class", e));
            // Runtime exceptions pass through unchanged; checked ones from reflection are wrapped
            // in a RuntimeException below.
            throw e;
        } catch (Exception e) {
            CrashReporter.crashlytics(new IllegalStateException("Could not instantiate class", e));
            throw new RuntimeException(e);
        }
    }

}
