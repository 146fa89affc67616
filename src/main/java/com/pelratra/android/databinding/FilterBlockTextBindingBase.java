/*
 * Typed handle for the streamingsearch_results_listitem_no_or_low_results_filter_v2 layout. It
 * exposes a FitTextView and an ImageView as final fields and carries one bindable BlockTextModel.
 * The inflate overloads pass that layout id to ViewDataBinding.inflateInternal, and bind wraps an
 * existing view. Overloads lacking a component use DataBindingUtil.getDefaultComponent(). The
 * subclass implements setModel, which writes the mModel field that getModel reads.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.common.BlockTextModel;
import com.pelratra.android.swoodoo.R;

public abstract class FilterBlockTextBindingBase extends ViewDataBinding {
  @NonNull
  public final FitTextView blockText;

  @NonNull
  public final ImageView dropFilterButton;

  @Bindable
  protected BlockTextModel mModel;

  /**
   * Stores the two views located by the subclass. Both view parameters have different types, so a
   * swapped order fails to compile rather than misassigning.
   */
  protected FilterBlockTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount, FitTextView blockText, ImageView dropFilterButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockText = blockText;
    this.dropFilterButton = dropFilterButton;
  }

  /**
   * Implementations store the model in mModel and request a rebind. Null is accepted.
   */
  public abstract void setModel(@Nullable BlockTextModel model);

  @Nullable
  public BlockTextModel getModel() {
    return mModel;
  }

  @NonNull
  public static FilterBlockTextBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When root is null, attachToRoot has no effect and the view is returned unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilterBlockTextBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FilterBlockTextBindingBase>inflateInternal(inflater, R.layout.streamingsearch_results_listitem_no_or_low_results_filter_v2, root, attachToRoot, component);
  }

  @NonNull
  public static FilterBlockTextBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilterBlockTextBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and no attachment, so no container layout parameters are applied.
    return ViewDataBinding.<FilterBlockTextBindingBase>inflateInternal(inflater, R.layout.streamingsearch_results_listitem_no_or_low_results_filter_v2, null, false, component);
  }

  public static FilterBlockTextBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FilterBlockTextBindingBase bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to create for the view, and the result
    // is cast to this base type.
    return (FilterBlockTextBindingBase)bind(component, view, R.layout.streamingsearch_results_listitem_no_or_low_results_filter_v2);
  }
}
