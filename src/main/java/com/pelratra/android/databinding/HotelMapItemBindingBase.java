/*
 * Abstract binding for the search_stays_results_mapitem_stay layout that holds a MapStayItem in
 * mModel and exposes no view fields. The inflate overloads reach ViewDataBinding.inflateInternal
 * with that layout id, and the bind overloads reach ViewDataBinding.bind, so the subclass
 * registered for the layout is returned. Calls without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.list.hotel.map.MapStayItem;
import com.pelratra.android.swoodoo.R;

public abstract class HotelMapItemBindingBase extends ViewDataBinding {
  @Bindable
  protected MapStayItem mModel;

  protected HotelMapItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    // _localFieldCount is how many observable fields the concrete subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable MapStayItem model);

  @Nullable
  public MapStayItem getModel() {
    return mModel;
  }

  @NonNull
  public static HotelMapItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards the caller's parent and attach flag with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelMapItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent supplies only layout parameters, as in LayoutInflater.
    return ViewDataBinding.<HotelMapItemBindingBase>inflateInternal(inflater, R.layout.search_stays_results_mapitem_stay, root, attachToRoot, component);
  }

  @NonNull
  public static HotelMapItemBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelMapItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the returned root is unattached.
    return ViewDataBinding.<HotelMapItemBindingBase>inflateInternal(inflater, R.layout.search_stays_results_mapitem_stay, null, false, component);
  }

  public static HotelMapItemBindingBase bind(@NonNull View view) {
    // Wraps an already-inflated view of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HotelMapItemBindingBase bind(@NonNull View view, @Nullable Object component) {
    // Casting assumes the view came from search_stays_results_mapitem_stay.
    return (HotelMapItemBindingBase)bind(component, view, R.layout.search_stays_results_mapitem_stay);
  }
}
