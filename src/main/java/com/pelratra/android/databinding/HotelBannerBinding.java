/*
 * Abstract binding for the search_stays_results_listitem_deals_banner layout. It keeps the icon
 * ImageView and text TextView handed in at construction, plus a DealsBannerItem bound as model.
 * Instances come from the static inflate and bind factories, which all use that layout id and
 * default to DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.list.hotel.listitems.DealsBannerItem;
import com.pelratra.android.swoodoo.R;

public abstract class HotelBannerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  /**
   * Filled by the subclass's setModel and read back through getModel; it stays null until a model
   * is set.
   */
  @Bindable
  protected DealsBannerItem mModel;

  /**
   * Both view references are final, so one binding always refers to the views of the tree it was
   * created for.
   */
  protected HotelBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.text = text;
  }

  public abstract void setModel(@Nullable DealsBannerItem model);

  @Nullable
  public DealsBannerItem getModel() {
    return mModel;
  }

  @NonNull
  public static HotelBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the banner is returned unattached, and root only supplies layout
    // parameters.
    return ViewDataBinding.<HotelBannerBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_deals_banner, root, attachToRoot, component);
  }

  @NonNull
  public static HotelBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HotelBannerBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_deals_banner, null, false, component);
  }

  public static HotelBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HotelBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // Meant for a view already inflated from the deals banner layout, because the result is cast
    // to this type.
    return (HotelBannerBinding)bind(component, view, R.layout.search_stays_results_listitem_deals_banner);
  }
}
