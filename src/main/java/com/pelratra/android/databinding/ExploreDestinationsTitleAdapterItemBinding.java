/*
 * Declares the abstract binding for a row that shows a country, a count text and a see-all link.
 * It holds the row's three text views and the bound CountryTitleViewModel, and offers static
 * inflate and bind factories for R.layout.explore_destinations_title_adapter_item. A subclass
 * supplies setViewModel and the view updates. Callers get an instance through inflate or bind,
 * then set a view model. Every factory ends in inflateInternal or the instance bind, and the
 * overloads that take no component pass DataBindingUtil.getDefaultComponent().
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

import com.pelratra.android.explore.destinations.CountryTitleViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class ExploreDestinationsTitleAdapterItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView country;

  @NonNull
  public final TextView destinationsCount;

  @NonNull
  public final TextView seeAll;

  /**
   * Written by the subclass's setViewModel and read by getViewModel. It is bindable, so
   * notifyPropertyChanged(BR.viewModel) reaches any listener of this property.
   */
  @Bindable
  protected CountryTitleViewModel mViewModel;

  /**
   * Receives views the subclass has already found in the layout and only stores them.
   * _localFieldCount is the number of observable slots the subclass tracks.
   */
  protected ExploreDestinationsTitleAdapterItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView country, TextView destinationsCount, TextView seeAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.country = country;
    this.destinationsCount = destinationsCount;
    this.seeAll = seeAll;
  }

  public abstract void setViewModel(@Nullable CountryTitleViewModel viewModel);

  @Nullable
  public CountryTitleViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates the row with the default component. With attachToRoot true the new views are added to
   * root; otherwise root only supplies their layout parameters.
   */
  @NonNull
  public static ExploreDestinationsTitleAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreDestinationsTitleAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExploreDestinationsTitleAdapterItemBinding>inflateInternal(inflater, R.layout.explore_destinations_title_adapter_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the root view to a hierarchy
   * itself.
   */
  @NonNull
  public static ExploreDestinationsTitleAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreDestinationsTitleAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ExploreDestinationsTitleAdapterItemBinding>inflateInternal(inflater, R.layout.explore_destinations_title_adapter_item, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static ExploreDestinationsTitleAdapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreDestinationsTitleAdapterItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ExploreDestinationsTitleAdapterItemBinding)bind(component, view, R.layout.explore_destinations_title_adapter_item);
  }
}
