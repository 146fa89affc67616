/*
 * Abstract binding for package_travelers_bottom_sheet. It exposes title, cancel and done
 * TextViews, two nested SearchOptionStepperBinding instances, a child-ages title and a
 * RecyclerView, plus a SearchOptionsViewModel slot that a subclass's setViewModel fills. The
 * static bind and inflate overloads all resolve to ViewDataBinding.bind or inflateInternal for
 * that layout. The short forms use DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.frontdoor.occupancy.SearchOptionsViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class PackageTravelersBottomSheetBinding extends ViewDataBinding {
    /**
     * A nested binding rather than a View, so the stepper's views are reached through this object.
     * childrenView is a second, separate instance of the same type.
     */
    public final SearchOptionStepperBinding adultsView;
    public final TextView cancelButton;
    public final TextView childAgesTitle;
    public final RecyclerView childrenAgesList;
    public final SearchOptionStepperBinding childrenView;
    public final TextView done;
    /**
     * Null until setViewModel runs. The code in this class does not hand it to the nested stepper
     * bindings.
     */
    protected SearchOptionsViewModel mViewModel;
    public final TextView title;

    /**
     * Stores the views and the nested bindings once. The argument order must match the concrete
     * subclass's call, because several parameters share the TextView and
     * SearchOptionStepperBinding types.
     */
    protected PackageTravelersBottomSheetBinding(Object obj, View view, int localFieldCount, SearchOptionStepperBinding adultsView, TextView cancelButton, TextView childAgesTitle, RecyclerView childrenAgesList, SearchOptionStepperBinding childrenView, TextView done, TextView title) {
        super(obj, view, localFieldCount);
        this.adultsView = adultsView;
        this.cancelButton = cancelButton;
        this.childAgesTitle = childAgesTitle;
        this.childrenAgesList = childrenAgesList;
        this.childrenView = childrenView;
        this.done = done;
        this.title = title;
    }

    public static PackageTravelersBottomSheetBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PackageTravelersBottomSheetBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public SearchOptionsViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(SearchOptionsViewModel searchOptionsViewModel);

    @Deprecated
    public static PackageTravelersBottomSheetBinding bind(View view, Object obj) {
        return (PackageTravelersBottomSheetBinding) ViewDataBinding.bind(obj, view, R.layout.package_travelers_bottom_sheet);
    }

    public static PackageTravelersBottomSheetBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PackageTravelersBottomSheetBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (PackageTravelersBottomSheetBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.package_travelers_bottom_sheet, viewGroup, attachToParent, obj);
    }

    @Deprecated
    public static PackageTravelersBottomSheetBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // Inflates with no parent and without attaching, using the given component, so the caller
        // places the sheet's root itself.
        return (PackageTravelersBottomSheetBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.package_travelers_bottom_sheet, null, false, obj);
    }
}
