/*
 * Keeps a fragment's view model in its arguments: addViewModelToBundle serializes it under one key
 * and onAttach reads it back, so the view model survives fragment recreation. Pause and resume are
 * forwarded to the view model.
 */
package com.pelratra.android.dateselector;

import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.pelratra.android.common.mvvm.BaseBindingFragment;

/**
 * This is the base date selector fragment that implements
 * the base logic to keep the view and the view model in sync.
 *
 */
public abstract class BaseDateSelectorFragment<T extends BaseDateSelectorFragment2, V extends ViewDataBinding>
    extends BaseBindingFragment<T, V> {

    private static final String VIEW_MODEL = "viewModel";

    /**
     * Keeps any arguments already set and adds the serialized view model; it must run before
     * attach, because onAttach expects the key to be present.
     */
    protected Bundle addViewModelToBundle(T viewModel) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putParcelable(VIEW_MODEL, DateSelectorViewModelMapper.toBundle(viewModel));
        setArguments(args);
        return args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle arguments = getArguments();
        setViewModelFromBundle(arguments);
    }

    @Override
    public void onPause() {
        // The view model pauses before the fragment's own pause and resumes after super.onResume,
        // mirroring the lifecycle order.
        viewModel.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.onResume();
    }

    @SuppressWarnings("unchecked")
    protected void setViewModelFromBundle(Bundle arguments) {
        DateSelectorFragmentViewModelBundle bundle = arguments.getParcelable(VIEW_MODEL);
        this.viewModel = (T) DateSelectorViewModelMapper.fromBundle(bundle);
    }

}
