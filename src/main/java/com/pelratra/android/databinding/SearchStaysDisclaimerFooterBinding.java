/*
 * Exposes a header text view from the search_stays_results_listitem_french_disclaimer_footer
 * layout and a bindable ImpressumFooterItem model. Instances come from the static inflate methods
 * or from bind on an existing view, all for that layout id. The overloads without a component use
 * DataBindingUtil's default component.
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

import com.pelratra.android.streamingsearch.results.list.hotel.listitems.ImpressumFooterItem;
import com.pelratra.android.swoodoo.R;

public abstract class SearchStaysDisclaimerFooterBinding extends ViewDataBinding {
  @NonNull
  public final TextView header;

  /**
   * Null until setModel is called, and getModel returns the field directly.
   */
  @Bindable
  protected ImpressumFooterItem mModel;

  /**
   * header is kept in a final field, and _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected SearchStaysDisclaimerFooterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
  }

  /**
   * Abstract and nullable, so the concrete binding decides how the model reaches the layout.
   */
  public abstract void setModel(@Nullable ImpressumFooterItem model);

  @Nullable
  public ImpressumFooterItem getModel() {
    return mModel;
  }

  @NonNull
  public static SearchStaysDisclaimerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the view to root. False uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchStaysDisclaimerFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchStaysDisclaimerFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchStaysDisclaimerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the footer layout with the given component and casts the binding to this type.
    return ViewDataBinding.<SearchStaysDisclaimerFooterBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_french_disclaimer_footer, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SearchStaysDisclaimerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is returned detached and the layout's root parameters are not
    // resolved.
    return ViewDataBinding.<SearchStaysDisclaimerFooterBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_french_disclaimer_footer, null, false, component);
  }

  @NonNull
  @Deprecated
  public static SearchStaysDisclaimerFooterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of the footer layout for the cast to hold.
    return (SearchStaysDisclaimerFooterBinding)bind(component, view, R.layout.search_stays_results_listitem_french_disclaimer_footer);
  }
}
