/*
 * Declares the views and view model of the base_features_tab_fragment layout: a cancel button, a
 * search field and a features list. It also supplies the inflate and bind factories that return a
 * subclass for that layout. The BaseFeaturesViewModel sits in a @Bindable field that subclasses
 * write through setViewModel, and getViewModel returns whatever was last stored, or null before
 * any call.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.pelratra.android.features.base.BaseFeaturesViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class CancelSearchBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView btnCancelSearch;

  @NonNull
  public final TextInputEditText etSearch;

  @NonNull
  public final RecyclerView featuresList;

  @Bindable
  protected BaseFeaturesViewModel mViewModel;

  protected CancelSearchBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView btnCancelSearch, TextInputEditText etSearch, RecyclerView featuresList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancelSearch = btnCancelSearch;
    this.etSearch = etSearch;
    this.featuresList = featuresList;
  }

  public abstract void setViewModel(@Nullable BaseFeaturesViewModel viewModel);

  @Nullable
  public BaseFeaturesViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with root supplying layout parameters; the view joins root only when attachToRoot is
   * true.
   */
  @NonNull
  public static CancelSearchBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CancelSearchBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CancelSearchBindingBase>inflateInternal(inflater, R.layout.base_features_tab_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CancelSearchBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent, so layout parameters on the layout's root element are not
   * resolved against any parent and the view comes back detached.
   */
  @NonNull
  @Deprecated
  public static CancelSearchBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CancelSearchBindingBase>inflateInternal(inflater, R.layout.base_features_tab_fragment, null, false, component);
  }

  public static CancelSearchBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from base_features_tab_fragment.
   */
  @Deprecated
  public static CancelSearchBindingBase bind(@NonNull View view, @Nullable Object component) {
    return (CancelSearchBindingBase)bind(component, view, R.layout.base_features_tab_fragment);
  }
}
