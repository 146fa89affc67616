/*
 * Base binding for one upcoming-departure list row, exposing the date and flight-count TextViews
 * and a bindable upcoming-departure item as the view model. Its static factories inflate the row
 * through the data binding library or bind an already inflated view, with the shorter overloads
 * supplying the default binding component. The subclass fills the two views in its constructor and
 * implements the setter that marks the item changed.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.explore.details.UpcomingDepartureItem;
import com.pelratra.android.swoodoo.R;

public abstract class ExploreUpcomingDeparturesListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView date;

  @NonNull
  public final TextView flightCount;

  @Bindable
  protected UpcomingDepartureItem mViewModel;

  protected ExploreUpcomingDeparturesListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView date, TextView flightCount) {
    // The TextViews arrive already looked up by mapBindings in the subclass, so no findViewById is
    // needed here.
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.flightCount = flightCount;
  }

  public abstract void setViewModel(@Nullable UpcomingDepartureItem viewModel);

  @Nullable
  public UpcomingDepartureItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ExploreUpcomingDeparturesListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot false means the row is not added to the parent, which suits list adapters that
    // attach rows themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreUpcomingDeparturesListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The library uses this layout id to construct the matching binding subclass.
    return ViewDataBinding.<ExploreUpcomingDeparturesListItemBinding>inflateInternal(inflater, R.layout.explore_upcoming_departures_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ExploreUpcomingDeparturesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreUpcomingDeparturesListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the row comes back detached and without parent-derived layout params.
    return ViewDataBinding.<ExploreUpcomingDeparturesListItemBinding>inflateInternal(inflater, R.layout.explore_upcoming_departures_list_item, null, false, component);
  }

  public static ExploreUpcomingDeparturesListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreUpcomingDeparturesListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view inflated from this row layout; the cast relies on that.
    return (ExploreUpcomingDeparturesListItemBinding)bind(component, view, R.layout.explore_upcoming_departures_list_item);
  }
}
