/*
 * Exposes the checkbox, divider and label of a filter entry row together with the
 * FilterEntryViewModel driving them, and offers static factories to inflate the row or bind an
 * existing view. The concrete subclass implements setViewModel and fills the protected field
 * returned by getViewModel. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated ones. Those call inflateInternal or bind with a single layout
 * resource.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.filters.FilterEntryViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class YourFiltersEntryBinding extends ViewDataBinding {
  public final CheckBox checkbox;

  public final View divider;

  public final FitTextView label;

  /**
   * Set only through the subclass's setViewModel, so it is null before the first call.
   */
  protected FilterEntryViewModel mViewModel;

  protected YourFiltersEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox, View divider, FitTextView label) {
    // The base constructor takes the root view and the number of observable slots the subclass
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.divider = divider;
    this.label = label;
  }

  public abstract void setViewModel(FilterEntryViewModel viewModel);

  public FilterEntryViewModel getViewModel() {
    return mViewModel;
  }

  public static YourFiltersEntryBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static YourFiltersEntryBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot decides whether the row is added to root or only measured against its layout
    // parameters.
    return ViewDataBinding.<YourFiltersEntryBinding>inflateInternal(inflater, R.layout.streamingsearch_filters_your_filters_entry, root, attachToRoot, component);
  }

  public static YourFiltersEntryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static YourFiltersEntryBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates without a parent, leaving placement to the caller.
    return ViewDataBinding.<YourFiltersEntryBinding>inflateInternal(inflater, R.layout.streamingsearch_filters_your_filters_entry, null, false, component);
  }

  public static YourFiltersEntryBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static YourFiltersEntryBinding bind(View view, Object component) {
    // The cast turns the base binding result into this row type.
    return (YourFiltersEntryBinding)bind(component, view, R.layout.streamingsearch_filters_your_filters_entry);
  }
}
