/*
 * Abstract binding for the hotel_preferred_badge layout that stores a VisibilityText in mViewModel
 * and has no view fields. The inflate overloads call ViewDataBinding.inflateInternal with that
 * layout id, the bind overloads call ViewDataBinding.bind, and the overloads without a component
 * supply DataBindingUtil.getDefaultComponent(), so callers receive the subclass registered for the
 * layout.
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

import com.pelratra.android.streamingsearch.results.list.hotel.card.VisibilityText;
import com.pelratra.android.swoodoo.R;

public abstract class HotelPreferredBadgeBinding extends ViewDataBinding {
  @Bindable
  protected VisibilityText mViewModel;

  protected HotelPreferredBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The subclass states how many observable local fields it tracks through _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable VisibilityText viewModel);

  @Nullable
  public VisibilityText getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HotelPreferredBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the parent and attach flag through with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelPreferredBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent contributes only layout parameters.
    return ViewDataBinding.<HotelPreferredBadgeBinding>inflateInternal(inflater, R.layout.hotel_preferred_badge, root, attachToRoot, component);
  }

  @NonNull
  public static HotelPreferredBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelPreferredBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the badge view comes back detached.
    return ViewDataBinding.<HotelPreferredBadgeBinding>inflateInternal(inflater, R.layout.hotel_preferred_badge, null, false, component);
  }

  public static HotelPreferredBadgeBinding bind(@NonNull View view) {
    // Wraps an existing badge view instead of inflating another.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HotelPreferredBadgeBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for views inflated from hotel_preferred_badge.
    return (HotelPreferredBadgeBinding)bind(component, view, R.layout.hotel_preferred_badge);
  }
}
