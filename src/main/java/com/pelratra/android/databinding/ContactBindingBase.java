/*
 * Abstract binding for the layout_hotel_deals_no_results layout. It keeps final references to four
 * TextViews (contact, hotel address, hotel local name, hotel name) and the noResultsNotice
 * LinearLayout, together with a @Bindable NoHotelDealsViewModel. The static inflate methods create
 * a binding by inflating that layout, and the bind methods wrap an existing view of it. Overloads
 * without a component use DataBindingUtil's default component and forward to the deprecated ones
 * that accept it.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.details.hotel.deals.NoHotelDealsViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class ContactBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView contact;

  @NonNull
  public final TextView hotelAddress;

  @NonNull
  public final TextView hotelLocalName;

  @NonNull
  public final TextView hotelName;

  @NonNull
  public final LinearLayout noResultsNotice;

  @Bindable
  protected NoHotelDealsViewModel mViewModel;

  /**
   * Each view is kept in a final field exactly as passed, so callers must supply the mapped views
   * in this parameter order.
   */
  protected ContactBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView contact, TextView hotelAddress, TextView hotelLocalName, TextView hotelName, LinearLayout noResultsNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contact = contact;
    this.hotelAddress = hotelAddress;
    this.hotelLocalName = hotelLocalName;
    this.hotelName = hotelName;
    this.noResultsNotice = noResultsNotice;
  }

  public abstract void setViewModel(@Nullable NoHotelDealsViewModel viewModel);

  @Nullable
  public NoHotelDealsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ContactBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContactBindingBase>inflateInternal(inflater, R.layout.layout_hotel_deals_no_results, root, attachToRoot, component);
  }

  /**
   * Uses no parent and does not attach, so the returned root has no container layout parameters
   * until it is added to one.
   */
  @NonNull
  public static ContactBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ContactBindingBase>inflateInternal(inflater, R.layout.layout_hotel_deals_no_results, null, false, component);
  }

  /**
   * Wraps an already inflated view, using the default component.
   */
  public static ContactBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactBindingBase bind(@NonNull View view, @Nullable Object component) {
    return (ContactBindingBase)bind(component, view, R.layout.layout_hotel_deals_no_results);
  }
}
