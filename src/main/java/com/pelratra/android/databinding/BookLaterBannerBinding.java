/*
 * Holds typed references to the two views of the book_later_banner layout, a text action and a
 * hide image, and offers static factories that either inflate that layout or wrap a view already
 * inflated from it. The binding declares no variables, so callers set text and click handling
 * directly on the public view fields.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.swoodoo.R;

public abstract class BookLaterBannerBinding extends ViewDataBinding {
  @NonNull
  public final TextView bannerAction;

  @NonNull
  public final ImageView hideBanner;

  protected BookLaterBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView bannerAction, ImageView hideBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerAction = bannerAction;
    this.hideBanner = hideBanner;
  }

  /**
   * Inflates under root so it can supply layout parameters, and adds the result to root only when
   * attachToRoot is true. It uses whatever default component DataBindingUtil holds, which may be
   * null.
   */
  @NonNull
  public static BookLaterBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookLaterBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BookLaterBannerBinding>inflateInternal(inflater, R.layout.book_later_banner, root, attachToRoot, component);
  }

  @NonNull
  public static BookLaterBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookLaterBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BookLaterBannerBinding>inflateInternal(inflater, R.layout.book_later_banner, null, false, component);
  }

  /**
   * Wraps a view already inflated from book_later_banner. The result is cast to this type, so the
   * view must come from that layout.
   */
  public static BookLaterBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookLaterBannerBinding bind(@NonNull View view, @Nullable Object component) {
    return (BookLaterBannerBinding)bind(component, view, R.layout.book_later_banner);
  }
}
