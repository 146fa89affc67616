/*
 * Declares the typed binding for the explore_covid_info_list_item layout. It holds the title and
 * text views and the CovidInfoListItem variable, which the implementation fills in its constructor
 * and binding pass. The static inflate and bind overloads add the default component when none is
 * given, hand the layout id to ViewDataBinding and cast the result to this type.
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

import com.pelratra.android.explore.details.CovidInfoListItem;
import com.pelratra.android.swoodoo.R;

public abstract class ExploreCovidInfoListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * Holds the last value given to setViewModel, and the implementation reads it on each binding
   * pass.
   */
  @Bindable
  protected CovidInfoListItem mViewModel;

  /**
   * Subclasses pass the text view before the title view, which is the reverse of their indices in
   * the implementation's id map.
   */
  protected ExploreCovidInfoListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView text, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
    this.title = title;
  }

  /**
   * The implementation stores the item, marks it dirty, notifies BR.viewModel and requests a
   * rebind.
   */
  public abstract void setViewModel(@Nullable CovidInfoListItem viewModel);

  @Nullable
  public CovidInfoListItem getViewModel() {
    // Returns null until a view model has been set.
    return mViewModel;
  }

  @NonNull
  public static ExploreCovidInfoListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreCovidInfoListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Only the layout id is fixed; the parent and attach flag come from the caller.
    return ViewDataBinding.<ExploreCovidInfoListItemBinding>inflateInternal(inflater, R.layout.explore_covid_info_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ExploreCovidInfoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreCovidInfoListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned view is detached.
    return ViewDataBinding.<ExploreCovidInfoListItemBinding>inflateInternal(inflater, R.layout.explore_covid_info_list_item, null, false, component);
  }

  public static ExploreCovidInfoListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreCovidInfoListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ExploreCovidInfoListItemBinding)bind(component, view, R.layout.explore_covid_info_list_item);
  }
}
