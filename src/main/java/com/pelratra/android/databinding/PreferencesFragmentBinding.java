/*
 * Declares the view fields and factory methods for the binding of the preferences_fragment layout.
 * The binding exposes rows for several sections, with titles, descriptions, arrows, dividers and
 * clickable areas, and holds a PreferencesViewModel. The class is abstract: a concrete subclass
 * supplies the views from the inflated layout through the protected constructor and implements
 * setViewModel. Callers get an instance from an inflate overload, which inflates
 * R.layout.preferences_fragment, or from bind, which wraps a root view that is already inflated.
 * The overloads that take a component are deprecated; the others pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.profile.preferences.PreferencesViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Every view field is public, final and marked non-null, so once a binding exists callers can
 * reach any row's views directly without looking them up.
 */
public abstract class PreferencesFragmentBinding extends ViewDataBinding {

  @NonNull
  public final View airlinesRowClickableView;

  @NonNull
  public final TextView airlinesRowDescription;

  @NonNull
  public final TextView airlinesRowTitle;

  @NonNull
  public final View airportsRowBottomView;

  @NonNull
  public final View airportsRowClickableView;

  @NonNull
  public final TextView airportsRowDescription;

  @NonNull
  public final TextView airportsRowTitle;

  @NonNull
  public final ImageView arrowAirlinesSection;

  @NonNull
  public final ImageView arrowAirportsSection;

  @NonNull
  public final ImageView arrowBookingSitesSection;

  @NonNull
  public final ImageView arrowHotelChainsSection;

  @NonNull
  public final ImageView arrowPaymentMethodsSection;

  @NonNull
  public final ImageView arrowPlacesSection;

  @NonNull
  public final ImageView arrowTravelersSection;

  /**
   * autofillSettingsSection is the only field typed as a ConstraintLayout, so callers can use it
   * as a container and not just as a plain View.
   */
  @NonNull
  public final ConstraintLayout autofillSettingsSection;

  @NonNull
  public final View bookingSitesRowClickableView;

  @NonNull
  public final TextView bookingSitesRowDescription;

  @NonNull
  public final TextView bookingSitesRowTitle;

  /**
   * This field shares its name with the view AccountRowsBinding sets visible, but it is a separate
   * field on a separate binding class, so changing one does not touch the other.
   */
  @NonNull
  public final View dividerAccountRow;

  @NonNull
  public final View dividerAirlinesRow;

  @NonNull
  public final View dividerBookingSitesRow;

  @NonNull
  public final View dividerHotelChainsRow;

  @NonNull
  public final View dividerTravelersRow;

  @NonNull
  public final View hotelChainsRowClickableView;

  @NonNull
  public final TextView hotelChainsRowDescription;

  @NonNull
  public final TextView hotelChainsRowTitle;

  @NonNull
  public final View paymentMethodsRowClickableView;

  @NonNull
  public final TextView paymentMethodsRowDescription;

  @NonNull
  public final TextView paymentMethodsRowTitle;

  @NonNull
  public final View placesRowClickableView;

  @NonNull
  public final TextView placesRowDescription;

  @NonNull
  public final TextView placesRowTitle;

  @NonNull
  public final View travelersRowClickableView;

  @NonNull
  public final TextView travelersRowDescription;

  @NonNull
  public final TextView travelersRowTitle;

  /**
   * Starts as null, and getViewModel returns whatever a subclass's setViewModel stores here.
   */
  protected PreferencesViewModel mViewModel;

