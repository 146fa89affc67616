/*
 * Exposes the views of the hotel_chains_fragment layout along with a bindable
 * HotelChainsViewModel. These are text views, three RecyclerViews for avoided, preferred and
 * suggested chains, a divider and a ConstraintLayout Barrier. The constructor takes every view
 * already located, so callers go through the static inflate or bind methods, which tie the binding
 * to that layout id. The overloads without a component argument fill in DataBindingUtil's default
 * component and then delegate to the deprecated forms.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.profile.hotelchains.HotelChainsViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class HotelChainsFragmentBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView avoidHotelChainsSearchView;

  @NonNull
  public final TextView avoidSectionExplanation;

  @NonNull
  public final TextView avoidTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView preferredHotelChainsSearchView;

  @NonNull
  public final TextView preferredSectionExplanation;

  @NonNull
  public final TextView preferredTitle;

  @NonNull
  public final RecyclerView rvAvoidedHotelChains;

  @NonNull
  public final RecyclerView rvPreferredHotelChains;

  @NonNull
  public final RecyclerView rvSuggestedHotelChains;

  /**
   * A Barrier draws nothing itself; it keeps a layout line at the outer edge of the views it
   * references, so other children can be constrained to it.
   */
  @NonNull
  public final Barrier suggestedHotelChainsBarrier;

  @NonNull
  public final TextView suggestedHotelChainsTitle;

  @NonNull
  public final TextView tvPageDescription;

  /**
   * Stays null until a view model is set, and getViewModel returns this field as is.
   */
  @Bindable
  protected HotelChainsViewModel mViewModel;

  protected HotelChainsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView avoidHotelChainsSearchView, TextView avoidSectionExplanation, TextView avoidTitle,
      View divider, TextView preferredHotelChainsSearchView, TextView preferredSectionExplanation,
      TextView preferredTitle, RecyclerView rvAvoidedHotelChains,
      RecyclerView rvPreferredHotelChains, RecyclerView rvSuggestedHotelChains,
      Barrier suggestedHotelChainsBarrier, TextView suggestedHotelChainsTitle,
      TextView tvPageDescription) {
    // _localFieldCount tells ViewDataBinding how many observable fields the concrete binding will
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.avoidHotelChainsSearchView = avoidHotelChainsSearchView;
    this.avoidSectionExplanation = avoidSectionExplanation;
    this.avoidTitle = avoidTitle;
    this.divider = divider;
    this.preferredHotelChainsSearchView = preferredHotelChainsSearchView;
    this.preferredSectionExplanation = preferredSectionExplanation;
    this.preferredTitle = preferredTitle;
    this.rvAvoidedHotelChains = rvAvoidedHotelChains;
    this.rvPreferredHotelChains = rvPreferredHotelChains;
    this.rvSuggestedHotelChains = rvSuggestedHotelChains;
    this.suggestedHotelChainsBarrier = suggestedHotelChainsBarrier;
    this.suggestedHotelChainsTitle = suggestedHotelChainsTitle;
    this.tvPageDescription = tvPageDescription;
  }

  /**
   * Abstract, so the concrete binding decides how a new view model is stored and bound; null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable HotelChainsViewModel viewModel);

  @Nullable
  public HotelChainsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HotelChainsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated view to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HotelChainsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HotelChainsFragmentBinding bind(@NonNull View view) {
    // Binding matches on the view's layout, so the view should be the root of
    // hotel_chains_fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelChainsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated inflate forms end in inflateInternal with R.layout.hotel_chains_fragment and
    // cast the result.
    return ViewDataBinding.<HotelChainsFragmentBinding>inflateInternal(inflater, R.layout.hotel_chains_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HotelChainsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout parameters are not applied; a container added
    // later supplies them.
    return ViewDataBinding.<HotelChainsFragmentBinding>inflateInternal(inflater, R.layout.hotel_chains_fragment, null, false, component);
  }

  @NonNull
  @Deprecated
  public static HotelChainsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding returned for R.layout.hotel_chains_fragment to this type.
    return (HotelChainsFragmentBinding)bind(component, view, R.layout.hotel_chains_fragment);
  }
}
