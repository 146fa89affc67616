/*
 * Abstract data-binding class for the view_kayak_hotels_front_door layout. It holds non-null
 * references to the layout's four views and the ChatBannerViewModel bound to it, which getModel
 * reads back from mModel. A concrete subclass implements setModel. inflate and bind create an
 * instance from a LayoutInflater or from an already inflated view, and both use the default
 * binding component.
 */
package com.pelratra.android.kayakhotels.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.kayakhotels.R;
import com.pelratra.android.kayakhotels.chatbanner.ChatBannerViewModel;

/**
 * Base binding for view_kayak_hotels_front_door: the card of the upcoming stay at the messaging
 * hotel. HotelTripCardBinding fills in the binding logic.
 */
public abstract class HotelTripCardBindingBase extends ViewDataBinding {
  @NonNull
  public final FrameLayout chatBanner;

  @NonNull
  public final CardView image;

  @NonNull
  public final FitTextView kayakHotelName;

  @NonNull
  public final FitTextView title;

  @Bindable
  protected ChatBannerViewModel mModel;

  protected HotelTripCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout chatBanner, CardView image, FitTextView kayakHotelName, FitTextView title) {
    // The base class keeps the root view and the number of local fields the layout binding
    // observes.
    super(_bindingComponent, _root, _localFieldCount);
    this.chatBanner = chatBanner;
    this.image = image;
    this.kayakHotelName = kayakHotelName;
    this.title = title;
  }

  public abstract void setModel(@Nullable ChatBannerViewModel model);

  @Nullable
  public ChatBannerViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static HotelTripCardBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout and returns its binding; with attachToRoot true the view is also added
    // to root, as with LayoutInflater.inflate.
    return ViewDataBinding.<HotelTripCardBindingBase>inflateInternal(inflater, R.layout.view_kayak_hotels_front_door, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static HotelTripCardBindingBase bind(@NonNull View view) {
    // Binds a view that was already inflated from view_kayak_hotels_front_door, using the same
    // default component as inflate.
    return (HotelTripCardBindingBase)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_kayak_hotels_front_door);
  }
}
