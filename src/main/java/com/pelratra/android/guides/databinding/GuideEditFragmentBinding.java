/*
 * Declares the typed binding for the guide editor layout. It holds the GuideEditViewModel
 * reference that a subclass fills through setViewModel, and offers static inflate and bind
 * methods. The three plain factories pass DataBindingUtil's default component to the deprecated
 * overloads. Those overloads either inflate R.layout.guide_edit_fragment through inflateInternal
 * or bind a view that is already inflated. No views are exposed as public fields.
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
 * Binds guide_edit_fragment: the guide editor form.
 */
public abstract class GuideEditFragmentBinding extends ViewDataBinding {


  /**
   * This field is protected so the subclass can read it in its listeners and bindings. It is null
   * until set, and getViewModel returns it as it stands.
   */
  @Nullable
  protected com.pelratra.android.guides.ui.edit.GuideEditViewModel mViewModel;

  protected GuideEditFragmentBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable com.pelratra.android.guides.ui.edit.GuideEditViewModel viewModel);

  @Nullable
  public com.pelratra.android.guides.ui.edit.GuideEditViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static GuideEditFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is what the deprecated overload receives.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuideEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuideEditFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuideEditFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the editor layout and builds its binding, which the type argument returns as this
    // class.
    return ViewDataBinding.<GuideEditFragmentBinding>inflateInternal(inflater, R.layout.guide_edit_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GuideEditFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the form is inflated detached and the caller must add it to a
    // container.
    return ViewDataBinding.<GuideEditFragmentBinding>inflateInternal(inflater, R.layout.guide_edit_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GuideEditFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on an already inflated view. The layout id ties the returned binding to
    // guide_edit_fragment before the cast.
    return (GuideEditFragmentBinding)bind(component, view, R.layout.guide_edit_fragment);
  }
}
