/*
 * Binds the saved item group dialog layout to a SavedItemGroup model. It exposes nine views, among
 * them the content RecyclerView, date, price and title texts, two dividers, a header Barrier, and
 * the remove and run-search labels, as final fields set once by the subclass constructor. inflate
 * creates the tree from R.layout.save_to_trips_saved_item_group_dialog through
 * ViewDataBinding.inflateInternal, and bind wraps an existing view of that layout. Short overloads
 * use DataBindingUtil.getDefaultComponent().
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.carcards.SavedItemGroup;

public abstract class BaseTripGroupDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView content;

  @NonNull
  public final TextView dates;

  @NonNull
  public final View expiredContainerDivider;

  @NonNull
  public final Barrier headerBarrier;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final TextView minPrice;

  @NonNull
  public final TextView removeGroupLabel;

  @NonNull
  public final TextView runSearchLabel;

  @NonNull
  public final TextView title;

  @Bindable
  protected SavedItemGroup mModel;

  /**
   * Five TextView and two View parameters share types, and TextView is also a View, so arguments
   * in the wrong order would still compile but bind the wrong views.
   */
  protected BaseTripGroupDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView content, TextView dates, View expiredContainerDivider, Barrier headerBarrier, View headerDivider, TextView minPrice, TextView removeGroupLabel, TextView runSearchLabel, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.dates = dates;
    this.expiredContainerDivider = expiredContainerDivider;
    this.headerBarrier = headerBarrier;
    this.headerDivider = headerDivider;
    this.minPrice = minPrice;
    this.removeGroupLabel = removeGroupLabel;
    this.runSearchLabel = runSearchLabel;
    this.title = title;
  }

  public abstract void setModel(@Nullable SavedItemGroup model);

  @Nullable
  public SavedItemGroup getModel() {
    // Returns the last stored group or null, with no rebind.
    return mModel;
  }

  @NonNull
  public static BaseTripGroupDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseTripGroupDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseTripGroupDetailsBinding>inflateInternal(inflater, R.layout.save_to_trips_saved_item_group_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static BaseTripGroupDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseTripGroupDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and attachToRoot false: the dialog content is created detached, without parent
    // layout parameters.
    return ViewDataBinding.<BaseTripGroupDetailsBinding>inflateInternal(inflater, R.layout.save_to_trips_saved_item_group_dialog, null, false, component);
  }

  public static BaseTripGroupDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseTripGroupDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseTripGroupDetailsBinding)bind(component, view, R.layout.save_to_trips_saved_item_group_dialog);
  }
}
