/*
 * View binding for a layout whose root is a FrameLayout holding one child FrameLayout with id
 * container. The inflate overloads inflate the layout, optionally add it to a parent, and hand the
 * root to bind. bind finds the container and builds the binding, or throws if the container is
 * absent.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.android.swoodoo.R;

/**
 * View binding for R.layout.trip_summaries_container: the frame that hosts whichever trip
 * summaries fragment is shown.
 */
public final class TripSummariesContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Private, so instances come only from bind, which has already checked both views.
   */
  private TripSummariesContainerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripSummariesContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripSummariesContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand below, so attachToParent = true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.trip_summaries_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripSummariesContainerBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets the lookup break out to one error path that still knows which id was
    // missing.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind expects the root view of this layout.
      return new TripSummariesContainerBinding((FrameLayout) rootView, container);
    }
    // The resource name of the id is turned into a readable message for the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
