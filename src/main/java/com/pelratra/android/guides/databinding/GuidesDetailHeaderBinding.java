/*
 * Declares the guide header binding: public fields for the subtitle, owner and owner bio
 * TextViews, plus the GuideHeaderItem that the concrete subclass copies into them. The static
 * inflate and bind helpers end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * guides_detail_header. Those without a component use DataBindingUtil.getDefaultComponent().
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
 * Binds guides_detail_header: the head of a guide: its subtitle, owner and bio.
 */
public abstract class GuidesDetailHeaderBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView guideSubtitle;

  @NonNull
  public final android.widget.TextView guideOwner;

  /**
   * Also receives a click listener that calls the model's onBioClicked.
   */
  @NonNull
  public final android.widget.TextView guideOwnerBio;

  /**
   * Written by the subclass's setModel; it stays null until a model is bound.
   */
  @Nullable
  protected com.pelratra.android.guides.ui.details.items.GuideHeaderItem mModel;

  /**
   * The views arrive already found by the subclass, which passes an observed field count of 0.
   */
  protected GuidesDetailHeaderBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, android.widget.TextView guideSubtitle, android.widget.TextView guideOwner, android.widget.TextView guideOwnerBio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideSubtitle = guideSubtitle;
    this.guideOwner = guideOwner;
    this.guideOwnerBio = guideOwnerBio;
  }

  /**
   * Implementations store the model and schedule a rebind rather than writing the views at once.
   */
  public abstract void setModel(@Nullable com.pelratra.android.guides.ui.details.items.GuideHeaderItem model);

  @Nullable
  public com.pelratra.android.guides.ui.details.items.GuideHeaderItem getModel() {
    return mModel;
  }

  @NonNull
  public static GuidesDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidesDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidesDetailHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuidesDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root.
    return ViewDataBinding.<GuidesDetailHeaderBinding>inflateInternal(inflater, R.layout.guides_detail_header, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GuidesDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GuidesDetailHeaderBinding>inflateInternal(inflater, R.layout.guides_detail_header, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GuidesDetailHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (GuidesDetailHeaderBinding)bind(component, view, R.layout.guides_detail_header);
  }
}
