/*
 * Declares the data binding for the car special-rate layout, exposing five of its views as final
 * fields and carrying a CarSpecialRateModel as its variable. The static bind and inflate methods
 * resolve the layout by id through ViewDataBinding and return the resulting binding cast to this
 * type. The overloads without a component fall back to DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.list.car.card.CarSpecialRateModel;
import com.pelratra.android.swoodoo.R;

public abstract class CarSpecialRateBinding extends ViewDataBinding {
    /**
     * View references assigned once by the constructor from the views the binding located; being
     * final, a binding never points at a different view later.
     */
    public final ConstraintLayout opaqueOverlay;
    public final ImageView surpriseAgencyDot;
    public final ImageView surpriseAgencyInfo;
    public final TextView surpriseAgencyText;
    public final ConstraintLayout surpriseAgencyWrapper;
    /**
     * Starts null and is returned as is by getSpecialRateModel.
     */
    protected CarSpecialRateModel mSpecialRateModel;

    public abstract void setSpecialRateModel(CarSpecialRateModel carSpecialRateModel);

    protected CarSpecialRateBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout opaqueOverlay, ImageView surpriseAgencyDot, ImageView surpriseAgencyInfo, TextView surpriseAgencyText, ConstraintLayout surpriseAgencyWrapper) {
        super(bindingComponent, root, localFieldCount);
        this.opaqueOverlay = opaqueOverlay;
        this.surpriseAgencyDot = surpriseAgencyDot;
        this.surpriseAgencyInfo = surpriseAgencyInfo;
        this.surpriseAgencyText = surpriseAgencyText;
        this.surpriseAgencyWrapper = surpriseAgencyWrapper;
    }

    public static CarSpecialRateBinding bind(View view) {
        return CarSpecialRateBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated layout is added to root; with false, root only supplies
     * layout params and the caller must add the view.
     */
    public static CarSpecialRateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return CarSpecialRateBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public CarSpecialRateModel getSpecialRateModel() {
        return this.mSpecialRateModel;
    }

    @Deprecated public static CarSpecialRateBinding bind(View view, Object component) {
        // Throws ClassCastException if the binding created for this layout id is not a
        // CarSpecialRateBinding.
        return (CarSpecialRateBinding)ViewDataBinding.bind(component, view, R.layout.car_special_rate);
    }

    @Deprecated public static CarSpecialRateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (CarSpecialRateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.car_special_rate, root, attachToRoot, component);
    }

    public static CarSpecialRateBinding inflate(LayoutInflater inflater) {
        return CarSpecialRateBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated public static CarSpecialRateBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, the same call the one-argument inflate
        // makes with the default component.
        return (CarSpecialRateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.car_special_rate, null, false, component);
    }
}
