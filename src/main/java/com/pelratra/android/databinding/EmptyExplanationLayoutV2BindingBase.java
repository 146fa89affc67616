/*
 * Abstract binding for the empty_explanation_layout_v2 layout. It holds the action button, icon,
 * title and subtitle views and the EmptyExplanation model that a subclass binds onto them. The
 * static inflate and bind methods resolve that layout through ViewDataBinding and return the
 * generated subclass typed as this base. Callers then pass a model through setModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.appbase.ui.component.EmptyExplanation;
import com.pelratra.android.swoodoo.R;

/**
 * Binding for R.layout.empty_explanation_layout_v2: icon, title, subtitle and action of an empty state.
 */
public abstract class EmptyExplanationLayoutV2BindingBase extends ViewDataBinding {
  @NonNull
  public final Button action;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Set only by the subclass's setModel and null until then; the subclass treats null as hiding
   * the icon, subtitle and action.
   */
  @Bindable
  protected EmptyExplanation mModel;

  /**
   * The views arrive already found by the subclass, in the order action, icon, subtitle, title.
   * The local field count says how many observable fields the subclass may register.
   */
  protected EmptyExplanationLayoutV2BindingBase(Object _bindingComponent, View _root, int _localFieldCount, Button action, ImageView icon, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setModel(@Nullable EmptyExplanation model);

  @Nullable
  public EmptyExplanation getModel() {
    return mModel;
  }

  @NonNull
  public static EmptyExplanationLayoutV2BindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so most callers never handle one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmptyExplanationLayoutV2BindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false only uses root for layout
    // parameters.
    return ViewDataBinding.<EmptyExplanationLayoutV2BindingBase>inflateInternal(inflater, R.layout.empty_explanation_layout_v2, root, attachToRoot, component);
  }

  @NonNull
  public static EmptyExplanationLayoutV2BindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmptyExplanationLayoutV2BindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<EmptyExplanationLayoutV2BindingBase>inflateInternal(inflater, R.layout.empty_explanation_layout_v2, null, false, component);
  }

  public static EmptyExplanationLayoutV2BindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmptyExplanationLayoutV2BindingBase bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the library bind returns the general ViewDataBinding type.
    return (EmptyExplanationLayoutV2BindingBase)bind(component, view, R.layout.empty_explanation_layout_v2);
  }
}
