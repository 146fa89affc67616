/*
 * Wraps the views of the front_door_list_item layout, a divider, a CardView icon and two text
 * views, as final fields and carries a FrontDoorListItem as the bound model. Each inflate overload
 * ends in ViewDataBinding.inflateInternal with that layout id, and each bind overload ends in
 * ViewDataBinding.bind, so every path yields a binding for the same layout. The overloads without
 * a component argument only add DataBindingUtil.getDefaultComponent(). Storing a model goes
 * through the abstract setViewModel, which a concrete subclass must supply.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.carousel.FrontDoorListItem;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorListItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final CardView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView title;

  @Bindable
  protected FrontDoorListItem mViewModel;

  protected FrontDoorListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, CardView icon, TextView label, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.icon = icon;
    this.label = label;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable FrontDoorListItem viewModel);

  @Nullable
  public FrontDoorListItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FrontDoorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters for the new root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrontDoorListItemBinding>inflateInternal(inflater, R.layout.front_door_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static FrontDoorListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new root view gets no layout parameters from a parent
    // and is attached nowhere; the caller must add it.
    return ViewDataBinding.<FrontDoorListItemBinding>inflateInternal(inflater, R.layout.front_door_list_item, null, false, component);
  }

  public static FrontDoorListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrontDoorListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The unqualified bind has three arguments, so it resolves to the inherited
    // ViewDataBinding.bind(Object, View, int), not to this class's two overloads; the cast assumes
    // the view was inflated from front_door_list_item.
    return (FrontDoorListItemBinding)bind(component, view, R.layout.front_door_list_item);
  }
}
