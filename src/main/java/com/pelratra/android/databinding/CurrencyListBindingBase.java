/*
 * Exposes the currency selection screen's list, error panel, loading view and transition
 * container, and carries a CurrencySelectionViewModel under the variable name model rather than
 * viewModel. The static factories all resolve to currencies_fragment. The shorter forms fill in
 * DataBindingUtil's default component and fall through to the deprecated ones, which call
 * inflateInternal or bind. A subclass implements setModel and is what writes model values into
 * these views.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.appbase.ui.component.EmptyExplanationLayout;
import com.pelratra.android.appbase.views.LoadingLayout;
import com.pelratra.android.preferences.currency2.CurrencySelectionViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class CurrencyListBindingBase extends ViewDataBinding {
  @NonNull
  public final RecyclerView currencyList;

  @NonNull
  public final EmptyExplanationLayout error;

  @NonNull
  public final LoadingLayout loadingView;

  @NonNull
  public final FrameLayout transitionContents;

  /**
   * Because the field is named mModel, the accessor pair is getModel and setModel. getModel
   * returns null until a model is set.
   */
  @Bindable
  protected CurrencySelectionViewModel mModel;

  /**
   * The subclass resolves the hierarchy and hands each view over, so these public final fields are
   * set exactly once per binding.
   */
  protected CurrencyListBindingBase(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView currencyList, EmptyExplanationLayout error, LoadingLayout loadingView, FrameLayout transitionContents) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currencyList = currencyList;
    this.error = error;
    this.loadingView = loadingView;
    this.transitionContents = transitionContents;
  }

  public abstract void setModel(@Nullable CurrencySelectionViewModel model);

  @Nullable
  public CurrencySelectionViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static CurrencyListBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CurrencyListBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CurrencyListBindingBase>inflateInternal(inflater, R.layout.currencies_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CurrencyListBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CurrencyListBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached: with no parent and attachToRoot false, the caller is responsible for
    // adding the returned root to a container.
    return ViewDataBinding.<CurrencyListBindingBase>inflateInternal(inflater, R.layout.currencies_fragment, null, false, component);
  }

  public static CurrencyListBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CurrencyListBindingBase bind(@NonNull View view, @Nullable Object component) {
    // Wraps a hierarchy that was already inflated from currencies_fragment, instead of inflating a
    // new one.
    return (CurrencyListBindingBase)bind(component, view, R.layout.currencies_fragment);
  }
}
