/*
 * View binding for activity_splash that finds seven child views by id and keeps them, with the
 * root, in final fields. Both inflate overloads inflate without attaching, then add the view to
 * the parent themselves when asked, and pass the result to bind. bind checks each required id in
 * turn and throws a NullPointerException naming the first one it cannot find. A caller therefore
 * gets either a binding whose fields are all non-null or no binding.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.android.swoodoo.R;

/**
 * View binding for R.layout.activity_splash: the logo, the consent texts, the OK button and the
 * progress bar, under a ConstraintLayout root that the splash animations apply their constraint
 * sets to.
 */
public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, which depends on bind's cast of the root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView consentAgreement;

  @NonNull
  public final TextView explanation;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView privacyDisclaimer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView qaBuildLabel;

  /**
   * Private, so within this class instances come only from bind after every lookup has succeeded.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView consentAgreement,
      @NonNull TextView explanation, @NonNull ImageView logo, @NonNull Button okButton,
      @NonNull TextView privacyDisclaimer, @NonNull ProgressBar progressBar,
      @NonNull TextView qaBuildLabel) {
    this.rootView = rootView;
    this.consentAgreement = consentAgreement;
    this.explanation = explanation;
    this.logo = logo;
    this.okButton = okButton;
    this.privacyDisclaimer = privacyDisclaimer;
    this.progressBar = progressBar;
    this.qaBuildLabel = qaBuildLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root inflates without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when attachToParent is true, so it still gets the parent's
    // layout parameters but is added explicitly below; parent must be non-null when attachToParent
    // is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup tried, so after a break it names the view that was not
    // found.
    int id;
    // Labelled block: each failed lookup breaks to the error path below, and only a run where
    // every lookup succeeds reaches the return.
    missingId: {
      id = R.id.consentAgreement;
      // Searches the views beneath rootView for this id.
      TextView consentAgreement = ViewBindings.findChildViewById(rootView, id);
      if (consentAgreement == null) {
        break missingId;
      }

      id = R.id.explanation;
      TextView explanation = ViewBindings.findChildViewById(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.privacyDisclaimer;
      TextView privacyDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (privacyDisclaimer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.qaBuildLabel;
      TextView qaBuildLabel = ViewBindings.findChildViewById(rootView, id);
      if (qaBuildLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivitySplashBinding((ConstraintLayout) rootView, consentAgreement, explanation,
          logo, okButton, privacyDisclaimer, progressBar, qaBuildLabel);
    }
    // Example: if okButton is absent, the first three lookups succeed, id equals R.id.okButton,
    // and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
