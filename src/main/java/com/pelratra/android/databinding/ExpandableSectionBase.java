/*
 * Abstract binding for the front_door_list layout. It stores a header container and the title,
 * label, description and link views, plus a FrontDoorCarousel for its subclass to bind. The static
 * inflate and bind methods look up that layout through ViewDataBinding and return the generated
 * subclass typed as this base. The view model is then set with setViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.carousel.FrontDoorCarousel;
import com.pelratra.android.swoodoo.R;

public abstract class ExpandableSectionBase extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView link;

  @NonNull
  public final TextView title;

  @Bindable
  protected FrontDoorCarousel mViewModel;

  /**
   * The views arrive already resolved by the subclass. The local field count is how many
   * observable fields the subclass may register.
   */
  protected ExpandableSectionBase(Object _bindingComponent, View _root, int _localFieldCount, TextView description, LinearLayout header, TextView label, TextView link, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.header = header;
    this.label = label;
    this.link = link;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable FrontDoorCarousel viewModel);

  @Nullable
  public FrontDoorCarousel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ExpandableSectionBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExpandableSectionBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate and bind in this class resolves the front_door_list layout id used here.
    return ViewDataBinding.<ExpandableSectionBase>inflateInternal(inflater, R.layout.front_door_list, root, attachToRoot, component);
  }

  @NonNull
  public static ExpandableSectionBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExpandableSectionBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so the caller places the returned root.
    return ViewDataBinding.<ExpandableSectionBase>inflateInternal(inflater, R.layout.front_door_list, null, false, component);
  }

  public static ExpandableSectionBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExpandableSectionBase bind(@NonNull View view, @Nullable Object component) {
    // Casts from the library's general binding type.
    return (ExpandableSectionBase)bind(component, view, R.layout.front_door_list);
  }
}
