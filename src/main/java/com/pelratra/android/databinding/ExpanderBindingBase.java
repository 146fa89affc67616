/*
 * Abstract binding for the front_door_warning_message layout. It keeps a chevron image, the
 * header, text and link views, and the FrontDoorWarningMessageItem its subclass binds to them. The
 * static inflate and bind methods create that subclass through ViewDataBinding for the layout id
 * and return it as this type. setViewModel then supplies the item.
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

import com.pelratra.android.frontdoor.content.FrontDoorWarningMessageItem;
import com.pelratra.android.swoodoo.R;

public abstract class ExpanderBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView chevron;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView link;

  @NonNull
  public final TextView text;

  @Bindable
  protected FrontDoorWarningMessageItem mViewModel;

  /**
   * The subclass passes the views in the order chevron, header, link, text; this base only stores
   * them.
   */
  protected ExpanderBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView chevron, TextView header, TextView link, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chevron = chevron;
    this.header = header;
    this.link = link;
    this.text = text;
  }

  public abstract void setViewModel(@Nullable FrontDoorWarningMessageItem viewModel);

  @Nullable
  public FrontDoorWarningMessageItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ExpanderBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExpanderBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root, if given, only provides layout parameters.
    return ViewDataBinding.<ExpanderBindingBase>inflateInternal(inflater, R.layout.front_door_warning_message, root, attachToRoot, component);
  }

  @NonNull
  public static ExpanderBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExpanderBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, so the caller adds the root view.
    return ViewDataBinding.<ExpanderBindingBase>inflateInternal(inflater, R.layout.front_door_warning_message, null, false, component);
  }

  public static ExpanderBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExpanderBindingBase bind(@NonNull View view, @Nullable Object component) {
    // Casts from the general ViewDataBinding returned for the layout id.
    return (ExpanderBindingBase)bind(component, view, R.layout.front_door_warning_message);
  }
}
