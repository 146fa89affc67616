/*
 * Declares the binding API for the traveler_adapter_item layout. It exposes four public TextViews
 * for the badge, email, initials and name, the held TravelerListItem, an abstract setter and
 * static factories. Overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads, which inflate or bind with R.layout.traveler_adapter_item.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.profile.travelers.items.TravelerListItem;
import com.pelratra.android.swoodoo.R;

/**
 * Binding for traveler_adapter_item. A saved traveler row: the initials bubble, name, email and the primary badge; a click opens the traveler.
 */
public abstract class TravelerAdapterItemBinding extends ViewDataBinding {
  /**
   * These view fields are final and set once in the constructor from the views the subclass found;
   * callers can read them but not replace them.
   */
  @NonNull
  public final TextView primaryBadge;

  @NonNull
  public final TextView travelerEmail;

  @NonNull
  public final TextView travelerInitials;

  @NonNull
  public final TextView travelerName;

  @Bindable
  protected TravelerListItem mViewModel;

  /**
   * Argument order matters: the subclass passes the views in this order (badge, email, initials,
   * name), which differs from their slot numbers.
   */
  protected TravelerAdapterItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView primaryBadge, TextView travelerEmail, TextView travelerInitials, TextView travelerName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryBadge = primaryBadge;
    this.travelerEmail = travelerEmail;
    this.travelerInitials = travelerInitials;
    this.travelerName = travelerName;
  }

  public abstract void setViewModel(@Nullable TravelerListItem viewModel);

  @Nullable
  public TravelerListItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TravelerAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and delegates to the overload that names the layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TravelerAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the row.
    return ViewDataBinding.<TravelerAdapterItemBinding>inflateInternal(inflater, R.layout.traveler_adapter_item, root, attachToRoot, component);
  }

  @NonNull
  public static TravelerAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TravelerAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the returned row is detached.
    return ViewDataBinding.<TravelerAdapterItemBinding>inflateInternal(inflater, R.layout.traveler_adapter_item, null, false, component);
  }

  @NonNull
  public static TravelerAdapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TravelerAdapterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id makes bind create the binding for traveler_adapter_item; the view must come
    // from that layout.
    return (TravelerAdapterItemBinding)bind(component, view, R.layout.traveler_adapter_item);
  }
}
