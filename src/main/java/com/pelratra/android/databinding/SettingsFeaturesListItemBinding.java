/*
 * Binds one row of the settings features list to a FeatureItemViewModel and exposes a checkbox, a
 * default-value text, an explanation text and a name view. Every bind and inflate overload ends in
 * ViewDataBinding with the settings_features_list_item layout, and the overloads without a
 * component argument supply DataBindingUtil's default. The views are final references fixed at
 * construction, while the view model goes through an abstract setViewModel that a subclass
 * implements.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.features.base.FeatureItemViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class SettingsFeaturesListItemBinding extends ViewDataBinding {
    public final CheckBox checkbox;
    public final TextView defaultValue;
    public final TextView explanation;
    public final FitTextView name;
    /**
     * Null until a subclass stores a view model for this row.
     */
    protected FeatureItemViewModel mViewModel;

    /**
     * Four views, assigned once in the same order as the fields. defaultValue and explanation are
     * both TextView, so swapping them would still compile.
     */
    protected SettingsFeaturesListItemBinding(Object obj, View view, int localFieldCount, CheckBox checkbox, TextView defaultValue, TextView explanation, FitTextView name) {
        super(obj, view, localFieldCount);
        this.checkbox = checkbox;
        this.defaultValue = defaultValue;
        this.explanation = explanation;
        this.name = name;
    }

    /**
     * Binds an existing row view using the default component.
     */
    public static SettingsFeaturesListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SettingsFeaturesListItemBinding inflate(LayoutInflater layoutInflater) {
        // Inflates detached, with no parent layout params.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public FeatureItemViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Abstract; a subclass defines how the checkbox and texts refresh from the new model.
     */
    public abstract void setViewModel(FeatureItemViewModel featureItemViewModel);

    @Deprecated
    public static SettingsFeaturesListItemBinding bind(View view, Object obj) {
        // Delegates with an explicit component and narrows the base result to this class.
        return (SettingsFeaturesListItemBinding) ViewDataBinding.bind(obj, view, R.layout.settings_features_list_item);
    }

    @Deprecated
    public static SettingsFeaturesListItemBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (SettingsFeaturesListItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.settings_features_list_item, null, false, obj);
    }

    public static SettingsFeaturesListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The usual row overload: viewGroup supplies layout params, and attachToParent true adds
        // the row to it.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SettingsFeaturesListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (SettingsFeaturesListItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.settings_features_list_item, viewGroup, attachToParent, obj);
    }
}
