/*
 * Declares the binding type for the section title layout: the sectionTitle view, the model slot,
 * and static factories that inflate the layout or attach to a view already inflated from it. Each
 * short factory supplies DataBindingUtil's default component and delegates to the deprecated
 * overload that takes a component, which calls into ViewDataBinding. The concrete subclass stores
 * the model through setModel; getModel only reads it back.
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
 * Binds road_trip_detail_section_title_layout: the title of a guide section; a tap edits it when the guide is editable.
 */
public abstract class RoadTripDetailSectionTitleLayoutBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView sectionTitle;

  /**
   * Set by the subclass's setModel; null until a model has been set.
   */
  @Nullable
  protected com.pelratra.android.guides.ui.details.items.SectionTitleItem mModel;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; instances are made
   * through the inflate and bind factories rather than directly.
   */
  protected RoadTripDetailSectionTitleLayoutBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, android.widget.TextView sectionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sectionTitle = sectionTitle;
  }

  public abstract void setModel(@Nullable com.pelratra.android.guides.ui.details.items.SectionTitleItem model);

  @Nullable
  public com.pelratra.android.guides.ui.details.items.SectionTitleItem getModel() {
    return mModel;
  }

  @NonNull
  public static RoadTripDetailSectionTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RoadTripDetailSectionTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RoadTripDetailSectionTitleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoadTripDetailSectionTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root only supplies layout parameters and the caller adds the
    // view itself.
    return ViewDataBinding.<RoadTripDetailSectionTitleLayoutBinding>inflateInternal(inflater, R.layout.road_trip_detail_section_title_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RoadTripDetailSectionTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the view is inflated without parent layout parameters and is not
    // attached anywhere.
    return ViewDataBinding.<RoadTripDetailSectionTitleLayoutBinding>inflateInternal(inflater, R.layout.road_trip_detail_section_title_layout, null, false, component);
  }

  @Deprecated
  @NonNull
  public static RoadTripDetailSectionTitleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout; the cast narrows the
    // library's general binding type.
    return (RoadTripDetailSectionTitleLayoutBinding)bind(component, view, R.layout.road_trip_detail_section_title_layout);
  }
}
