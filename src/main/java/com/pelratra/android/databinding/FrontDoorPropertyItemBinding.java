/*
 * Abstract binding for the front_door_stays_by_property_type_item layout. It exposes the image
 * card, price text and property type text, and holds a PropertyTypeCarouselItem as its @Bindable
 * model. Overloads without a component forward to deprecated twins with DataBindingUtil's default
 * component, which give the layout id to ViewDataBinding so it can build the concrete subclass.
 * That subclass supplies setModel and passes the three views into the constructor.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.carousel.PropertyTypeCarouselItem;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorPropertyItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView image;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView propertyType;

  @Bindable
  protected PropertyTypeCarouselItem mModel;

  /**
   * The subclass passes the views it located for the image, price and propertyType ids, in that
   * order.
   */
  protected FrontDoorPropertyItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView image, TextView price, TextView propertyType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.price = price;
    this.propertyType = propertyType;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind. getModel reads the field
   * without locking.
   */
  public abstract void setModel(@Nullable PropertyTypeCarouselItem model);

  @Nullable
  public PropertyTypeCarouselItem getModel() {
    return mModel;
  }

  @NonNull
  public static FrontDoorPropertyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorPropertyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here decides which concrete binding ViewDataBinding creates, and the
    // result is typed as this class.
    return ViewDataBinding.<FrontDoorPropertyItemBinding>inflateInternal(inflater, R.layout.front_door_stays_by_property_type_item, root, attachToRoot, component);
  }

  @NonNull
  public static FrontDoorPropertyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorPropertyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is returned unattached for the caller to
    // add.
    return ViewDataBinding.<FrontDoorPropertyItemBinding>inflateInternal(inflater, R.layout.front_door_stays_by_property_type_item, null, false, component);
  }

  public static FrontDoorPropertyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrontDoorPropertyItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that was already inflated from this layout instead of inflating it again.
    return (FrontDoorPropertyItemBinding)bind(component, view, R.layout.front_door_stays_by_property_type_item);
  }
}
