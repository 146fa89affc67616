/*
 * Holds the filter-blocks RecyclerView of the no-or-low-results layout and the model bound to it,
 * plus static factories that inflate that layout or bind an existing view. The implementing
 * subclass supplies setModel, which fills the protected field returned by getModel. The overloads
 * without a component use DataBindingUtil's default component. All overloads reach inflateInternal
 * or bind with the same layout resource.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.streamingsearch.results.list.common.NoOrLowResultsModel;
import com.pelratra.android.swoodoo.R;

public abstract class NoOrLowResultsAreaBinding extends ViewDataBinding {
  public final RecyclerView filterBlocks;

  /**
   * Null until the subclass's setModel stores a model.
   */
  protected NoOrLowResultsModel mModel;

  protected NoOrLowResultsAreaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView filterBlocks) {
    // Passes the root and the observable-slot count on to the base class.
    super(_bindingComponent, _root, _localFieldCount);
    this.filterBlocks = filterBlocks;
  }

  public abstract void setModel(NoOrLowResultsModel viewModel);

  public NoOrLowResultsModel getModel() {
    return mModel;
  }

  public static NoOrLowResultsAreaBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoOrLowResultsAreaBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // root and attachToRoot decide whether the inflated area joins the parent immediately or only
    // takes its layout parameters.
    return ViewDataBinding.<NoOrLowResultsAreaBinding>inflateInternal(inflater, R.layout.streamingsearch_results_listitem_no_or_low_results_area_v2, root, attachToRoot, component);
  }

  public static NoOrLowResultsAreaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoOrLowResultsAreaBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflated with no parent and left detached for the caller to add.
    return ViewDataBinding.<NoOrLowResultsAreaBinding>inflateInternal(inflater, R.layout.streamingsearch_results_listitem_no_or_low_results_area_v2, null, false, component);
  }

  public static NoOrLowResultsAreaBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoOrLowResultsAreaBinding bind(View view, Object component) {
    // Narrows the base result to this binding type.
    return (NoOrLowResultsAreaBinding)bind(component, view, R.layout.streamingsearch_results_listitem_no_or_low_results_area_v2);
  }
}
