/*
 * Gives typed handles to one front door tab: the guide list and the onboarding group with its
 * message, description, image and create button. All are final fields passed up from the subclass
 * constructor, alongside the protected tab item field behind getTabItem. The static inflate and
 * bind overloads all route to the ViewDataBinding helpers with R.layout.guides_front_door_tab, and
 * the shorter ones add DataBindingUtil's default component.
 */
package com.pelratra.android.guides.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.guides.R;

/**
 * Binds guides_front_door_tab: one tab of the guides front door: its list of carousels, or the onboarding text and create button.
 */
public abstract class GuidesFrontDoorTabBinding extends ViewDataBinding {

  /**
   * The subclass hands it an adapter only once, on the first pass where it has none.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView guidesList;

  /**
   * Typed as a plain View, because the subclass only toggles its visibility.
   */
  @NonNull
  public final android.view.View onboarding;

  @NonNull
  public final android.widget.TextView onboardingMessage;

  @NonNull
  public final android.widget.TextView onboardingDescription;

  /**
   * Its image resource is replaced only when the tab item supplies a nonzero id.
   */
  @NonNull
  public final android.widget.ImageView onboardingImage;

  @NonNull
  public final android.widget.Button createGuideButton;

  /**
   * Written by setTabItem in the subclass, which also observes it as local field 0.
   */
  @Nullable
  protected com.pelratra.android.guides.ui.frontdoor.FrontDoorTabViewModel mTabItem;

  protected GuidesFrontDoorTabBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView guidesList, android.view.View onboarding, android.widget.TextView onboardingMessage, android.widget.TextView onboardingDescription, android.widget.ImageView onboardingImage, android.widget.Button createGuideButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidesList = guidesList;
    this.onboarding = onboarding;
    this.onboardingMessage = onboardingMessage;
    this.onboardingDescription = onboardingDescription;
    this.onboardingImage = onboardingImage;
    this.createGuideButton = createGuideButton;
  }

  /**
   * The subclass registers the item for change callbacks, marks bit 0x2 and requests a rebind.
   */
  public abstract void setTabItem(@Nullable com.pelratra.android.guides.ui.frontdoor.FrontDoorTabViewModel tabItem);

  @Nullable
  public com.pelratra.android.guides.ui.frontdoor.FrontDoorTabViewModel getTabItem() {
    return mTabItem;
  }

  @NonNull
  public static GuidesFrontDoorTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidesFrontDoorTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidesFrontDoorTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuidesFrontDoorTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuidesFrontDoorTabBinding>inflateInternal(inflater, R.layout.guides_front_door_tab, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so no parent layout parameters are
   * applied.
   */
  @Deprecated
  @NonNull
  public static GuidesFrontDoorTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GuidesFrontDoorTabBinding>inflateInternal(inflater, R.layout.guides_front_door_tab, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GuidesFrontDoorTabBinding bind(@NonNull View view, @Nullable Object component) {
    return (GuidesFrontDoorTabBinding)bind(component, view, R.layout.guides_front_door_tab);
  }
}
