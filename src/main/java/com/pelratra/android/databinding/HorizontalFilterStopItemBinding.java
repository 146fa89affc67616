package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.swoodoo.R;

public abstract class HorizontalFilterStopItemBinding extends ViewDataBinding {
  protected HorizontalFilterStopItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HorizontalFilterStopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HorizontalFilterStopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HorizontalFilterStopItemBinding>inflateInternal(inflater, R.layout.horizontal_filter_stop_item, root, attachToRoot, component);
  }

  @NonNull
  public static HorizontalFilterStopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HorizontalFilterStopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HorizontalFilterStopItemBinding>inflateInternal(inflater, R.layout.horizontal_filter_stop_item, null, false, component);
  }

  public static HorizontalFilterStopItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HorizontalFilterStopItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (HorizontalFilterStopItemBinding)bind(component, view, R.layout.horizontal_filter_stop_item);
  }
}
