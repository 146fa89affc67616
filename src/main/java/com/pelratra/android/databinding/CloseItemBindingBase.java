/*
 * Abstract binding for the travel_policy_dialog layout that keeps final references to two
 * ImageViews, a divider and two FitTextView labels, plus a @Bindable TravelPolicyViewModel that
 * subclasses assign through setViewModel. The static inflate overloads build an instance from a
 * LayoutInflater, and the bind overloads wrap a view that is already inflated. The one- and
 * three-argument inflate forms and the one-argument bind form supply DataBindingUtil's default
 * component and delegate to the deprecated forms that take a component. Those forms pass
 * travel_policy_dialog as the layout.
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
import com.pelratra.android.streamingsearch.results.list.common.travelpolicy.TravelPolicyViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class CloseItemBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final ImageView close;

  @NonNull
  public final View divider;

  @NonNull
  public final FitTextView subtitle;

  @NonNull
  public final FitTextView title;

  @Bindable
  protected TravelPolicyViewModel mViewModel;

  /**
   * Each view argument is stored exactly as given in a final field, so the caller must pass the
   * views found in the layout in this parameter order.
   */
  protected CloseItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView checkIcon, ImageView close, View divider, FitTextView subtitle, FitTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIcon = checkIcon;
    this.close = close;
    this.divider = divider;
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable TravelPolicyViewModel viewModel);

  @Nullable
  public TravelPolicyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CloseItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CloseItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CloseItemBindingBase>inflateInternal(inflater, R.layout.travel_policy_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container until it is added to one.
   */
  @NonNull
  public static CloseItemBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CloseItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CloseItemBindingBase>inflateInternal(inflater, R.layout.travel_policy_dialog, null, false, component);
  }

  public static CloseItemBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CloseItemBindingBase bind(@NonNull View view, @Nullable Object component) {
    return (CloseItemBindingBase)bind(component, view, R.layout.travel_policy_dialog);
  }
}
