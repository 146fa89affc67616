/*
 * Binds the login_signup_content layout to four separate models: one for going to sign-up, two
 * social login button models, and one for view-more. Each model has its own @Bindable field,
 * setter and getter, so setting one leaves the others as they were. The layout exposes its logo,
 * images, heading, subtitle, footer, view-more text, main layout and two option buttons as fields.
 * Instances come from inflate or from bind over an existing root, both through ViewDataBinding.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public abstract class LoginSignupContentBinding extends ViewDataBinding {

  public final ImageView brandLogo;

  /**
   * A LoginTypeOptionButton, the same type as naverLogin; each is paired with its own
   * SocialLoginButtonViewModel field.
   */
  public final LoginTypeOptionButton googleLogin;

  public final TextView heading;

  public final ImageView loginImage;

  /**
   * The LinearLayout that holds the login options, exposed so callers can reach its children.
   */
  public final LinearLayout mainLoginLayout;

  public final LoginTypeOptionButton naverLogin;

  public final TextView signupFooterText;

  public final TextView subtitle;

  public final TextView viewMore;

  /**
   * Model for the go-to-sign-up option; it stays null until setGoToSignUpViewModel is called.
   */
  @Bindable
  protected EmailLoginOptionViewModel mGoToSignUpViewModel;

  /**
   * mGoogleViewModel and mNaverViewModel share one type but are separate fields; giving the same
   * instance to both setters would make the two buttons show the same state.
   */
  @Bindable
  protected SocialLoginButtonViewModel mGoogleViewModel;

  @Bindable
  protected SocialLoginButtonViewModel mNaverViewModel;

  @Bindable
  protected ViewMoreViewModel mViewMoreViewModel;

  /**
   * All nine views are found by the base class and passed in declaration order; none can be
   * reassigned afterwards.
   */
  protected LoginSignupContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView brandLogo, LoginTypeOptionButton googleLogin, TextView heading, ImageView loginImage,
      LinearLayout mainLoginLayout, LoginTypeOptionButton naverLogin, TextView signupFooterText,
      TextView subtitle, TextView viewMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brandLogo = brandLogo;
    this.googleLogin = googleLogin;
    this.heading = heading;
    this.loginImage = loginImage;
    this.mainLoginLayout = mainLoginLayout;
    this.naverLogin = naverLogin;
    this.signupFooterText = signupFooterText;
    this.subtitle = subtitle;
    this.viewMore = viewMore;
  }

  /**
   * Each of the four setters is abstract; the concrete binding stores its model and refreshes only
   * the expressions that depend on it. Null is allowed for each.
   */
  public abstract void setGoToSignUpViewModel(@Nullable EmailLoginOptionViewModel viewModel);

  public abstract void setGoogleViewModel(@Nullable SocialLoginButtonViewModel viewModel);

  public abstract void setNaverViewModel(@Nullable SocialLoginButtonViewModel viewModel);

  public abstract void setViewMoreViewModel(@Nullable ViewMoreViewModel viewModel);

  /**
   * Each getter returns whatever its setter last stored, or null if that setter has not been
   * called.
   */
  @Nullable
  public EmailLoginOptionViewModel getGoToSignUpViewModel() {
    return mGoToSignUpViewModel;
  }

  @Nullable
  public SocialLoginButtonViewModel getGoogleViewModel() {
    return mGoogleViewModel;
  }

  @Nullable
  public SocialLoginButtonViewModel getNaverViewModel() {
    return mNaverViewModel;
  }

  @Nullable
  public ViewMoreViewModel getViewMoreViewModel() {
    return mViewMoreViewModel;
  }

  @NonNull
  public static LoginSignupContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default component; with attachToParent false, parent only supplies layout
    // parameters.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginSignupContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LoginSignupContentBinding>inflateInternal(inflater, R.layout.login_signup_content, parent, attachToParent, component);
  }

  @NonNull
  public static LoginSignupContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginSignupContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoginSignupContentBinding>inflateInternal(inflater, R.layout.login_signup_content, null, false, component);
  }

  @NonNull
  public static LoginSignupContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginSignupContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of login_signup_content; the cast relies on the class registered
    // for that layout id.
    return (LoginSignupContentBinding)bind(component, view, R.layout.login_signup_content);
  }
}
