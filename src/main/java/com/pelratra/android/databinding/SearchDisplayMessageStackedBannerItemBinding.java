/*
 * Holds four text views from the search_display_message_stacked_banner_item layout, together with
 * the StackedBannerItem bound to them. The views are a header, a link, a bullet and body text.
 * Bindings are made by the static inflate methods or attached to an existing view with bind,
 * always for that layout id. The overloads without a component pass DataBindingUtil's default one
 * to the deprecated forms.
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

import com.pelratra.android.streamingsearch.results.list.common.StackedBannerItem;
import com.pelratra.android.swoodoo.R;

public abstract class SearchDisplayMessageStackedBannerItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView header;

  @NonNull
  public final TextView link;

  @NonNull
  public final TextView messageBullet;

  @NonNull
  public final TextView text;

  /**
   * Starts null, and getViewModel returns it as stored.
   */
  @Bindable
  protected StackedBannerItem mViewModel;

  /**
   * The four views are stored once in final fields, and _localFieldCount is passed through to
   * ViewDataBinding.
   */
  protected SearchDisplayMessageStackedBannerItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView header, TextView link, TextView messageBullet, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.link = link;
    this.messageBullet = messageBullet;
    this.text = text;
  }

  /**
   * Abstract and nullable, so clearing the item is allowed and the concrete binding handles the
   * refresh.
   */
  public abstract void setViewModel(@Nullable StackedBannerItem viewModel);

  @Nullable
  public StackedBannerItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SearchDisplayMessageStackedBannerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters. With true, the view is added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchDisplayMessageStackedBannerItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchDisplayMessageStackedBannerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchDisplayMessageStackedBannerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Both deprecated inflate forms reach inflateInternal with this layout id and cast the result
    // to this type.
    return ViewDataBinding.<SearchDisplayMessageStackedBannerItemBinding>inflateInternal(inflater, R.layout.search_display_message_stacked_banner_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SearchDisplayMessageStackedBannerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The view comes back unattached, with no parent to resolve its root layout parameters.
    return ViewDataBinding.<SearchDisplayMessageStackedBannerItemBinding>inflateInternal(inflater, R.layout.search_display_message_stacked_banner_item, null, false, component);
  }

  @NonNull
  @Deprecated
  public static SearchDisplayMessageStackedBannerItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of search_display_message_stacked_banner_item for this cast to
    // hold.
    return (SearchDisplayMessageStackedBannerItemBinding)bind(component, view, R.layout.search_display_message_stacked_banner_item);
  }
}
