/*
 * Holds typed references to a fare-option row's expander icon, radio button, feature list, and
 * name and price text views. It provides static bind and inflate helpers for the fare option
 * layout and declares no variable. The short overloads supply the default binding component and
 * delegate to the deprecated ones, which pass the layout resource to ViewDataBinding and cast the
 * result.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.swoodoo.R;

public abstract class FareOptionSectionBinding extends ViewDataBinding {
    public final ImageView expanderCollapser;
    public final AppCompatRadioButton fareOptionButton;
    public final LinearLayout fareOptionFeatures;
    public final FitTextView fareOptionName;
    public final FitTextView fareOptionPrice;

    /**
     * Subclass constructors pass in the views already mapped from the layout. The fields are
     * final, so they cannot be replaced after construction.
     */
    protected FareOptionSectionBinding(Object obj, View view, int localFieldCount, ImageView imageView, AppCompatRadioButton appCompatRadioButton, LinearLayout linearLayout, FitTextView nameTextView, FitTextView priceTextView) {
        super(obj, view, localFieldCount);
        this.expanderCollapser = imageView;
        this.fareOptionButton = appCompatRadioButton;
        this.fareOptionFeatures = linearLayout;
        this.fareOptionName = nameTextView;
        this.fareOptionPrice = priceTextView;
    }

    public static FareOptionSectionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FareOptionSectionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent decides whether the new root is added to viewGroup. With false, viewGroup
        // still supplies layout params.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FareOptionSectionBinding bind(View view, Object obj) {
        return (FareOptionSectionBinding) ViewDataBinding.bind(obj, view, R.layout.fare_option_section);
    }

    @Deprecated
    public static FareOptionSectionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (FareOptionSectionBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fare_option_section, viewGroup, attachToParent, obj);
    }

    public static FareOptionSectionBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent and leaves the root unattached.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FareOptionSectionBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (FareOptionSectionBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fare_option_section, null, false, obj);
    }
}
