/*
 * Binds the car map results list layout to a CarMapBottomSheetController, which serves as its view
 * model. The layout is a RecyclerView of pin results plus a pull line image inside a FrameLayout
 * bar. Every bind and inflate path ends in ViewDataBinding with the
 * streamingsearch_cars_map_redux_results_list layout, and the shorter overloads supply the default
 * component. The views are final references, and the controller sits in a protected field that a
 * subclass fills through setViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.streamingsearch.results.list.car.map.redux.CarMapBottomSheetController;
import com.pelratra.android.swoodoo.R;

public abstract class CarsMapResultsListBinding extends ViewDataBinding {
    public final RecyclerView pinResults;
    public final ImageView pullLine;
    public final FrameLayout pullLineBar;
    /**
     * Typed as a controller even though the viewModel accessors expose it; null until a subclass
     * sets it.
     */
    protected CarMapBottomSheetController mViewModel;

    /**
     * localFieldCount passes straight to the base class, and the three views are kept for direct
     * access.
     */
    protected CarsMapResultsListBinding(Object obj, View view, int localFieldCount, RecyclerView pinResults, ImageView pullLine, FrameLayout pullLineBar) {
        super(obj, view, localFieldCount);
        this.pinResults = pinResults;
        this.pullLine = pullLine;
        this.pullLineBar = pullLineBar;
    }

    /**
     * Binds an already inflated view using the default component.
     */
    public static CarsMapResultsListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CarsMapResultsListBinding inflate(LayoutInflater layoutInflater) {
        // Inflates without a parent, so the caller must add the root to a container itself.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public CarMapBottomSheetController getViewModel() {
        return mViewModel;
    }

    /**
     * Abstract; a concrete subclass stores the controller and drives the rebinding.
     */
    public abstract void setViewModel(CarMapBottomSheetController carMapBottomSheetController);

    @Deprecated
    public static CarsMapResultsListBinding bind(View view, Object obj) {
        // The Object argument is the binding component, and the cast narrows the library's result
        // to this type.
        return (CarsMapResultsListBinding) ViewDataBinding.bind(obj, view, R.layout.streamingsearch_cars_map_redux_results_list);
    }

    @Deprecated
    public static CarsMapResultsListBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (CarsMapResultsListBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.streamingsearch_cars_map_redux_results_list, null, false, obj);
    }

    public static CarsMapResultsListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Use this overload to get the parent's layout params, and pass attachToParent true to add
        // the view immediately.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CarsMapResultsListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (CarsMapResultsListBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.streamingsearch_cars_map_redux_results_list, viewGroup, attachToParent, obj);
    }
}
