/*
 * Wraps the root FrameLayout of the transparent_loading layout in a view binding that has no data
 * variables. Each factory inflates the layout and hands the root to bind, which only checks and
 * casts it.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelratra.android.swoodoo.R;

/**
 * View binding for R.layout.transparent_loading: a full-screen see-through overlay with a progress
 * indicator, laid over a screen while it waits.
 */
public final class TransparentLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private TransparentLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransparentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransparentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so the returned view is the layout root
    // rather than the parent, and then adds it by hand. When attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.transparent_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransparentLoadingBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so a null root is rejected here. A root that is not a
    // FrameLayout fails the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new TransparentLoadingBinding((FrameLayout) rootView);
  }
}
