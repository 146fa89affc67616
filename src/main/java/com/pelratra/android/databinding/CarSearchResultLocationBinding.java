/*
 * Gives typed access to the icon in the car result location layout and to the location model bound
 * to it, with static factories that inflate that layout or bind an existing view. The concrete
 * subclass supplies setLocationModel and fills the protected field that getLocationModel returns.
 * The overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated overloads. Those overloads call inflateInternal or bind with the same layout
 * resource.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.list.car.card.CarLocationModel;
import com.pelratra.android.swoodoo.R;

public abstract class CarSearchResultLocationBinding extends ViewDataBinding {
  public final ImageView icon;

  /**
   * Stays null until the subclass's setLocationModel stores a model.
   */
  protected CarLocationModel mLocationModel;

  protected CarSearchResultLocationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon) {
    // The base constructor receives the root view and the observable-slot count used for change
    // tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  public abstract void setLocationModel(CarLocationModel locationModel);

  public CarLocationModel getLocationModel() {
    return mLocationModel;
  }

  public static CarSearchResultLocationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarSearchResultLocationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The root and attachToRoot arguments decide whether the row is added to a parent at once or
    // only sized against it.
    return ViewDataBinding.<CarSearchResultLocationBinding>inflateInternal(inflater, R.layout.streamingsearch_car_results_listitem_searchresult_location, root, attachToRoot, component);
  }

  public static CarSearchResultLocationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarSearchResultLocationBinding inflate(LayoutInflater inflater,
      Object component) {
    // No parent is given, so the caller must attach the returned root view itself.
    return ViewDataBinding.<CarSearchResultLocationBinding>inflateInternal(inflater, R.layout.streamingsearch_car_results_listitem_searchresult_location, null, false, component);
  }

  public static CarSearchResultLocationBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarSearchResultLocationBinding bind(View view, Object component) {
    // Narrows the base binding result to this class.
    return (CarSearchResultLocationBinding)bind(component, view, R.layout.streamingsearch_car_results_listitem_searchresult_location);
  }
}
