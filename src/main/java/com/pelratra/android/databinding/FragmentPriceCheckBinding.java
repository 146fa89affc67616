/*
 * Abstract binding for the price check layout exposing four views: a Lottie animation, a title, a
 * privacy policy text and an upload button. It has no bindable variable. Instances come only from
 * the static inflate and bind overloads, which all target R.layout.fragment_price_check and fill
 * the final fields through the protected constructor.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelratra.android.swoodoo.R;

public abstract class FragmentPriceCheckBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView privacyPolicyTv;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button uploadScreenshot;

  /**
   * Fields are stored in parameter order, which the subclass's casts must match view for view.
   */
  protected FragmentPriceCheckBinding(Object _bindingComponent, View _root, int _localFieldCount, LottieAnimationView animationView, TextView privacyPolicyTv, TextView title, Button uploadScreenshot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.privacyPolicyTv = privacyPolicyTv;
    this.title = title;
    this.uploadScreenshot = uploadScreenshot;
  }

  @NonNull
  public static FragmentPriceCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPriceCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPriceCheckBinding>inflateInternal(inflater, R.layout.fragment_price_check, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPriceCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPriceCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false: the view is returned unattached and without parent layout params.
    return ViewDataBinding.<FragmentPriceCheckBinding>inflateInternal(inflater, R.layout.fragment_price_check, null, false, component);
  }

  public static FragmentPriceCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPriceCheckBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an inflated fragment_price_check layout; the result is cast to
    // this type.
    return (FragmentPriceCheckBinding)bind(component, view, R.layout.fragment_price_check);
  }
}
