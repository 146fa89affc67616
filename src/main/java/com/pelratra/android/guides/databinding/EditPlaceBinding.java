/*
 * Gives typed access to the place editor layout and to the view model bound to it. Callers create
 * one through inflate or bind. Every path passes the same layout resource to ViewDataBinding,
 * which builds the implementing subclass and maps its views. Assigning the view model is left to
 * that subclass, which registers for its changes and schedules a rebind.
 */
package com.pelratra.android.guides.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.guides.R;

/**
 * Binds guide_edit_place_fragment: the place editor: a map of the place and the grid of place types.
 */
public abstract class EditPlaceBinding extends ViewDataBinding {

  @NonNull
  public final com.google.android.gms.maps.MapView mapView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView placeTypesList;

  /**
   * This stays null until setViewModel runs, and the subclass skips all view updates while it is
   * null.
   */
  @Nullable
  protected com.pelratra.android.guides.ui.entries.places.edit.GuidePlaceEditViewModel mViewModel;

  /**
   * _localFieldCount is how many observed sources the subclass tracks by slot number;
   * EditPlaceBindingImpl passes 6.
   */
  protected EditPlaceBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, com.google.android.gms.maps.MapView mapView, androidx.recyclerview.widget.RecyclerView placeTypesList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapView = mapView;
    this.placeTypesList = placeTypesList;
  }

  /**
   * Implementations must store the model in mViewModel, since getViewModel only returns that
   * field.
   */
  public abstract void setViewModel(@Nullable com.pelratra.android.guides.ui.entries.places.edit.GuidePlaceEditViewModel viewModel);

  @Nullable
  public com.pelratra.android.guides.ui.entries.places.edit.GuidePlaceEditViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the app's default binding component. When attachToRoot is false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static EditPlaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container.
   */
  @NonNull
  public static EditPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EditPlaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditPlaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with guide_edit_place_fragment, so every one of them yields
    // a binding for that layout.
    return ViewDataBinding.<EditPlaceBinding>inflateInternal(inflater, R.layout.guide_edit_place_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static EditPlaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<EditPlaceBinding>inflateInternal(inflater, R.layout.guide_edit_place_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static EditPlaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a guide_edit_place_fragment inflation for the cast to hold.
    return (EditPlaceBinding)bind(component, view, R.layout.guide_edit_place_fragment);
  }
}
