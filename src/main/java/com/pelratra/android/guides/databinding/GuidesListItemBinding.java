/*
 * Exposes the three text views of a guide card as final fields filled by the subclass, with the
 * card's view model held in a protected field and read through getViewModel. Inflation and binding
 * go through the ViewDataBinding helpers with R.layout.guides_list_item, and the overloads without
 * a component pass DataBindingUtil's default one.
 */
package com.pelratra.android.guides.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.guides.R;

/**
 * Binds guides_list_item: one guide card: its title, place and creator; a tap opens the guide.
 */
public abstract class GuidesListItemBinding extends ViewDataBinding {

  /**
   * Filled from the view model's title on each rebind that has a non-null view model.
   */
  @NonNull
  public final android.widget.TextView guideTitle;

  @NonNull
  public final android.widget.TextView guideSubtitle;

  @NonNull
  public final android.widget.TextView guideCreator;

  /**
   * Written by the subclass's setViewModel and not observed, so changes inside the view model show
   * only after it is set again.
   */
  @Nullable
  protected com.pelratra.android.guides.ui.frontdoor.GuideListItemViewModel mViewModel;

  protected GuidesListItemBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, android.widget.TextView guideTitle, android.widget.TextView guideSubtitle, android.widget.TextView guideCreator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideTitle = guideTitle;
    this.guideSubtitle = guideSubtitle;
    this.guideCreator = guideCreator;
  }

  /**
   * The subclass marks bit 0x1 dirty and requests a rebind; on that rebind, the texts and the tap
   * listener are taken from this view model.
   */
  public abstract void setViewModel(@Nullable com.pelratra.android.guides.ui.frontdoor.GuideListItemViewModel viewModel);

  @Nullable
  public com.pelratra.android.guides.ui.frontdoor.GuideListItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static GuidesListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Finds or creates the binding for an existing view of this layout instead of inflating a new
   * one.
   */
  @NonNull
  public static GuidesListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuidesListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuidesListItemBinding>inflateInternal(inflater, R.layout.guides_list_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GuidesListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GuidesListItemBinding>inflateInternal(inflater, R.layout.guides_list_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GuidesListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (GuidesListItemBinding)bind(component, view, R.layout.guides_list_item);
  }
}
