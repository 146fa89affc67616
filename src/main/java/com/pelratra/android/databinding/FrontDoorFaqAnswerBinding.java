/*
 * Declares the base binding for the FAQ answer layout, which holds a bindable FaqAnswerViewModel
 * and exposes no child views. The static inflate overloads inflate front_door_faq_answer with or
 * without a parent, and bind wraps a view already inflated from that layout. The overloads without
 * a component pass DataBindingUtil's default one.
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

import com.pelratra.android.frontdoor.content.FaqAnswerViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorFaqAnswerBinding extends ViewDataBinding {
  @Bindable
  protected FaqAnswerViewModel mViewModel;

  /**
   * The local field count tells the base class how many observable slots to reserve.
   */
  protected FrontDoorFaqAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable FaqAnswerViewModel viewModel);

  @Nullable
  public FaqAnswerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FrontDoorFaqAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When root is null the layout gets no parent layout parameters, and attachToRoot is ignored.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorFaqAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrontDoorFaqAnswerBinding>inflateInternal(inflater, R.layout.front_door_faq_answer, root, attachToRoot, component);
  }

  @NonNull
  public static FrontDoorFaqAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorFaqAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Returns a detached root that the caller must add to a hierarchy itself.
    return ViewDataBinding.<FrontDoorFaqAnswerBinding>inflateInternal(inflater, R.layout.front_door_faq_answer, null, false, component);
  }

  public static FrontDoorFaqAnswerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrontDoorFaqAnswerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the view was inflated from front_door_faq_answer.
    return (FrontDoorFaqAnswerBinding)bind(component, view, R.layout.front_door_faq_answer);
  }
}
