/*
 * Binds the business-travel policies banner list item to a PolicyBannerItem and exposes its check
 * icon, title and subtitle views. inflate creates the view tree from
 * search_stays_results_listitem_k4b_policies_banner, and bind attaches to one that already exists.
 * A caller then hands over a model through setModel, which a concrete subclass implements. The
 * overloads without a component argument supply DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.list.hotel.listitems.PolicyBannerItem;
import com.pelratra.android.swoodoo.R;

public abstract class K4bPoliciesBannerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Backing value for getModel; no code in this class assigns it, so it reads null until a
   * subclass stores one.
   */
  protected PolicyBannerItem mModel;

  protected K4bPoliciesBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkIcon, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIcon = checkIcon;
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setModel(@Nullable PolicyBannerItem model);

  @Nullable
  public PolicyBannerItem getModel() {
    return mModel;
  }

  public static K4bPoliciesBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false the inflated banner keeps layout params derived from root but is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static K4bPoliciesBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static K4bPoliciesBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflation overloads end here or at the parentless variant below, so changing the layout
    // resource means changing both calls.
    return ViewDataBinding.<K4bPoliciesBannerBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_k4b_policies_banner, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static K4bPoliciesBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<K4bPoliciesBannerBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_k4b_policies_banner, null, false, component);
  }

  public static K4bPoliciesBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static K4bPoliciesBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from the policies banner layout.
    return (K4bPoliciesBannerBinding)bind(component, view, R.layout.search_stays_results_listitem_k4b_policies_banner);
  }
}
