/*
 * Gives typed access to the search_stays_results_listitem_stay_large_content_k4b layout, which
 * holds a StayStatus as its model variable and exposes no individual views. Static inflate
 * overloads build a new view tree, and bind overloads wrap an existing one. Overloads without a
 * component argument fetch the default component and delegate to the deprecated ones, which are
 * the only places that name the layout id.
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

import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayStatus;
import com.pelratra.android.swoodoo.R;

public abstract class ActionTextBinding extends ViewDataBinding {
  /**
   * Written through the subclass's setModel, and getModel returns it, which is null until then.
   */
  @Bindable
  protected StayStatus mModel;

  protected ActionTextBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable StayStatus model);

  @Nullable
  public StayStatus getModel() {
    return mModel;
  }

  @NonNull
  public static ActionTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root, and the result is cast to
    // ActionTextBinding.
    return ViewDataBinding.<ActionTextBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_stay_large_content_k4b, root, attachToRoot, component);
  }

  @NonNull
  public static ActionTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActionTextBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_stay_large_content_k4b, null, false, component);
  }

  public static ActionTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActionTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree that is already inflated from that layout instead of inflating a new one.
    return (ActionTextBinding)bind(component, view, R.layout.search_stays_results_listitem_stay_large_content_k4b);
  }
}
