/*
 * Holds the views of the providers_bottom_sheet_modal layout and a FlightDetailsViewModel2 as the
 * bound model. The views include a close button, a container, a provider list of type
 * BottomSheetFlightsProviderListRecyclerView, a title and dividers. There are also two sets of
 * views for locked and unlocked private deals, each gathered in a ConstraintLayout Group. A
 * FlightsProvidersNavigationBinding field covers the navigation control. Every reference is final
 * and set once in the protected constructor, and the model is stored through the abstract
 * setViewModel. Inflation and binding both key on the layout id, with
 * DataBindingUtil.getDefaultComponent() used when no component is given.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.details.flight.BottomSheetFlightsProviderListRecyclerView;
import com.pelratra.android.streamingsearch.results.details.flight.FlightDetailsViewModel2;
import com.pelratra.android.swoodoo.R;

public abstract class ProvidersBottomSheetModalBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bottomSheetCloseButton;

  @NonNull
  public final LinearLayout bottomSheetContainer;

  @NonNull
  public final BottomSheetFlightsProviderListRecyclerView bottomSheetProviders;

  @NonNull
  public final View bottomSheetTitleDivider;

  @NonNull
  public final ImageView ivCloseUnlockedPrivateDeals;

  /**
   * Held as a FlightsProvidersNavigationBinding rather than a view class like the other fields.
   */
  @NonNull
  public final FlightsProvidersNavigationBinding navigationControl;

  @NonNull
  public final TextView privateDealLabel;

  @NonNull
  public final TextView sheetTitle;

  @NonNull
  public final TextView signInToUnlockText;

  @NonNull
  public final View unlockPrivateDealsDivider;

  @NonNull
  public final ImageView unlockPrivateDealsIcon;

  @NonNull
  public final Button unlockPrivateDealsSignInButton;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so the
   * locked-deal views can be shown or hidden together.
   */
  @NonNull
  public final Group unlockPrivateDealsViewsGroup;

  @NonNull
  public final View unlockedPrivateDealsDivider;

  @NonNull
  public final TextView unlockedPrivateDealsText;

  /**
   * Plays the same role for the unlocked-deal views, separately from the locked-deal group.
   */
  @NonNull
  public final Group unlockedPrivateDealsViewsGroup;

  /**
   * Starts null; getViewModel returns this reference unchanged.
   */
  @Bindable
  protected FlightDetailsViewModel2 mViewModel;

  /**
   * Sixteen references, fifteen of them views, arrive in alphabetical order by field name; several
   * share a type (TextView, View, ImageView, Group), so an order mismatch with the caller would
   * compile and quietly cross-wire views.
   */
  protected ProvidersBottomSheetModalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bottomSheetCloseButton, LinearLayout bottomSheetContainer,
      BottomSheetFlightsProviderListRecyclerView bottomSheetProviders,
      View bottomSheetTitleDivider, ImageView ivCloseUnlockedPrivateDeals,
      FlightsProvidersNavigationBinding navigationControl, TextView privateDealLabel, TextView sheetTitle,
      TextView signInToUnlockText, View unlockPrivateDealsDivider, ImageView unlockPrivateDealsIcon,
      Button unlockPrivateDealsSignInButton, Group unlockPrivateDealsViewsGroup,
      View unlockedPrivateDealsDivider, TextView unlockedPrivateDealsText,
      Group unlockedPrivateDealsViewsGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetCloseButton = bottomSheetCloseButton;
    this.bottomSheetContainer = bottomSheetContainer;
    this.bottomSheetProviders = bottomSheetProviders;
    this.bottomSheetTitleDivider = bottomSheetTitleDivider;
    this.ivCloseUnlockedPrivateDeals = ivCloseUnlockedPrivateDeals;
    this.navigationControl = navigationControl;
    this.privateDealLabel = privateDealLabel;
    this.sheetTitle = sheetTitle;
    this.signInToUnlockText = signInToUnlockText;
    this.unlockPrivateDealsDivider = unlockPrivateDealsDivider;
    this.unlockPrivateDealsIcon = unlockPrivateDealsIcon;
    this.unlockPrivateDealsSignInButton = unlockPrivateDealsSignInButton;
    this.unlockPrivateDealsViewsGroup = unlockPrivateDealsViewsGroup;
    this.unlockedPrivateDealsDivider = unlockedPrivateDealsDivider;
    this.unlockedPrivateDealsText = unlockedPrivateDealsText;
    this.unlockedPrivateDealsViewsGroup = unlockedPrivateDealsViewsGroup;
  }

  public abstract void setViewModel(@Nullable FlightDetailsViewModel2 viewModel);

  @Nullable
  public FlightDetailsViewModel2 getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ProvidersBottomSheetModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProvidersBottomSheetModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument only fixes the return type; the binding object is looked up by the layout
    // id.
    return ViewDataBinding.<ProvidersBottomSheetModalBinding>inflateInternal(inflater, R.layout.providers_bottom_sheet_modal, root, attachToRoot, component);
  }

  @NonNull
  public static ProvidersBottomSheetModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProvidersBottomSheetModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the sheet's root is returned detached and without parent layout
    // parameters.
    return ViewDataBinding.<ProvidersBottomSheetModalBinding>inflateInternal(inflater, R.layout.providers_bottom_sheet_modal, null, false, component);
  }

  public static ProvidersBottomSheetModalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProvidersBottomSheetModalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of a providers_bottom_sheet_modal inflation.
    return (ProvidersBottomSheetModalBinding)ViewDataBinding.bind(component, view, R.layout.providers_bottom_sheet_modal);
  }
}
