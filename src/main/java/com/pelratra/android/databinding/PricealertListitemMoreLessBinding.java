/*
 * Wraps the price alert more-or-less toggle row, exposing only the root and a view-all toggle
 * model. Static bind and inflate overloads wrap an existing view of that layout or inflate it. The
 * overloads without a component use the default binding component and forward to deprecated ones
 * that pass the layout id to ViewDataBinding. A concrete subclass implements setModel and fills
 * mModel, which getModel returns.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.pricealerts.newpricealerts.items.ViewAllToggleItem;
import com.pelratra.android.swoodoo.R;

public abstract class PricealertListitemMoreLessBinding extends ViewDataBinding {
    protected ViewAllToggleItem mModel;

    /**
     * No child views are exposed as fields; the row is reached only through the root.
     */
    protected PricealertListitemMoreLessBinding(Object obj, View view, int localFieldCount) {
        super(obj, view, localFieldCount);
    }

    public static PricealertListitemMoreLessBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PricealertListitemMoreLessBinding bind(View view, Object obj) {
        return (PricealertListitemMoreLessBinding) ViewDataBinding.bind(obj, view, R.layout.pricealert_listitem_more_less);
    }

    public static PricealertListitemMoreLessBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PricealertListitemMoreLessBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        // attachToParent decides whether viewGroup receives the root or only supplies its layout
        // params.
        return (PricealertListitemMoreLessBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pricealert_listitem_more_less, viewGroup, attachToParent, obj);
    }

    public static PricealertListitemMoreLessBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PricealertListitemMoreLessBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // Inflates detached, with no parent layout params.
        return (PricealertListitemMoreLessBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pricealert_listitem_more_less, null, false, obj);
    }

    public abstract void setModel(ViewAllToggleItem viewAllToggleItem);

    /**
     * Returns null until setModel has stored a toggle item.
     */
    public ViewAllToggleItem getModel() {
        return this.mModel;
    }
}
