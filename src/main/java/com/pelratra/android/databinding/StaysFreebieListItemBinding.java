/*
 * Declares the binding type for the stay freebie list item layout. It holds the bindable
 * StayFreebie model and leaves setModel to a subclass. Its static factories either inflate that
 * layout or attach to a view that already has it. The overloads without a component argument
 * forward to the deprecated ones, passing DataBindingUtil's default component.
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

import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayFreebie;
import com.pelratra.android.swoodoo.R;

public abstract class StaysFreebieListItemBinding extends ViewDataBinding {
    @Bindable
    protected StayFreebie mModel;

    protected StaysFreebieListItemBinding(Object obj, View view, int localFieldCount) {
        super(obj, view, localFieldCount);
    }

    public abstract void setModel(@Nullable StayFreebie stayFreebie);

    @Nullable
    public StayFreebie getModel() {
        return this.mModel;
    }

    @NonNull
    public static StaysFreebieListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StaysFreebieListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        return (StaysFreebieListItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.search_stays_results_listitem_stay_freebie, viewGroup, attachToParent, obj);
    }

    @NonNull
    public static StaysFreebieListItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StaysFreebieListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with no parent and without attaching, so the root gets no parent layout
        // parameters.
        return (StaysFreebieListItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.search_stays_results_listitem_stay_freebie, null, false, obj);
    }

    public static StaysFreebieListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaysFreebieListItemBinding bind(@NonNull View view, @Nullable Object obj) {
        return (StaysFreebieListItemBinding) ViewDataBinding.bind(obj, view, R.layout.search_stays_results_listitem_stay_freebie);
    }
}
