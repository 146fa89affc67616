/*
 * Abstract holder for the views of the search_modal_bottom_sheet layout and its
 * ResultsSheetViewModel, with setViewModel implemented by the concrete binding for that layout.
 * Every static bind and inflate overload passes this layout id to ViewDataBinding and casts the
 * returned binding to this type. Overloads without a component argument use DataBindingUtil's
 * default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.streamingsearch.results.list.common.searchmodal.ResultsSheetViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class SearchModalBottomSheetBinding extends ViewDataBinding {
    public final TextView body;
    public final TextView category;
    public final TextView close;
    public final TextView done;
    public final ImageView icon;
    public final RecyclerView list;
    public final TextView title;
    /**
     * Returned by getViewModel; nothing in this class assigns it, so it stays null unless the
     * implementing subclass does.
     */
    protected ResultsSheetViewModel mViewModel;

    /**
     * The seven views are stored exactly as passed; _localFieldCount goes to ViewDataBinding as
     * the number of observable slots.
     */
    protected SearchModalBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView body, TextView category, TextView close, TextView done, ImageView icon, RecyclerView list, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.body = body;
        this.category = category;
        this.close = close;
        this.done = done;
        this.icon = icon;
        this.list = list;
        this.title = title;
    }

    public static SearchModalBottomSheetBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SearchModalBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params; with true the inflated view
        // is also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public ResultsSheetViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(ResultsSheetViewModel resultsSheetViewModel);

    @Deprecated
    public static SearchModalBottomSheetBinding bind(View view, Object bindingComponent) {
        // The cast assumes the binding found for this layout is a subclass of this type.
        return (SearchModalBottomSheetBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.search_modal_bottom_sheet);
    }

    @Deprecated
    public static SearchModalBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (SearchModalBottomSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_modal_bottom_sheet, root, attachToRoot, bindingComponent);
    }

    public static SearchModalBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchModalBottomSheetBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller adds the root view and no
        // parent layout params apply.
        return (SearchModalBottomSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_modal_bottom_sheet, null, false, bindingComponent);
    }
}