  /**
   * The superclass is initialised first with the root and the count of observable local fields, as
   * AccountRowsBinding passes 2; each view argument is then stored once in its matching final
   * field.
   */
  protected PreferencesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View airlinesRowClickableView, TextView airlinesRowDescription, TextView airlinesRowTitle,
      View airportsRowBottomView, View airportsRowClickableView, TextView airportsRowDescription,
      TextView airportsRowTitle, ImageView arrowAirlinesSection, ImageView arrowAirportsSection,
      ImageView arrowBookingSitesSection, ImageView arrowHotelChainsSection,
      ImageView arrowPaymentMethodsSection, ImageView arrowPlacesSection,
      ImageView arrowTravelersSection, ConstraintLayout autofillSettingsSection,
      View bookingSitesRowClickableView, TextView bookingSitesRowDescription,
      TextView bookingSitesRowTitle, View dividerAccountRow, View dividerAirlinesRow,
      View dividerBookingSitesRow, View dividerHotelChainsRow, View dividerTravelersRow,
      View hotelChainsRowClickableView, TextView hotelChainsRowDescription,
      TextView hotelChainsRowTitle, View paymentMethodsRowClickableView,
      TextView paymentMethodsRowDescription, TextView paymentMethodsRowTitle,
      View placesRowClickableView, TextView placesRowDescription, TextView placesRowTitle,
      View travelersRowClickableView, TextView travelersRowDescription,
      TextView travelersRowTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.airlinesRowClickableView = airlinesRowClickableView;
    this.airlinesRowDescription = airlinesRowDescription;
    this.airlinesRowTitle = airlinesRowTitle;
    this.airportsRowBottomView = airportsRowBottomView;
    this.airportsRowClickableView = airportsRowClickableView;
    this.airportsRowDescription = airportsRowDescription;
    this.airportsRowTitle = airportsRowTitle;
    this.arrowAirlinesSection = arrowAirlinesSection;
    this.arrowAirportsSection = arrowAirportsSection;
    this.arrowBookingSitesSection = arrowBookingSitesSection;
    this.arrowHotelChainsSection = arrowHotelChainsSection;
    this.arrowPaymentMethodsSection = arrowPaymentMethodsSection;
    this.arrowPlacesSection = arrowPlacesSection;
    this.arrowTravelersSection = arrowTravelersSection;
    this.autofillSettingsSection = autofillSettingsSection;
    this.bookingSitesRowClickableView = bookingSitesRowClickableView;
    this.bookingSitesRowDescription = bookingSitesRowDescription;
    this.bookingSitesRowTitle = bookingSitesRowTitle;
    this.dividerAccountRow = dividerAccountRow;
    this.dividerAirlinesRow = dividerAirlinesRow;
    this.dividerBookingSitesRow = dividerBookingSitesRow;
    this.dividerHotelChainsRow = dividerHotelChainsRow;
    this.dividerTravelersRow = dividerTravelersRow;
    this.hotelChainsRowClickableView = hotelChainsRowClickableView;
    this.hotelChainsRowDescription = hotelChainsRowDescription;
    this.hotelChainsRowTitle = hotelChainsRowTitle;
    this.paymentMethodsRowClickableView = paymentMethodsRowClickableView;
    this.paymentMethodsRowDescription = paymentMethodsRowDescription;
    this.paymentMethodsRowTitle = paymentMethodsRowTitle;
    this.placesRowClickableView = placesRowClickableView;
    this.placesRowDescription = placesRowDescription;
    this.placesRowTitle = placesRowTitle;
    this.travelersRowClickableView = travelersRowClickableView;
    this.travelersRowDescription = travelersRowDescription;
    this.travelersRowTitle = travelersRowTitle;
  }

  /**
   * Abstract, so storing the model and scheduling a rebind are left to the concrete binding.
   */
  public abstract void setViewModel(@Nullable PreferencesViewModel viewModel);

  @Nullable
  public PreferencesViewModel getViewModel() {
    // Returns null if no model has been stored yet.
    return mViewModel;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated layout is added to
   * root; otherwise root, if it is not null, only supplies layout parameters.
   */
  @NonNull
  public static PreferencesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreferencesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.preferences_fragment and returns the binding for it; the
    // type argument sets the return type so no cast is needed.
    return ViewDataBinding.<PreferencesFragmentBinding>inflateInternal(inflater, R.layout.preferences_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PreferencesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is not attached to anything and gets no layout
    // parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreferencesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PreferencesFragmentBinding>inflateInternal(inflater, R.layout.preferences_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from preferences_fragment, using the default binding component.
   */
  public static PreferencesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreferencesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the binding for preferences_fragment is produced; the cast relies on
    // the view having been inflated from that layout.
    return (PreferencesFragmentBinding)bind(component, view, R.layout.preferences_fragment);
  }
}
