/*
 * Declares the public name and description views and the protected model slot for a section place
 * row. It also declares the static inflate and bind entry points. The plain overloads fill in
 * DataBindingUtil's default component and delegate to the deprecated ones, which pass
 * guides_detail_section_item_place to ViewDataBinding. The subclass implements setModel, storing
 * the model and requesting a rebind.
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
 * Binds guides_detail_section_item_place: a place of a guide section: its name and description; a tap opens the place.
 */
public abstract class GuidesDetailSectionItemPlaceBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView placeName;

  @NonNull
  public final android.widget.TextView placeDescription;

  /**
   * Holds the model last passed to setModel; it is null before the first call or after null is
   * passed.
   */
  @Nullable
  protected com.pelratra.android.guides.ui.details.items.PlaceItemViewModel mModel;

  /**
   * The subclass passes 0 for _localFieldCount, since it observes no field of the model.
   */
  protected GuidesDetailSectionItemPlaceBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, android.widget.TextView placeName, android.widget.TextView placeDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.placeName = placeName;
    this.placeDescription = placeDescription;
  }

  public abstract void setModel(@Nullable com.pelratra.android.guides.ui.details.items.PlaceItemViewModel model);

  @Nullable
  public com.pelratra.android.guides.ui.details.items.PlaceItemViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static GuidesDetailSectionItemPlaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidesDetailSectionItemPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Both parent and attach are fixed to null and false here, so the caller must add the root to
    // a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidesDetailSectionItemPlaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuidesDetailSectionItemPlaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuidesDetailSectionItemPlaceBinding>inflateInternal(inflater, R.layout.guides_detail_section_item_place, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GuidesDetailSectionItemPlaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GuidesDetailSectionItemPlaceBinding>inflateInternal(inflater, R.layout.guides_detail_section_item_place, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GuidesDetailSectionItemPlaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from guides_detail_section_item_place, because
    // ViewDataBinding.bind picks the binding class by that layout id.
    return (GuidesDetailSectionItemPlaceBinding)bind(component, view, R.layout.guides_detail_section_item_place);
  }
}
