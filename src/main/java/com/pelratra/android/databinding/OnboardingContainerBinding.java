/*
 * View binding for the onboarding container, built without any data variables. inflate creates the
 * layout and then calls bind. bind looks up each required child by id and builds the binding from
 * the four children and the root. If any child is missing it throws an exception naming the
 * missing id. The binding only holds the view references: onboarding pages, dot indicator, scroll
 * view and skip button.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.pelratra.android.swoodoo.R;

/**
 * View binding for R.layout.onboarding_container: the scrolling onboarding pages, the dot
 * indicator that follows them, and the skip button.
 */
public final class OnboardingContainerBinding implements ViewBinding {
  /**
   * The root returned by getRoot. bind casts the inflated root to LinearLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout dotIndicator;

  @NonNull
  public final ViewPager2 onboardingPager;

  @NonNull
  public final ScrollView onboardingScrollView;

  @NonNull
  public final Button skipButton;

  private OnboardingContainerBinding(@NonNull LinearLayout rootView, @NonNull TabLayout dotIndicator,
      @NonNull ViewPager2 onboardingPager, @NonNull ScrollView onboardingScrollView,
      @NonNull Button skipButton) {
    this.rootView = rootView;
    this.dotIndicator = dotIndicator;
    this.onboardingPager = onboardingPager;
    this.onboardingScrollView = onboardingScrollView;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards. When attachToParent is true, parent
    // must not be null or addView throws.
    View root = inflater.inflate(R.layout.onboarding_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingContainerBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: every missing view breaks out to the one error path below.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed.
      id = R.id.dotIndicator;
      TabLayout dotIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotIndicator == null) {
        break missingId;
      }

      id = R.id.onboardingPager;
      ViewPager2 onboardingPager = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPager == null) {
        break missingId;
      }

      id = R.id.onboardingScrollView;
      ScrollView onboardingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingScrollView == null) {
        break missingId;
      }

      id = R.id.skipButton;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view. The cast fails if the root is not a
      // LinearLayout.
      return new OnboardingContainerBinding((LinearLayout) rootView, dotIndicator, onboardingPager,
          onboardingScrollView, skipButton);
    }
    // Example: if skipButton was not found, id is R.id.skipButton, and the message names its full
    // resource name after "Missing required view with ID: ".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
