/*
 * Gives the similar results title row a typed handle on its title view and model, plus static
 * entry points that inflate or wrap that layout through the data binding library. A subclass
 * implements setModel and writes the protected mModel that getModel reads. The inflate and bind
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent() to their
 * counterparts. So every path ends in inflateInternal or bind with this same layout resource.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.common.SimilarResultsTitleModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for streamingsearch_results_listitem_similar_results_title_v2, the title above
 * similar results in a results list.
 */
public abstract class StreamingsearchResultsListitemSimilarResultsTitleV2Binding extends ViewDataBinding {
    /**
     * Title text view found in the inflated layout; it is final, so it stays fixed for the life of
     * the binding.
     */
    @NonNull
    public final FitTextView similarResultsTitle;

    @Bindable
    protected SimilarResultsTitleModel mModel;

    /**
     * _localFieldCount is the number of observable fields the subclass watches, and it is passed
     * straight to ViewDataBinding.
     */
    protected StreamingsearchResultsListitemSimilarResultsTitleV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
            FitTextView similarResultsTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.similarResultsTitle = similarResultsTitle;
    }

    /**
     * Null is accepted; the subclass then clears the title and hides the row.
     */
    public abstract void setModel(@Nullable SimilarResultsTitleModel model);

    @Nullable
    public SimilarResultsTitleModel getModel() {
        return mModel;
    }

    /**
     * With attachToRoot false the row is not added to root, which then only supplies layout
     * parameters.
     */
    @NonNull
    public static StreamingsearchResultsListitemSimilarResultsTitleV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StreamingsearchResultsListitemSimilarResultsTitleV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<StreamingsearchResultsListitemSimilarResultsTitleV2Binding>inflateInternal(inflater, R.layout.streamingsearch_results_listitem_similar_results_title_v2, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the root view gets no layout parameters from a container and is not
     * attached.
     */
    @NonNull
    public static StreamingsearchResultsListitemSimilarResultsTitleV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StreamingsearchResultsListitemSimilarResultsTitleV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<StreamingsearchResultsListitemSimilarResultsTitleV2Binding>inflateInternal(inflater, R.layout.streamingsearch_results_listitem_similar_results_title_v2, null, false, component);
    }

    /**
     * The view must have been inflated from this layout.
     */
    public static StreamingsearchResultsListitemSimilarResultsTitleV2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StreamingsearchResultsListitemSimilarResultsTitleV2Binding bind(@NonNull View view, @Nullable Object component) {
        return (StreamingsearchResultsListitemSimilarResultsTitleV2Binding)bind(component, view, R.layout.streamingsearch_results_listitem_similar_results_title_v2);
    }
}
