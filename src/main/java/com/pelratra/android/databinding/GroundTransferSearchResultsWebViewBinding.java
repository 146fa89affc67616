/*
 * Holds typed references to the views of the ground transfer results web view layout: two progress
 * bars, a URL text view and a WebView. The static inflate and bind methods create or attach an
 * instance for that layout. The overloads without a component pass DataBindingUtil's default
 * component to the ones that take one. The concrete subclass maps the views and passes them to the
 * constructor.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.swoodoo.R;

public abstract class GroundTransferSearchResultsWebViewBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView url;

  @NonNull
  public final WebView webview;

  /**
   * Only stores the views. localFieldCount goes to the base class, and the subclass passes 0.
   */
  protected GroundTransferSearchResultsWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar pbLoading, ProgressBar progressbar, TextView url, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbLoading = pbLoading;
    this.progressbar = progressbar;
    this.url = url;
    this.webview = webview;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters, and the caller adds the view
   * itself.
   */
  @NonNull
  public static GroundTransferSearchResultsWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroundTransferSearchResultsWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GroundTransferSearchResultsWebViewBinding>inflateInternal(inflater, R.layout.ground_transfer_search_results_web_view, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no layout parameters from a container.
   */
  @NonNull
  public static GroundTransferSearchResultsWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroundTransferSearchResultsWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GroundTransferSearchResultsWebViewBinding>inflateInternal(inflater, R.layout.ground_transfer_search_results_web_view, null, false, component);
  }

  /**
   * Expects the root view of the ground transfer results web view layout.
   */
  public static GroundTransferSearchResultsWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GroundTransferSearchResultsWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (GroundTransferSearchResultsWebViewBinding)bind(component, view, R.layout.ground_transfer_search_results_web_view);
  }
}
