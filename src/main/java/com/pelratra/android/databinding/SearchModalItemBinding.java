/*
 * Declares the abstract binding for the search modal item layout, holding its body, title and icon
 * views and a ResultsSheetItem view model that subclasses bind through setViewModel. The static
 * inflate and bind methods all end in inflateInternal or bind with R.layout.search_modal_item, and
 * the overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.list.common.searchmodal.ResultsSheetItem;
import com.pelratra.android.swoodoo.R;

public abstract class SearchModalItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView body;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    /**
     * Protected so the concrete subclass can read it while binding; getViewModel returns null
     * until something assigns it.
     */
    protected ResultsSheetItem mViewModel;

    /**
     * _localFieldCount goes straight to ViewDataBinding as the number of observable fields the
     * subclass tracks; the three views are stored as given.
     */
    protected SearchModalItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView body, ImageView icon, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.body = body;
        this.icon = icon;
        this.title = title;
    }

    public abstract void setViewModel(@Nullable ResultsSheetItem viewModel);

    @Nullable
    public ResultsSheetItem getViewModel() {
        return mViewModel;
    }

    /**
     * Delegates with the default component, so callers that need no custom DataBindingComponent
     * can use this form.
     */
    @NonNull
    public static SearchModalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchModalItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchModalItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
    * inflate
    * @param inflater The LayoutInflater used to inflate the binding.
    * @param root The parent view group, if any.
    * @param attachToRoot Whether the binding should be immediately attached as a child of `root`.
     */
    @Deprecated
    @NonNull
    public static SearchModalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; root may be null, in which
        // case nothing is attached.
        return ViewDataBinding.<SearchModalItemBinding>inflateInternal(inflater, R.layout.search_modal_item, root, attachToRoot, component);
    }

    /**
     * inflate
     * @param inflater The LayoutInflater used to inflate the binding.
     */
    @Deprecated
    @NonNull
    public static SearchModalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the returned binding's root view is not
        // attached anywhere.
        return ViewDataBinding.<SearchModalItemBinding>inflateInternal(inflater, R.layout.search_modal_item, null, false, component);
    }

    /**
     * bind
     * @param view The view to be bound.
     */
    @Deprecated
    @NonNull
    public static SearchModalItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view using this layout id and casts the result to this type.
        return (SearchModalItemBinding) bind(component, view, R.layout.search_modal_item);
    }
}
