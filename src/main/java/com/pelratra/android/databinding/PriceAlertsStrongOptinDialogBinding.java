/*
 * Binds the price alerts strong opt-in dialog to a StrongOptinViewModel. The layout holds several
 * mutually labelled sections: a content group with title, message, resend and close controls, a
 * loading ProgressBar, an EmptyExplanationLayout for errors, and a success group with its own
 * title and message. Callers get an instance from inflate, which builds the tree from
 * price_alerts_strong_optin_dialog, or from bind, then supply the view model through setViewModel,
 * which a concrete subclass implements. Overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.appbase.ui.component.EmptyExplanationLayout;
import com.pelratra.android.pricealerts.strongoptin.StrongOptinViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class PriceAlertsStrongOptinDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView close;

  /**
   * Both content and success are ConstraintLayout groups, so showing one dialog state means
   * switching visibility on a whole group rather than on single text views.
   */
  @NonNull
  public final ConstraintLayout content;

  /**
   * The error state uses the custom EmptyExplanationLayout type; callers that configure it need
   * that type's methods.
   */
  @NonNull
  public final EmptyExplanationLayout error;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView resend;

  @NonNull
  public final ConstraintLayout success;

  @NonNull
  public final TextView successMessage;

  @NonNull
  public final TextView successTitle;

  @NonNull
  public final TextView title;

  /**
   * Returned by getViewModel; this class never writes it, so it is null until the subclass stores
   * a value.
   */
  protected StrongOptinViewModel mViewModel;

  protected PriceAlertsStrongOptinDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView close, ConstraintLayout content, EmptyExplanationLayout error,
      ProgressBar loading, TextView message, TextView resend, ConstraintLayout success,
      TextView successMessage, TextView successTitle, TextView title) {
    // Root and observed-field count go to the superclass before the ten view references are
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.content = content;
    this.error = error;
    this.loading = loading;
    this.message = message;
    this.resend = resend;
    this.success = success;
    this.successMessage = successMessage;
    this.successTitle = successTitle;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable StrongOptinViewModel viewModel);

  @Nullable
  public StrongOptinViewModel getViewModel() {
    return mViewModel;
  }

  public static PriceAlertsStrongOptinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A dialog body is often inflated with attachToRoot false, so the dialog container, not root,
    // ends up owning the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static PriceAlertsStrongOptinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PriceAlertsStrongOptinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PriceAlertsStrongOptinDialogBinding>inflateInternal(inflater, R.layout.price_alerts_strong_optin_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PriceAlertsStrongOptinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating without a parent drops the layout_ attributes of the layout root until the view is
    // placed in a container.
    return ViewDataBinding.<PriceAlertsStrongOptinDialogBinding>inflateInternal(inflater, R.layout.price_alerts_strong_optin_dialog, null, false, component);
  }

  public static PriceAlertsStrongOptinDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PriceAlertsStrongOptinDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of a price_alerts_strong_optin_dialog tree.
    return (PriceAlertsStrongOptinDialogBinding)bind(component, view, R.layout.price_alerts_strong_optin_dialog);
  }
}
