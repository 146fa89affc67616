/*
 * Abstract binding for the travel-arranger delete fragment layout, holding a bindable
 * ArrangerDeleteViewModel under the variable name model. A concrete subclass implements setModel,
 * and getModel returns what was last stored. The static inflate and bind overloads without a
 * component argument pass DataBindingUtil's default component to those that take one.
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

import com.pelratra.android.profile.account.ArrangerDeleteViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FragmentAccountPwCTravelArrangerDeleteBinding extends ViewDataBinding {
  @Bindable
  protected ArrangerDeleteViewModel mModel;

  /**
   * No child views are exposed, so only the base fields are initialised here.
   */
  protected FragmentAccountPwCTravelArrangerDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Each subclass decides how storing a new model marks its bindings dirty.
   */
  public abstract void setModel(@Nullable ArrangerDeleteViewModel model);

  @Nullable
  public ArrangerDeleteViewModel getModel() {
    // Returns null until a model has been set.
    return mModel;
  }

  @NonNull
  public static FragmentAccountPwCTravelArrangerDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountPwCTravelArrangerDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the fragment layout and returns its binding; root and attachToRoot follow
    // LayoutInflater rules.
    return ViewDataBinding.<FragmentAccountPwCTravelArrangerDeleteBinding>inflateInternal(inflater, R.layout.fragment_account_pw_c_travel_arranger_delete, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountPwCTravelArrangerDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountPwCTravelArrangerDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, as a fragment might do when creating its
    // own view.
    return ViewDataBinding.<FragmentAccountPwCTravelArrangerDeleteBinding>inflateInternal(inflater, R.layout.fragment_account_pw_c_travel_arranger_delete, null, false, component);
  }

  public static FragmentAccountPwCTravelArrangerDeleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountPwCTravelArrangerDeleteBinding bind(@NonNull View view, @Nullable Object component) {
    // Retrieves the binding for a view already inflated from this layout and casts it to this
    // type.
    return (FragmentAccountPwCTravelArrangerDeleteBinding)bind(component, view, R.layout.fragment_account_pw_c_travel_arranger_delete);
  }
}
