/*
 * Binds an InfoDialogFragmentViewModel to the fragment_info_dialog layout. The class name and the
 * layout id put their words in a different order, so a search for one will not find the other. The
 * layout exposes an icon, a title, a message and a first button as fields. Instances come from
 * inflate or from bind over an existing root, both through ViewDataBinding. The model is then set
 * with setViewModel and read back through getViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.common.widgets.InfoDialogFragmentViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class InfoDialogFragmentBinding extends ViewDataBinding {

  /**
   * An AppCompatTextView rather than a Button, exposed so callers can reach it directly.
   */
  public final AppCompatTextView firstButtonTextView;

  public final ImageView iconImageView;

  public final AppCompatTextView messageTextView;

  public final AppCompatTextView titleTextView;

  @Bindable
  protected InfoDialogFragmentViewModel mViewModel;

  /**
   * The four views are located by the base class and handed over in this order, then stored
   * without change.
   */
  protected InfoDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView firstButtonTextView, ImageView iconImageView,
      AppCompatTextView messageTextView, AppCompatTextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButtonTextView = firstButtonTextView;
    this.iconImageView = iconImageView;
    this.messageTextView = messageTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * The concrete binding stores the model and requests the layout expressions to run again;
   * passing null is accepted.
   */
  public abstract void setViewModel(@Nullable InfoDialogFragmentViewModel viewModel);

  @Nullable
  public InfoDialogFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static InfoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies the default component; with attachToParent true and a parent given, the root is
    // added to that parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InfoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<InfoDialogFragmentBinding>inflateInternal(inflater, R.layout.fragment_info_dialog, parent, attachToParent, component);
  }

  @NonNull
  public static InfoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InfoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InfoDialogFragmentBinding>inflateInternal(inflater, R.layout.fragment_info_dialog, null, false, component);
  }

  @NonNull
  public static InfoDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InfoDialogFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the layout id fragment_info_dialog, so the view passed in must be the root of that
    // layout.
    return (InfoDialogFragmentBinding)bind(component, view, R.layout.fragment_info_dialog);
  }
}
