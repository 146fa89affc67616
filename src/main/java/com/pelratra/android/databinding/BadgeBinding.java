/*
 * Abstract data-binding base for a flight result badge layout that holds a ResultBadge view model
 * and declares no view fields of its own. A subclass supplies setViewModel. Callers get instances
 * from inflate, which creates the layout, or from bind, which wraps an existing view, with the
 * shorter overloads filling in DataBindingUtil's default component.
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

import com.pelratra.android.streamingsearch.results.list.flight.ResultBadge;
import com.pelratra.android.swoodoo.R;

public abstract class BadgeBinding extends ViewDataBinding {
  /**
   * Unassigned here, so null until a subclass stores a view model.
   */
  @Bindable
  protected ResultBadge mViewModel;

  protected BadgeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ResultBadge viewModel);

  @Nullable
  public ResultBadge getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BadgeBinding>inflateInternal(inflater, R.layout.streamingsearch_result_listitem_flightresult_badge, root, attachToRoot, component);
  }

  @NonNull
  public static BadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the view comes back unattached.
    return ViewDataBinding.<BadgeBinding>inflateInternal(inflater, R.layout.streamingsearch_result_listitem_flightresult_badge, null, false, component);
  }

  public static BadgeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BadgeBinding bind(@NonNull View view, @Nullable Object component) {
    return (BadgeBinding)bind(component, view, R.layout.streamingsearch_result_listitem_flightresult_badge);
  }
}
