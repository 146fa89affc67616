/*
 * Exposes the amenities dialog's list and close button as typed fields, plus a slot for its
 * StaysDetailsAmenitiesViewModel. A subclass implements setViewModel and writes the protected
 * mViewModel that getViewModel reads. The overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent(). So each inflate path reaches inflateInternal, and each
 * bind path reaches bind, with this dialog's layout resource.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.streamingsearch.results.details.hotel.StaysDetailsAmenitiesViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding for streamingsearch_stays_details_amenities_dialog. The full-screen list of a stay's amenities: the close button and the list of icon amenities and amenity categories.
 */
public abstract class StreamingsearchStaysDetailsAmenitiesDialogBinding extends ViewDataBinding {
  /**
   * The subclass feeds the view model's items into this list; it is final, so it never changes
   * after construction.
   */
  @NonNull
  public final RecyclerView amenities;

  /**
   * The subclass installs the view model's close listener on this button, or null when there is no
   * view model.
   */
  @NonNull
  public final ImageView closeButton;

  @Bindable
  protected StaysDetailsAmenitiesViewModel mViewModel;

  /**
   * The views arrive already found in the inflated hierarchy: the list first, then the close
   * button.
   */
  protected StreamingsearchStaysDetailsAmenitiesDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView amenities, ImageView closeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amenities = amenities;
    this.closeButton = closeButton;
  }

  /**
   * Null is accepted and leaves the button without a listener.
   */
  public abstract void setViewModel(@Nullable StaysDetailsAmenitiesViewModel viewModel);

  @Nullable
  public StaysDetailsAmenitiesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static StreamingsearchStaysDetailsAmenitiesDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component may be null; it is passed unchanged to inflateInternal along with the dialog
   * layout.
   */
  @NonNull
  @Deprecated
  public static StreamingsearchStaysDetailsAmenitiesDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StreamingsearchStaysDetailsAmenitiesDialogBinding>inflateInternal(inflater, R.layout.streamingsearch_stays_details_amenities_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static StreamingsearchStaysDetailsAmenitiesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  @Deprecated
  public static StreamingsearchStaysDetailsAmenitiesDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StreamingsearchStaysDetailsAmenitiesDialogBinding>inflateInternal(inflater, R.layout.streamingsearch_stays_details_amenities_dialog, null, false, component);
  }

  @NonNull
  public static StreamingsearchStaysDetailsAmenitiesDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StreamingsearchStaysDetailsAmenitiesDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (StreamingsearchStaysDetailsAmenitiesDialogBinding)bind(component, view, R.layout.streamingsearch_stays_details_amenities_dialog);
  }
}
