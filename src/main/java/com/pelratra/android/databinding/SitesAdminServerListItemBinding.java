/*
 * Binds one row of a site list to a SiteListItem, showing a name, a domain and a selection marker.
 * The row is built from R.layout.sites_admin_server_list_item by inflate, or an existing row view
 * is wrapped by bind. Each public overload adds DataBindingUtil.getDefaultComponent() and
 * delegates to a deprecated one, which passes the layout id to ViewDataBinding. The item is held
 * in mModel behind setModel and getModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.preferences.site.SiteListItem;
import com.pelratra.android.swoodoo.R;

public abstract class SitesAdminServerListItemBinding extends ViewDataBinding {
  public final TextView domain;

  public final TextView name;

  /**
   * A plain View; how it shows the selected row is up to the layout and the bound model.
   */
  public final View selectedMarker;

  /**
   * Null until setModel has stored an item.
   */
  protected SiteListItem mModel;

  /**
   * domain and name are both TextView, so passing them in swapped order compiles but labels the
   * row wrongly.
   */
  protected SitesAdminServerListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView domain, TextView name, View selectedMarker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.domain = domain;
    this.name = name;
    this.selectedMarker = selectedMarker;
  }

  /**
   * Abstract, so a subclass decides how the item is stored and shown.
   */
  public abstract void setModel(SiteListItem model);

  public SiteListItem getModel() {
    return mModel;
  }

  public static SitesAdminServerListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and false, leaving the row detached.
   */
  public static SitesAdminServerListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SitesAdminServerListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<SitesAdminServerListItemBinding>inflateInternal(inflater, R.layout.sites_admin_server_list_item, root, attachToRoot, component);
  }

  @Deprecated
  public static SitesAdminServerListItemBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<SitesAdminServerListItemBinding>inflateInternal(inflater, R.layout.sites_admin_server_list_item, null, false, component);
  }

  public static SitesAdminServerListItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SitesAdminServerListItemBinding bind(View view, Object component) {
    // The cast relies on the binding returned for this layout id being of this type.
    return (SitesAdminServerListItemBinding)bind(component, view, R.layout.sites_admin_server_list_item);
  }
}
