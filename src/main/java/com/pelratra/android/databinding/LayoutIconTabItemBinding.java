/*
 * Abstract binding for layout_icon_tab_item with one AppCompatTextView title and a
 * TabItemViewModel slot written by a subclass's setViewModel. The static bind and inflate
 * overloads all delegate to ViewDataBinding.bind or inflateInternal for that layout id, and the
 * short ones use DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.common.mvvm.TabItemViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class LayoutIconTabItemBinding extends ViewDataBinding {
    /**
     * Null until setViewModel is called; getViewModel returns it without any check.
     */
    protected TabItemViewModel mViewModel;
    public final AppCompatTextView tabTitle;

    /**
     * Stores the single title view; the localFieldCount argument is only forwarded.
     */
    protected LayoutIconTabItemBinding(Object obj, View view, int localFieldCount, AppCompatTextView tabTitle) {
        super(obj, view, localFieldCount);
        this.tabTitle = tabTitle;
    }

    public static LayoutIconTabItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutIconTabItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public TabItemViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(TabItemViewModel tabItemViewModel);

    @Deprecated
    public static LayoutIconTabItemBinding bind(View view, Object obj) {
        return (LayoutIconTabItemBinding) ViewDataBinding.bind(obj, view, R.layout.layout_icon_tab_item);
    }

    public static LayoutIconTabItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // With attachToParent true, the returned binding's root is already a child of viewGroup.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutIconTabItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (LayoutIconTabItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_icon_tab_item, viewGroup, attachToParent, obj);
    }

    @Deprecated
    public static LayoutIconTabItemBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // No parent is used, so the caller must attach the returned root itself.
        return (LayoutIconTabItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_icon_tab_item, null, false, obj);
    }
}
