/*
 * Declares the typed view handles of the passkeys screen layout and the static ways to get an
 * instance for it. Every inflate overload ends in inflateInternal with R.layout.fragment_passkeys,
 * and both bind overloads end in ViewDataBinding.bind for the same layout. The concrete subclass
 * chosen for that layout then fills the seven final fields through the protected constructor. The
 * overloads without a component argument use DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.swoodoo.R;

public abstract class FragmentPasskeysBinding extends ViewDataBinding {
  @NonNull
  public final Button btnEmptyStateSetupPasskey;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView passkeysHero;

  @NonNull
  public final RecyclerView rvPasskeys;

  @NonNull
  public final TextView tvEmptyStateDescription;

  @NonNull
  public final TextView tvEmptyStateTitle;

  @NonNull
  public final TextView tvPageDescription;

  /**
   * Stores each view as passed; the subclass decides which view of the inflated tree goes into
   * which parameter, so its casts must follow this parameter order.
   */
  protected FragmentPasskeysBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnEmptyStateSetupPasskey, ProgressBar loading, ImageView passkeysHero, RecyclerView rvPasskeys, TextView tvEmptyStateDescription, TextView tvEmptyStateTitle, TextView tvPageDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEmptyStateSetupPasskey = btnEmptyStateSetupPasskey;
    this.loading = loading;
    this.passkeysHero = passkeysHero;
    this.rvPasskeys = rvPasskeys;
    this.tvEmptyStateDescription = tvEmptyStateDescription;
    this.tvEmptyStateTitle = tvEmptyStateTitle;
    this.tvPageDescription = tvPageDescription;
  }

  @NonNull
  public static FragmentPasskeysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When root is given it supplies layout params, and with attachToRoot true it also becomes the
    // parent of the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasskeysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPasskeysBinding>inflateInternal(inflater, R.layout.fragment_passkeys, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPasskeysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasskeysBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned binding's root has no layout params from a
    // parent and stays detached.
    return ViewDataBinding.<FragmentPasskeysBinding>inflateInternal(inflater, R.layout.fragment_passkeys, null, false, component);
  }

  public static FragmentPasskeysBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPasskeysBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an inflated fragment_passkeys layout; the result is cast
    // to this type.
    return (FragmentPasskeysBinding)bind(component, view, R.layout.fragment_passkeys);
  }
}
