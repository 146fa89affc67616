/*
 * Declares the carousel item binding: public fields for the title TextView and the horizontal
 * RecyclerView, plus the view model that the concrete subclass pushes into them. Each static
 * inflate and bind helper ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * guides_caroussel_item layout. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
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
 * Binds guides_caroussel_item: one carousel of the guides front door: its title over a horizontal list of guides.
 */
public abstract class GuidesCarousselItemBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView carouselTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView carouselList;

  /**
   * Written by the subclass's setViewModel; it stays null until a model is bound, and getViewModel
   * returns it unchanged.
   */
  @Nullable
  protected com.pelratra.android.guides.ui.frontdoor.GuidesCarouselItem mViewModel;

  /**
   * The views come in already found; _localFieldCount tells the base class how many observable
   * fields the subclass tracks.
   */
  protected GuidesCarousselItemBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, android.widget.TextView carouselTitle, androidx.recyclerview.widget.RecyclerView carouselList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carouselTitle = carouselTitle;
    this.carouselList = carouselList;
  }

  /**
   * Implementations store the model and schedule a rebind instead of touching the views at once.
   */
  public abstract void setViewModel(@Nullable com.pelratra.android.guides.ui.frontdoor.GuidesCarouselItem viewModel);

  @Nullable
  public com.pelratra.android.guides.ui.frontdoor.GuidesCarouselItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static GuidesCarousselItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidesCarousselItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidesCarousselItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuidesCarousselItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot true, the inflated root is added to that parent.
    return ViewDataBinding.<GuidesCarousselItemBinding>inflateInternal(inflater, R.layout.guides_caroussel_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GuidesCarousselItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GuidesCarousselItemBinding>inflateInternal(inflater, R.layout.guides_caroussel_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GuidesCarousselItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (GuidesCarousselItemBinding)bind(component, view, R.layout.guides_caroussel_item);
  }
}
