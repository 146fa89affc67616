/*
 * Declares the typed binding for fragment_account_pwc_travel_arranger_add, a layout with a toolbar
 * FrameLayout and an AccountPwCTravelArrangerAddViewModel variable named model. The concrete
 * subclass implements setModel and the rebind cycle, while this class only stores the model and
 * offers a getter. The four inflate overloads collapse into two inflateInternal calls that differ
 * in parent and attach arguments. bind wraps an already-inflated view, and the overloads without a
 * component argument use DataBindingUtil.getDefaultComponent().
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.profile.account.AccountPwCTravelArrangerAddViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FragmentAccountPwcTravelArrangerAddBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout toolbarFragment;

  @Bindable
  protected AccountPwCTravelArrangerAddViewModel mModel;

  protected FragmentAccountPwcTravelArrangerAddBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout toolbarFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarFragment = toolbarFragment;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind.
   */
  public abstract void setModel(@Nullable AccountPwCTravelArrangerAddViewModel model);

  @Nullable
  public AccountPwCTravelArrangerAddViewModel getModel() {
    // Returns null until a model has been set.
    return mModel;
  }

  @NonNull
  public static FragmentAccountPwcTravelArrangerAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountPwcTravelArrangerAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only contributes layout parameters. With true, the inflated
    // view is added to root.
    return ViewDataBinding.<FragmentAccountPwcTravelArrangerAddBinding>inflateInternal(inflater, R.layout.fragment_account_pwc_travel_arranger_add, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountPwcTravelArrangerAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountPwcTravelArrangerAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching it.
    return ViewDataBinding.<FragmentAccountPwcTravelArrangerAddBinding>inflateInternal(inflater, R.layout.fragment_account_pwc_travel_arranger_add, null, false, component);
  }

  public static FragmentAccountPwcTravelArrangerAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountPwcTravelArrangerAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a fragment_account_pwc_travel_arranger_add layout.
    return (FragmentAccountPwcTravelArrangerAddBinding)bind(component, view, R.layout.fragment_account_pwc_travel_arranger_add);
  }
}
