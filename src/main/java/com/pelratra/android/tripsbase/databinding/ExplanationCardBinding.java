/*
 * Typed binding for the explanation-card layout, exposing its title, explanation text, image,
 * guideline and horizon view as fields. The static factories either inflate the layout or wrap an
 * existing view, and in both cases the data-binding runtime builds the concrete subclass through
 * the module's mapper. Callers then supply a SummaryCard through setCard, and the subclass copies
 * its values into the views.
 */
package com.pelratra.android.tripsbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.trips.models.summaries.SummaryCard;
import com.pelratra.android.tripsbase.R;

public abstract class ExplanationCardBinding extends ViewDataBinding {
  public final TextView cardExplanationText;

  public final ImageView cardImage;

  public final TextView cardTitle;

  public final Guideline horizonGuideline;

  public final View horizonLayout;

  /**
   * Holds the last card handed to setCard and is null until then. The subclass writes it and
   * getCard only reads it.
   */
  protected SummaryCard mCard;

  protected ExplanationCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cardExplanationText, ImageView cardImage, TextView cardTitle, Guideline horizonGuideline,
      View horizonLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardExplanationText = cardExplanationText;
    this.cardImage = cardImage;
    this.cardTitle = cardTitle;
    this.horizonGuideline = horizonGuideline;
    this.horizonLayout = horizonLayout;
  }

  /**
   * Implementations must store the card and schedule a rebind; the views update later, not during
   * the call.
   */
  public abstract void setCard(SummaryCard card);

  public SummaryCard getCard() {
    return mCard;
  }

  public static ExplanationCardBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component, the form meant for normal use.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExplanationCardBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds because the mapper builds an ExplanationCardBindingImpl for this layout id
    // and throws if the inflated root's tag does not match.
    return (ExplanationCardBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.trips_adapter_explanation_card_layout, root, attachToRoot, component);
  }

  public static ExplanationCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExplanationCardBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return (ExplanationCardBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.trips_adapter_explanation_card_layout, null, false, component);
  }

  public static ExplanationCardBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExplanationCardBinding bind(View view, Object component) {
    // The view must be the root of this layout with its original binding tag. Otherwise the mapper
    // throws instead of returning a binding.
    return (ExplanationCardBinding) ViewDataBinding.bind(component, view,
        R.layout.trips_adapter_explanation_card_layout);
  }
}
