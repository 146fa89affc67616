/*
 * Abstract binding for the currencies_item layout. It holds final references to the row's views
 * and a CurrencyItem view model, and a subclass supplies setViewModel. Every static inflate and
 * bind factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind for
 * R.layout.currencies_item and casts the result to this type. The non-deprecated overloads pass
 * DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.preferences.currency2.CurrencyItem;
import com.pelratra.android.swoodoo.R;

public abstract class CurrencyItemBinding extends ViewDataBinding {
    public final LinearLayout currencyDetails;
    public final View divider;
    public final TextView name;
    public final ImageView selectedMarker;
    public final TextView symbolAndCode;
    /**
     * Stored by the subclass's setViewModel and returned by getViewModel; it is null until a model
     * is set.
     */
    protected CurrencyItem mViewModel;

    public abstract void setViewModel(CurrencyItem currencyItem);

    /**
     * The int is handed unchanged to ViewDataBinding's constructor. The view arguments are stored
     * as given, with no null checks.
     */
    protected CurrencyItemBinding(Object obj, View view, int i, LinearLayout currencyDetails, View divider, TextView name, ImageView selectedMarker, TextView symbolAndCode) {
        super(obj, view, i);
        this.currencyDetails = currencyDetails;
        this.divider = divider;
        this.name = name;
        this.selectedMarker = selectedMarker;
        this.symbolAndCode = symbolAndCode;
    }

    /**
     * Delegates with the default component, so callers need no component object.
     */
    public static CurrencyItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CurrencyItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CurrencyItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates currencies_item into root, and attaches it only when attachToRoot is true.
        return (CurrencyItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.currencies_item, root, attachToRoot, component);
    }

    @Deprecated
    public static CurrencyItemBinding inflate(LayoutInflater inflater, Object component) {
        // No parent and no attaching, so the inflated root gets no layout params from a container.
        return (CurrencyItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.currencies_item, null, false, component);
    }

    public static CurrencyItemBinding bind(View view) {
        // For a view already inflated from this layout; uses the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CurrencyItemBinding bind(View view, Object component) {
        // Returns the binding ViewDataBinding.bind produces for currencies_item, cast to this
        // type.
        return (CurrencyItemBinding) ViewDataBinding.bind(component, view, R.layout.currencies_item);
    }

    public CurrencyItem getViewModel() {
        return this.mViewModel;
    }
}
