/*
 * Declares the view references and the ViewModel slot for the provider redirect overlay layout,
 * and leaves setViewModel to a subclass. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.provider_redirect_overlay, while the bind
 * overloads attach a binding to a view that is already inflated. The overloads that take no
 * component fill in DataBindingUtil.getDefaultComponent().
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.web.providerredirect.ProviderRedirectViewModel;

public abstract class ProviderRedirectOverlayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final FitTextView brandName;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final FitTextView providerName;

  @NonNull
  public final FitTextView providerRedirectDescription;

  @NonNull
  public final ConstraintLayout providerRedirectDetails;

  @NonNull
  public final FitTextView providerRedirectDisclaimer;

  @NonNull
  public final ImageView providerRedirectImage;

  @NonNull
  public final ProgressBar providerRedirectProgressBar;

  @NonNull
  public final View providerRedirectProgressDotEnd;

  @NonNull
  public final View providerRedirectProgressDotStart;

  @NonNull
  public final TextView providerRedirectTitle;

  @Bindable
  protected ProviderRedirectViewModel mViewModel;

  /**
   * The subclass passes the twelve views already found in the inflated layout, and
   * _localFieldCount sets how many observable slots the base class reserves.
   */
  protected ProviderRedirectOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowRight, FitTextView brandName, Button closeButton, FitTextView providerName,
      FitTextView providerRedirectDescription, ConstraintLayout providerRedirectDetails,
      FitTextView providerRedirectDisclaimer, ImageView providerRedirectImage,
      ProgressBar providerRedirectProgressBar, View providerRedirectProgressDotEnd,
      View providerRedirectProgressDotStart, TextView providerRedirectTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowRight = arrowRight;
    this.brandName = brandName;
    this.closeButton = closeButton;
    this.providerName = providerName;
    this.providerRedirectDescription = providerRedirectDescription;
    this.providerRedirectDetails = providerRedirectDetails;
    this.providerRedirectDisclaimer = providerRedirectDisclaimer;
    this.providerRedirectImage = providerRedirectImage;
    this.providerRedirectProgressBar = providerRedirectProgressBar;
    this.providerRedirectProgressDotEnd = providerRedirectProgressDotEnd;
    this.providerRedirectProgressDotStart = providerRedirectProgressDotStart;
    this.providerRedirectTitle = providerRedirectTitle;
  }

  /**
   * The subclass stores the model in mViewModel and schedules the rebind.
   */
  public abstract void setViewModel(@Nullable ProviderRedirectViewModel viewModel);

  @Nullable
  public ProviderRedirectViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ProviderRedirectOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProviderRedirectOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new view is added to root. With false, root only supplies layout
    // parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.provider_redirect_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static ProviderRedirectOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProviderRedirectOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false gives a detached view with no parent layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.provider_redirect_overlay, null, false, component);
  }

  public static ProviderRedirectOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProviderRedirectOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a provider_redirect_overlay layout for the cast to this type to
    // hold.
    return (ProviderRedirectOverlayBinding)ViewDataBinding.bind(component, view, R.layout.provider_redirect_overlay);
  }
}
