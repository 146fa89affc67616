/*
 * Binds the similar-results title row of a results list to a SimilarResultsTitleModel and exposes
 * a single title view. The variable here is named model, not viewModel, so its accessors are
 * getModel and setModel. Every bind and inflate overload ends in ViewDataBinding with the
 * streamingsearch_results_listitem_similar_results_title layout, and the shorter overloads pass
 * the default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.common.SimilarResultsTitleModel;
import com.pelratra.android.swoodoo.R;

public abstract class SimilarResultsTitleBinding extends ViewDataBinding {
    /**
     * The only view the layout exposes as a field; its name mentions hotels, but the model type is
     * generic.
     */
    public final FitTextView similarHotelsTitle;
    /**
     * Null until a subclass stores a model; getModel returns it unchanged.
     */
    protected SimilarResultsTitleModel mModel;

    /**
     * Passes localFieldCount straight to the base class and keeps the title view.
     */
    protected SimilarResultsTitleBinding(Object obj, View view, int localFieldCount, FitTextView similarHotelsTitle) {
        super(obj, view, localFieldCount);
        this.similarHotelsTitle = similarHotelsTitle;
    }

    public static SimilarResultsTitleBinding bind(View view) {
        // Binds an already inflated title row with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SimilarResultsTitleBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public SimilarResultsTitleModel getModel() {
        return mModel;
    }

    /**
     * Abstract; a subclass stores the model and updates the title text.
     */
    public abstract void setModel(SimilarResultsTitleModel similarResultsTitleModel);

    @Deprecated
    public static SimilarResultsTitleBinding bind(View view, Object obj) {
        // The Object is the binding component, and the cast narrows the library's result.
        return (SimilarResultsTitleBinding) ViewDataBinding.bind(obj, view, R.layout.streamingsearch_results_listitem_similar_results_title);
    }

    @Deprecated
    public static SimilarResultsTitleBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (SimilarResultsTitleBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.streamingsearch_results_listitem_similar_results_title, null, false, obj);
    }

    public static SimilarResultsTitleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup provides layout params, and attachToParent true also adds the row to it.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SimilarResultsTitleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (SimilarResultsTitleBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.streamingsearch_results_listitem_similar_results_title, viewGroup, attachToParent, obj);
    }
}
