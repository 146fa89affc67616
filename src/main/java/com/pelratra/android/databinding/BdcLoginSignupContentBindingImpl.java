/*
 * Turns the seven view-model slots of the base binding into button state and click routing. Each
 * of the six button-model setters registers its model in its own observation slot, 0 to 5, and
 * sets the single dirty bit. A property notification from any of those models reaches
 * onFieldChange, which sets the same bit. executeBindings then copies and clears the bit and
 * rewrites visibility, loading and enabled state for the buttons in one pass. Click listeners are
 * attached only in the constructor and read the current view-model field at tap time, so swapping
 * a model needs no listener change.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.login.EmailLoginOptionViewModel;
import com.pelratra.android.login.LoginTypeOptionButton;
import com.pelratra.android.login.SocialLoginButtonViewModel;
import com.pelratra.android.login.ViewMoreViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binds the social login buttons, the two email options and the view-more link of bdc_login_signup_content. Each
 * button shows its view model's visibility and loading or enabled state and forwards its clicks
 * to that view model. The view models are observed, so a notified change rebinds the buttons.
 */
public class BdcLoginSignupContentBindingImpl extends BdcLoginSignupContentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // These entries give googleLogin to viewMore slots 1 to 6. facebookLogin has no entry, takes
    // slot 0 and has its binding tag cleared in the constructor, which makes seven slots for
    // mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.googleLogin, 1);
    sViewsWithIds.put(R.id.bookingLogin, 2);
    sViewsWithIds.put(R.id.naverLogin, 3);
    sViewsWithIds.put(R.id.goToLogin, 4);
    sViewsWithIds.put(R.id.goToSignUp, 5);
    sViewsWithIds.put(R.id.viewMore, 6);
  }

  /**
   * Only bit 0x1 is used, so every change rebinds everything. Starting at -1 keeps
   * hasPendingBindings true until the first executeBindings.
   */
  private long mDirtyFlags = -1;

  public BdcLoginSignupContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
    // roots holds each top-level view of the layout, and all of them are searched for the seven
    // views.
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
  }

  private BdcLoginSignupContentBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    // Slot indices map to the parameters as 2 booking, 0 facebook, 4 goToLogin, 5 goToSignUp, 1
    // google, 3 naver and 6 viewMore. The 6 is the count of observation slots, and only roots[0]
    // becomes the binding's root.
    super(bindingComponent, roots[0], 6,
        (LoginTypeOptionButton) bindings[2],
        (LoginTypeOptionButton) bindings[0],
        (LoginTypeOptionButton) bindings[4],
        (LoginTypeOptionButton) bindings[5],
        (LoginTypeOptionButton) bindings[1],
        (LoginTypeOptionButton) bindings[3],
        (TextView) bindings[6]);
    this.facebookLogin.setTag(null);
    // This records the binding on every root view, not just the first.
    setRootTag(roots);
    // The listener reads mFacebookViewModel when tapped, not when attached, and a null model makes
    // the tap a no-op. The six listeners below follow the same pattern.
    this.facebookLogin.setOnClickListener(view -> {
      SocialLoginButtonViewModel viewModel = mFacebookViewModel;
      if (viewModel != null) {
        viewModel.onLoginButtonClicked();
      }
    });
    this.googleLogin.setOnClickListener(view -> {
      SocialLoginButtonViewModel viewModel = mGoogleViewModel;
      if (viewModel != null) {
        viewModel.onLoginButtonClicked();
      }
    });
    this.bookingLogin.setOnClickListener(view -> {
      SocialLoginButtonViewModel viewModel = mBookingViewModel;
      if (viewModel != null) {
        viewModel.onLoginButtonClicked();
      }
    });
    this.naverLogin.setOnClickListener(view -> {
      SocialLoginButtonViewModel viewModel = mNaverViewModel;
      if (viewModel != null) {
        viewModel.onLoginButtonClicked();
      }
    });
    this.goToLogin.setOnClickListener(view -> {
      EmailLoginOptionViewModel viewModel = mGoToLoginViewModel;
      if (viewModel != null) {
        viewModel.onEmailLoginTypeButtonClicked();
      }
    });
    this.goToSignUp.setOnClickListener(view -> {
      EmailLoginOptionViewModel viewModel = mGoToSignUpViewModel;
      if (viewModel != null) {
        viewModel.onEmailLoginTypeButtonClicked();
      }
    });
    // executeBindings applies no state to viewMore, so it only routes the click.
    this.viewMore.setOnClickListener(view -> {
      ViewMoreViewModel viewModel = mViewMoreViewModel;
      if (viewModel != null) {
        viewModel.onViewMoreButtonClicked();
      }
    });
    // This queues the first bind, so the buttons show either the null-model defaults or the models
    // set before it runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // There is no other bit to preserve, so plain assignment is enough.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Unknown ids return false. A value of the wrong type for a known id throws ClassCastException
    // at its cast.
    if (BR.facebookViewModel == variableId) {
      setFacebookViewModel((SocialLoginButtonViewModel) variable);
    } else if (BR.googleViewModel == variableId) {
      setGoogleViewModel((SocialLoginButtonViewModel) variable);
    } else if (BR.bookingViewModel == variableId) {
      setBookingViewModel((SocialLoginButtonViewModel) variable);
    } else if (BR.naverViewModel == variableId) {
      setNaverViewModel((SocialLoginButtonViewModel) variable);
    } else if (BR.goToLoginViewModel == variableId) {
      setGoToLoginViewModel((EmailLoginOptionViewModel) variable);
    } else if (BR.goToSignUpViewModel == variableId) {
      setGoToSignUpViewModel((EmailLoginOptionViewModel) variable);
    } else if (BR.viewMoreViewModel == variableId) {
      setViewMoreViewModel((ViewMoreViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFacebookViewModel(@Nullable SocialLoginButtonViewModel facebookViewModel) {
    // updateRegistration moves observation slot 0 from the previous model to this one, so later
    // onFieldChange calls come from the current model.
    updateRegistration(0, facebookViewModel);
    this.mFacebookViewModel = facebookViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of this binding itself are told about the swap before the rebind is requested.
    notifyPropertyChanged(BR.facebookViewModel);
    super.requestRebind();
  }

  @Override
  public void setGoogleViewModel(@Nullable SocialLoginButtonViewModel googleViewModel) {
    // Slots 1 to 5 repeat the slot-0 pattern, each model type keeping its own slot so replacing
    // one model leaves the others observed.
    updateRegistration(1, googleViewModel);
    this.mGoogleViewModel = googleViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.googleViewModel);
    super.requestRebind();
  }

  @Override
  public void setBookingViewModel(@Nullable SocialLoginButtonViewModel bookingViewModel) {
    updateRegistration(2, bookingViewModel);
    this.mBookingViewModel = bookingViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.bookingViewModel);
    super.requestRebind();
  }

  @Override
  public void setNaverViewModel(@Nullable SocialLoginButtonViewModel naverViewModel) {
    updateRegistration(3, naverViewModel);
    this.mNaverViewModel = naverViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.naverViewModel);
    super.requestRebind();
  }

  @Override
  public void setGoToLoginViewModel(@Nullable EmailLoginOptionViewModel goToLoginViewModel) {
    updateRegistration(4, goToLoginViewModel);
    this.mGoToLoginViewModel = goToLoginViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.goToLoginViewModel);
    super.requestRebind();
  }

  @Override
  public void setGoToSignUpViewModel(@Nullable EmailLoginOptionViewModel goToSignUpViewModel) {
    updateRegistration(5, goToSignUpViewModel);
    this.mGoToSignUpViewModel = goToSignUpViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.goToSignUpViewModel);
    super.requestRebind();
  }

  @Override
  public void setViewMoreViewModel(@Nullable ViewMoreViewModel viewMoreViewModel) {
    // There is no updateRegistration here, so a property change inside the view-more model does
    // not set the dirty bit. executeBindings reads nothing from it anyway.
    this.mViewMoreViewModel = viewMoreViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewMoreViewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any notified property of an observed button model rebinds the buttons.
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Returning true makes the runtime schedule a rebind for the change.
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The bit is copied and cleared under the lock, so a change during binding sets it again and
      // causes another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // With the bit clear there is nothing to redo. Otherwise every button is rewritten, since one
    // bit covers them all.
    if ((dirtyFlags & 0x1L) == 0) {
      return;
    }
    SocialLoginButtonViewModel facebookViewModel = mFacebookViewModel;
    // A null model hides the button, and the && short-circuit keeps getVisible from being called
    // on null.
    ViewUtils.setViewVisible(this.facebookLogin, facebookViewModel != null && facebookViewModel.getVisible());
    this.facebookLogin.setLoading(facebookViewModel != null && facebookViewModel.getLoading());
    // Enabled uses || instead, so a null model leaves the button enabled while visible and loading
    // default to false. Example: a model with visible true, loading true and enabled false gives a
    // shown, loading, disabled button.
    this.facebookLogin.setEnabled(facebookViewModel == null || facebookViewModel.getEnabled());
    SocialLoginButtonViewModel googleViewModel = mGoogleViewModel;
    ViewUtils.setViewVisible(this.googleLogin, googleViewModel != null && googleViewModel.getVisible());
    this.googleLogin.setLoading(googleViewModel != null && googleViewModel.getLoading());
    this.googleLogin.setEnabled(googleViewModel == null || googleViewModel.getEnabled());
    SocialLoginButtonViewModel bookingViewModel = mBookingViewModel;
    ViewUtils.setViewVisible(this.bookingLogin, bookingViewModel != null && bookingViewModel.getVisible());
    this.bookingLogin.setLoading(bookingViewModel != null && bookingViewModel.getLoading());
    this.bookingLogin.setEnabled(bookingViewModel == null || bookingViewModel.getEnabled());
    SocialLoginButtonViewModel naverViewModel = mNaverViewModel;
    ViewUtils.setViewVisible(this.naverLogin, naverViewModel != null && naverViewModel.getVisible());
    this.naverLogin.setLoading(naverViewModel != null && naverViewModel.getLoading());
    this.naverLogin.setEnabled(naverViewModel == null || naverViewModel.getEnabled());
    EmailLoginOptionViewModel goToLoginViewModel = mGoToLoginViewModel;
    // The email options work the other way: a null model disables them, and they get no visibility
    // or loading state.
    this.goToLogin.setEnabled(goToLoginViewModel != null && goToLoginViewModel.getEnabled());
    EmailLoginOptionViewModel goToSignUpViewModel = mGoToSignUpViewModel;
    this.goToSignUp.setEnabled(goToSignUpViewModel != null && goToSignUpViewModel.getEnabled());
  }
}
