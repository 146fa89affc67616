/*
 * Abstract binding for the hotel_detail_photos layout that exposes its Toolbar and holds a
 * HotelDetailPhotosViewModel as the model variable. Creation goes through the static inflate and
 * bind methods, which all name that layout and use DataBindingUtil.getDefaultComponent() when no
 * component is passed. The concrete subclass HotelDetailPhotosBindingImpl supplies setModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.details.hotel.photos.HotelDetailPhotosViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class HotelDetailPhotosBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  /**
   * Set only through the subclass's setModel, and null until then.
   */
  @Bindable
  protected HotelDetailPhotosViewModel mModel;

  /**
   * The toolbar arrives already found in the inflated tree and stays fixed for the life of the
   * binding.
   */
  protected HotelDetailPhotosBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setModel(@Nullable HotelDetailPhotosViewModel model);

  @Nullable
  public HotelDetailPhotosViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static HotelDetailPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelDetailPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root now or only given root's layout
    // parameters.
    return ViewDataBinding.<HotelDetailPhotosBinding>inflateInternal(inflater, R.layout.hotel_detail_photos, root, attachToRoot, component);
  }

  @NonNull
  public static HotelDetailPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelDetailPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HotelDetailPhotosBinding>inflateInternal(inflater, R.layout.hotel_detail_photos, null, false, component);
  }

  public static HotelDetailPhotosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HotelDetailPhotosBinding bind(@NonNull View view, @Nullable Object component) {
    // Requires a view inflated from hotel_detail_photos, because the binding is resolved by that
    // layout id and then cast.
    return (HotelDetailPhotosBinding)bind(component, view, R.layout.hotel_detail_photos);
  }
}
