/*
 * Binds a QuestionExpanderViewModel to the front_door_display_faq_question layout, whose only view
 * exposed as a field is the chevron image. The static inflate overloads create the views, while
 * bind attaches to a root that was inflated elsewhere. Both go through ViewDataBinding, which
 * builds the concrete subclass and passes the chevron it found into the constructor. After that,
 * setViewModel supplies the model that the layout's expressions read.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.params.frontdoorcards.QuestionExpanderViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorDisplayFaqQuestionBinding extends ViewDataBinding {

  public final ImageView chevron;

  /**
   * Written by the concrete setViewModel and read back by getViewModel; it is null until a model
   * is set, and again after null is set.
   */
  @Bindable
  protected QuestionExpanderViewModel mViewModel;

  /**
   * The chevron is found in the layout before this runs and is never reassigned.
   */
  protected FrontDoorDisplayFaqQuestionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView chevron) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chevron = chevron;
  }

  public abstract void setViewModel(@Nullable QuestionExpanderViewModel viewModel);

  @Nullable
  public QuestionExpanderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FrontDoorDisplayFaqQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default binding component; the deprecated overload then hands it to
    // inflateInternal along with this layout's id.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorDisplayFaqQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FrontDoorDisplayFaqQuestionBinding>inflateInternal(inflater, R.layout.front_door_display_faq_question, parent, attachToParent, component);
  }

  @NonNull
  public static FrontDoorDisplayFaqQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the returned root is not attached to any container and has no layout
    // parameters from one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorDisplayFaqQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FrontDoorDisplayFaqQuestionBinding>inflateInternal(inflater, R.layout.front_door_display_faq_question, null, false, component);
  }

  @NonNull
  public static FrontDoorDisplayFaqQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorDisplayFaqQuestionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view instead of inflating a new one; that view must be the root of
    // front_door_display_faq_question for the cast to hold.
    return (FrontDoorDisplayFaqQuestionBinding)bind(component, view, R.layout.front_door_display_faq_question);
  }
}
