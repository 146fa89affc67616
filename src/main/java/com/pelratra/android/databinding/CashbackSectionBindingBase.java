package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.profile.ProfilePageViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Abstract binding for the profile loyalty-programs section layout. It holds eight view
 * references, including a Barrier, three FitTextViews and the CardView section container, plus a
 * ProfilePageViewModel slot. A concrete subclass implements setViewModel and applies the model to
 * these views. The factories all delegate to ViewDataBinding.inflateInternal or bind with
 * profile_loyalty_programs_section. Factories lacking a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
public abstract class CashbackSectionBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FitTextView label;

  @NonNull
  public final CardView loyaltyProgramsSection;

  @NonNull
  public final FitTextView points;

  @NonNull
  public final FitTextView value;

  /**
   * Populated by the subclass's setViewModel; getViewModel returns null until then.
   */
  @Bindable
  protected ProfilePageViewModel mViewModel;

  /**
   * The subclass passes the views in this parameter order after its lookup. Swapping two
   * same-typed arguments, such as label, points and value, would still compile but would bind to
   * the wrong views.
   */
  protected CashbackSectionBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView arrow, Barrier barrier, Button button, ImageView icon, FitTextView label, CardView loyaltyProgramsSection, FitTextView points, FitTextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.barrier = barrier;
    this.button = button;
    this.icon = icon;
    this.label = label;
    this.loyaltyProgramsSection = loyaltyProgramsSection;
    this.points = points;
    this.value = value;
  }

  public abstract void setViewModel(@Nullable ProfilePageViewModel viewModel);

  @Nullable
  public ProfilePageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CashbackSectionBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CashbackSectionBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CashbackSectionBindingBase>inflateInternal(inflater, R.layout.profile_loyalty_programs_section, root, attachToRoot, component);
  }

  @NonNull
  public static CashbackSectionBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CashbackSectionBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached from any parent, so the caller must attach the section's root.
    return ViewDataBinding.<CashbackSectionBindingBase>inflateInternal(inflater, R.layout.profile_loyalty_programs_section, null, false, component);
  }

  public static CashbackSectionBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CashbackSectionBindingBase bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of profile_loyalty_programs_section, the layout id
    // passed to bind.
    return (CashbackSectionBindingBase)bind(component, view, R.layout.profile_loyalty_programs_section);
  }
}
