/*
 * Binds the cheaper-options filtered banner list item to a CheaperOptionsBannerItem and exposes
 * its icon and text views. inflate builds a new view tree from
 * search_stays_results_listitem_cheaper_options_filtered_banner, and bind wraps a tree already
 * inflated from that layout. After either, callers push data through setModel, which has no body
 * here, so the concrete subclass decides how the item reaches the views. Each overload without a
 * component argument forwards to the one that takes it, passing DataBindingUtil's default
 * component.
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

import com.pelratra.android.streamingsearch.results.list.hotel.listitems.CheaperOptionsBannerItem;
import com.pelratra.android.swoodoo.R;

public abstract class CheaperOptionsFilteredBannerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  /**
   * Read back by getModel; nothing in this class assigns it, so it stays null until a subclass
   * stores a value.
   */
  protected CheaperOptionsBannerItem mModel;

  protected CheaperOptionsFilteredBannerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, TextView text) {
    // The superclass keeps the root view and the number of observable fields the binding tracks;
    // the two view references are stored afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.text = text;
  }

  public abstract void setModel(@Nullable CheaperOptionsBannerItem model);

  @Nullable
  public CheaperOptionsBannerItem getModel() {
    return mModel;
  }

  public static CheaperOptionsFilteredBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static CheaperOptionsFilteredBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheaperOptionsFilteredBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: when true the new tree is added to root, and when false
    // root only supplies layout params for the inflated root view.
    return ViewDataBinding.<CheaperOptionsFilteredBannerBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_cheaper_options_filtered_banner, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CheaperOptionsFilteredBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CheaperOptionsFilteredBannerBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_cheaper_options_filtered_banner, null, false, component);
  }

  public static CheaperOptionsFilteredBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CheaperOptionsFilteredBannerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a tree from this banner layout; the cast assumes the binding
    // found for it is of this type.
    return (CheaperOptionsFilteredBannerBinding)bind(component, view, R.layout.search_stays_results_listitem_cheaper_options_filtered_banner);
  }
}
