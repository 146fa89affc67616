/*
 * Declares the view-holder contract for one stay badge: a leading icon, text, a separator, an end
 * icon and a genius ImageView, bound to a StayBadge model. A subclass passes in the views and
 * implements setModel. The static inflate and bind overloads all reach one layout resource,
 * through either the default binding component or an explicit one.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayBadge;
import com.pelratra.android.swoodoo.R;

public abstract class StayBadgeBinding extends ViewDataBinding {
  /**
   * Holds the last badge given to setModel by a subclass; getModel returns it, and it stays null
   * before the first set.
   */
  @Bindable
  protected StayBadge mModel;

  public final ImageView badgeEndIcon;

  public final ImageView badgeIcon;

  public final View badgeSeparator;

  public final TextView badgeText;

  public final ImageView genius;

  /**
   * Only stores the five located views; _localFieldCount tells the base class how many observable
   * fields the subclass watches.
   */
  protected StayBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView badgeEndIcon, ImageView badgeIcon, View badgeSeparator, TextView badgeText,
      ImageView genius) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeEndIcon = badgeEndIcon;
    this.badgeIcon = badgeIcon;
    this.badgeSeparator = badgeSeparator;
    this.badgeText = badgeText;
    this.genius = genius;
  }

  @NonNull
  public static StayBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with the default component and no parent, so the badge view is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StayBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root can be null only when attachToRoot is false; if attachToRoot is true the badge is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static StayBadgeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A subclass stores the badge and schedules its views to be refreshed.
   */
  public abstract void setModel(@Nullable StayBadge model);

  public StayBadge getModel() {
    return mModel;
  }

  @Deprecated
  public static StayBadgeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails with a ClassCastException if the view was inflated from a layout tied to
    // another binding type.
    return (StayBadgeBinding)bind(component, view, R.layout.search_stays_results_listitem_stay_badge);
  }

  @NonNull
  @Deprecated
  public static StayBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate routes share this resource id, so renaming the layout means changing it here as
    // well.
    return (StayBadgeBinding)inflateInternal(inflater, R.layout.search_stays_results_listitem_stay_badge, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static StayBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (StayBadgeBinding)inflateInternal(inflater, R.layout.search_stays_results_listitem_stay_badge, null, false, component);
  }
}
