/*
 * Connects one PlaceAdapterItemViewModel to one inflated item row with an arrow, an icon and a
 * title. The inflate overloads create the row, and bind wraps a row that already exists; both go
 * through ViewDataBinding, which finds the four views and passes them to the constructor. Once
 * built, the binding takes its model through setViewModel and returns it from getViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.profile.places.PlaceAdapterItemViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding for R.layout.place_adapter_item. Its model is a PlaceAdapterItemViewModel, and placeIcon sits
 * inside the placeIconContainer CardView.
 */
public abstract class PlaceAdapterItemBinding extends ViewDataBinding {

  /**
   * The arrow image is exposed directly; nothing in this class changes it.
   */
  public final ImageView arrow;

  public final ImageView placeIcon;

  public final CardView placeIconContainer;

  public final TextView placeTitle;

  @Bindable
  protected PlaceAdapterItemViewModel mViewModel;

  /**
   * The four views are located by the base class and stored unchanged; _localFieldCount sizes the
   * base class's tracking of observable values.
   */
  protected PlaceAdapterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, ImageView placeIcon, CardView placeIconContainer, TextView placeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.placeIcon = placeIcon;
    this.placeIconContainer = placeIconContainer;
    this.placeTitle = placeTitle;
  }

  /**
   * The concrete binding stores the model and reruns the item's expressions; passing null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable PlaceAdapterItemViewModel viewModel);

  @Nullable
  public PlaceAdapterItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlaceAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false and a list container as parent, the row gets the container's
    // layout parameters but is not added to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlaceAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<PlaceAdapterItemBinding>inflateInternal(inflater, R.layout.place_adapter_item, parent, attachToParent, component);
  }

  @NonNull
  public static PlaceAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the row has no container layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlaceAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlaceAdapterItemBinding>inflateInternal(inflater, R.layout.place_adapter_item, null, false, component);
  }

  @NonNull
  public static PlaceAdapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlaceAdapterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a row view that was already inflated from place_adapter_item, which avoids inflating
    // it again.
    return (PlaceAdapterItemBinding)bind(component, view, R.layout.place_adapter_item);
  }
}
