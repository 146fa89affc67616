/*
 * Saves a date-selector view model into the fragment's arguments as a parcelable bundle, restores
 * it when the fragment attaches, and forwards pause and resume to it. addViewModelToBundle must
 * run before attach, because onAttach reads the "viewModel" entry back.
 */
package com.pelratra.android.dateselector;

import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.pelratra.android.common.ui.AbstractDatabindingFragment;

public abstract class DateSelectorFragment<T extends DateSelectorViewModel, V extends ViewDataBinding> extends AbstractDatabindingFragment<T, V> {

    private static final String VIEW_MODEL = "viewModel";

    protected Bundle addViewModelToBundle(T viewModel) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }

        // Any existing arguments are reused, so their other entries survive, and each call
        // replaces the earlier view model entry.
        args.putParcelable(VIEW_MODEL, BundleMapper.toBundle(viewModel));
        setArguments(args);
        return args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setViewModelFromBundle(getArguments());
    }

    @Override
    public void onPause() {
        // The view model is paused before the superclass and resumed after it.
        viewModel.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.onResume();
    }

    protected void setViewModelFromBundle(Bundle args) {
        viewModel = (T) BundleMapper.fromBundle((DateSelectorFragmentViewModelBundle) args.getParcelable(VIEW_MODEL));
    }
}
