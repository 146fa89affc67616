/*
 * Declares the typed view references and bindable view-model slots for the
 * bdc_login_signup_content layout. There are six LoginTypeOptionButtons and a view-more TextView,
 * fed by four SocialLoginButtonViewModel, two EmailLoginOptionViewModel and one ViewMoreViewModel.
 * The view fields are assigned once in the constructor from views the concrete subclass locates.
 * The view-model setters are abstract, so the subclass can record dirty state and rebind, while
 * the getters return the protected fields those setters write. Static inflate and bind methods
 * build instances from the layout resource through the data-binding runtime.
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

import com.pelratra.android.login.EmailLoginOptionViewModel;
import com.pelratra.android.login.LoginTypeOptionButton;
import com.pelratra.android.login.SocialLoginButtonViewModel;
import com.pelratra.android.login.ViewMoreViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class BdcLoginSignupContentBinding extends ViewDataBinding {
  @NonNull
  public final LoginTypeOptionButton bookingLogin;

  @NonNull
  public final LoginTypeOptionButton facebookLogin;

  @NonNull
  public final LoginTypeOptionButton goToLogin;

  @NonNull
  public final LoginTypeOptionButton goToSignUp;

  @NonNull
  public final LoginTypeOptionButton googleLogin;

  @NonNull
  public final LoginTypeOptionButton naverLogin;

  @NonNull
  public final TextView viewMore;

  /**
   * BdcLoginSignupContentBindingImpl writes this in its setter and treats null as a hidden,
   * not-loading button.
   */
  @Bindable
  protected SocialLoginButtonViewModel mFacebookViewModel;

  @Bindable
  protected SocialLoginButtonViewModel mGoogleViewModel;

  @Bindable
  protected SocialLoginButtonViewModel mBookingViewModel;

  @Bindable
  protected SocialLoginButtonViewModel mNaverViewModel;

  /**
   * Both email options use the same view-model type, but each button has its own slot.
   */
  @Bindable
  protected EmailLoginOptionViewModel mGoToLoginViewModel;

  @Bindable
  protected EmailLoginOptionViewModel mGoToSignUpViewModel;

  /**
   * BdcLoginSignupContentBindingImpl uses this only to route viewMore clicks and reads no state
   * from it.
   */
  @Bindable
  protected ViewMoreViewModel mViewMoreViewModel;

  /**
   * _localFieldCount is the number of observation slots the subclass registers. The view
   * parameters come in a fixed order that differs from the subclass's binding-array order, so the
   * subclass maps indices onto them.
   */
  protected BdcLoginSignupContentBinding(Object _bindingComponent, View _root, int _localFieldCount, LoginTypeOptionButton bookingLogin, LoginTypeOptionButton facebookLogin, LoginTypeOptionButton goToLogin, LoginTypeOptionButton goToSignUp, LoginTypeOptionButton googleLogin, LoginTypeOptionButton naverLogin, TextView viewMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookingLogin = bookingLogin;
    this.facebookLogin = facebookLogin;
    this.goToLogin = goToLogin;
    this.goToSignUp = goToSignUp;
    this.googleLogin = googleLogin;
    this.naverLogin = naverLogin;
    this.viewMore = viewMore;
  }

  /**
   * The setter is abstract so the implementation can register the model for change notification
   * and request a rebind as well as store it.
   */
  public abstract void setFacebookViewModel(@Nullable SocialLoginButtonViewModel facebookViewModel);

  @Nullable
  public SocialLoginButtonViewModel getFacebookViewModel() {
    return mFacebookViewModel;
  }

  public abstract void setGoogleViewModel(@Nullable SocialLoginButtonViewModel googleViewModel);

  @Nullable
  public SocialLoginButtonViewModel getGoogleViewModel() {
    return mGoogleViewModel;
  }

  public abstract void setBookingViewModel(@Nullable SocialLoginButtonViewModel bookingViewModel);

  @Nullable
  public SocialLoginButtonViewModel getBookingViewModel() {
    return mBookingViewModel;
  }

  public abstract void setNaverViewModel(@Nullable SocialLoginButtonViewModel naverViewModel);

  @Nullable
  public SocialLoginButtonViewModel getNaverViewModel() {
    return mNaverViewModel;
  }

  public abstract void setGoToLoginViewModel(@Nullable EmailLoginOptionViewModel goToLoginViewModel);

  @Nullable
  public EmailLoginOptionViewModel getGoToLoginViewModel() {
    return mGoToLoginViewModel;
  }

  public abstract void setGoToSignUpViewModel(@Nullable EmailLoginOptionViewModel goToSignUpViewModel);

  @Nullable
  public EmailLoginOptionViewModel getGoToSignUpViewModel() {
    return mGoToSignUpViewModel;
  }

  public abstract void setViewMoreViewModel(@Nullable ViewMoreViewModel viewMoreViewModel);

  @Nullable
  public ViewMoreViewModel getViewMoreViewModel() {
    return mViewMoreViewModel;
  }

  @NonNull
  public static BdcLoginSignupContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // This uses the default DataBindingComponent from DataBindingUtil. With attachToRoot true, the
    // inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BdcLoginSignupContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.bdc_login_signup_content and returns the binding the
    // runtime creates for that layout, typed as this class.
    return ViewDataBinding.<BdcLoginSignupContentBinding>inflateInternal(inflater, R.layout.bdc_login_signup_content, root, attachToRoot, component);
  }

  @NonNull
  public static BdcLoginSignupContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BdcLoginSignupContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the view is left unattached and gets no parent layout params.
    return ViewDataBinding.<BdcLoginSignupContentBinding>inflateInternal(inflater, R.layout.bdc_login_signup_content, null, false, component);
  }

  public static BdcLoginSignupContentBinding bind(@NonNull View view) {
    // This is for a view already inflated from this layout, and it uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BdcLoginSignupContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the runtime returns a binding of another class for the
    // view.
    return (BdcLoginSignupContentBinding)bind(component, view, R.layout.bdc_login_signup_content);
  }
}
