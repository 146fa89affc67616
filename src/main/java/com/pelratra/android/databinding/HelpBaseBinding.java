/*
 * Gives typed access to the help and feedback screen: two FitTextView rows for contacting support
 * and sending feedback, an R9ToolbarFrameLayout and a HelpViewModel variable. The static inflate
 * and bind methods create or attach an instance for the help and feedback activity layout.
 * DataBindingUtil's default component is used when the caller gives none. setViewModel is
 * abstract, so the concrete subclass decides how the variable reaches the views. getViewModel
 * returns mViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.appbase.ui.component.R9ToolbarFrameLayout;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.profile.help.HelpViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class HelpBaseBinding extends ViewDataBinding {
  @NonNull
  public final FitTextView contactSupportRow;

  @NonNull
  public final FitTextView sendFeedbackRow;

  @NonNull
  public final R9ToolbarFrameLayout toolbarFrameLayout;

  /**
   * Bindable, so property changes can be announced under the viewModel id. It stays null until
   * setViewModel runs.
   */
  @Bindable
  protected HelpViewModel mViewModel;

  /**
   * Stores the three views exactly as passed, and hands localFieldCount to the base class.
   */
  protected HelpBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, FitTextView contactSupportRow, FitTextView sendFeedbackRow, R9ToolbarFrameLayout toolbarFrameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactSupportRow = contactSupportRow;
    this.sendFeedbackRow = sendFeedbackRow;
    this.toolbarFrameLayout = toolbarFrameLayout;
  }

  public abstract void setViewModel(@Nullable HelpViewModel viewModel);

  @Nullable
  public HelpViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HelpBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HelpBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters, and adding the view is
    // left to the caller.
    return ViewDataBinding.<HelpBaseBinding>inflateInternal(inflater, R.layout.help_and_feedback_activity, root, attachToRoot, component);
  }

  @NonNull
  public static HelpBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HelpBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HelpBaseBinding>inflateInternal(inflater, R.layout.help_and_feedback_activity, null, false, component);
  }

  /**
   * Expects the root view of the help and feedback activity layout.
   */
  public static HelpBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HelpBaseBinding bind(@NonNull View view, @Nullable Object component) {
    return (HelpBaseBinding)bind(component, view, R.layout.help_and_feedback_activity);
  }
}
