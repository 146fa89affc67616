/*
 * Exposes the views of the narrow stay map item layout together with the MapStayItem they display,
 * while a concrete subclass supplies setModel and the binding logic. Callers create instances with
 * the static inflate or bind factories. These all pass layout
 * search_stays_results_mapitem_stay_narrow_content to ViewDataBinding, and the shorter overloads
 * use DataBindingUtil's default component. The view fields are final, so they are fixed once the
 * constructor has run.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.hotel.map.MapStayItem;
import com.pelratra.android.swoodoo.R;

public abstract class StayMapItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView dealAnnotationText;

  @NonNull
  public final FrameLayout k4bArea;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final FitTextView name;

  @NonNull
  public final ConstraintLayout nameAndPrice;

  @NonNull
  public final TextView price;

  /**
   * A ConstraintLayout Barrier draws nothing itself; it gives a shared edge, taken from the views
   * it references, for other views to constrain against.
   */
  @NonNull
  public final Barrier priceBarrier;

  @NonNull
  public final ImageView priceLockIcon;

  @NonNull
  public final View priceStrikeThrough;

  @NonNull
  public final FitTextView priceTreatment;

  @NonNull
  public final View spacer;

  @NonNull
  public final TextView stayIdText;

  @NonNull
  public final ImageView stayImage;

  @NonNull
  public final ConstraintLayout textArea;

  /**
   * This stays null until setModel's implementation assigns it, and getModel returns it as it is.
   */
  protected MapStayItem mModel;

  /**
   * The view arguments map one-to-one onto the final fields of the same name; _localFieldCount
   * goes to ViewDataBinding to size its table of observed fields.
   */
  protected StayMapItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dealAnnotationText, FrameLayout k4bArea, ImageView locationIcon,
      TextView locationText, FitTextView name, ConstraintLayout nameAndPrice, TextView price,
      Barrier priceBarrier, ImageView priceLockIcon, View priceStrikeThrough,
      FitTextView priceTreatment, View spacer, TextView stayIdText, ImageView stayImage,
      ConstraintLayout textArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dealAnnotationText = dealAnnotationText;
    this.k4bArea = k4bArea;
    this.locationIcon = locationIcon;
    this.locationText = locationText;
    this.name = name;
    this.nameAndPrice = nameAndPrice;
    this.price = price;
    this.priceBarrier = priceBarrier;
    this.priceLockIcon = priceLockIcon;
    this.priceStrikeThrough = priceStrikeThrough;
    this.priceTreatment = priceTreatment;
    this.spacer = spacer;
    this.stayIdText = stayIdText;
    this.stayImage = stayImage;
    this.textArea = textArea;
  }

  public abstract void setModel(@Nullable MapStayItem model);

  @Nullable
  public MapStayItem getModel() {
    return mModel;
  }

  @NonNull
  public static StayMapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null when none has been
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StayMapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated view is added to root; the cast throws
    // ClassCastException if the layout is bound to another class.
    return (StayMapItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_stays_results_mapitem_stay_narrow_content, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static StayMapItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StayMapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent, the view is returned detached and without layout params from a container.
    return (StayMapItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_stays_results_mapitem_stay_narrow_content, null, false, bindingComponent);
  }

  @NonNull
  public static StayMapItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StayMapItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Reuses a view already inflated from this layout instead of creating new views.
    return (StayMapItemBinding)bind(bindingComponent, view, R.layout.search_stays_results_mapitem_stay_narrow_content);
  }
}
