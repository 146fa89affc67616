/*
 * Concrete binding for one trip row in a save-to-trips list: it fills the title, dates, divider
 * and thumbnail from a TripModel and sends row clicks back to that model. setModel stores the
 * model, marks bit 0x1 dirty and requests a rebind; invalidateAll marks bit 0x2. executeBindings
 * later takes and clears those bits under a lock and writes views. The lock-protected mDirtyFlags
 * is the only shared state, and the click callback reads mModel at click time, so it always acts
 * on the current model.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.savetotrips.SaveToTripsViewModel.TripModel;

public class TripsItemBindingImpl extends TripsItemBinding implements ViewClickListener.ViewClickCallback {
  /**
   * Null because this layout includes no other layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the guideline's id to slot 5 of the bindings array, since it has an id but no binding
   * tag; slots 0 to 4 come from tagged views.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.thumbnailGuideline, 5);
  }

  private final ConstraintLayout mboundView0;

  private final ImageView mboundView2;

  /**
   * Click listener for the row's root, created once in the constructor and attached on the first
   * full binding pass.
   */
  private final View.OnClickListener mCallback250;

  /**
   * Bit 0x1 means the model changed and bit 0x2 means a full rebind is needed; the constructor's
   * invalidateAll replaces this starting value with 0x2.
   */
  private long mDirtyFlags = -1L;

  public TripsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots are collected: 0 root, 1 divider, 2 thumbnail image, 3 title, 4 dates, 5
    // guideline.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private TripsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 4, 1, 5 and 3 become the parent's dates, divider, guideline and title fields; slots 0
    // and 2 stay private here.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[1]
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        , (android.widget.TextView) bindings[3]
        );
    // Clearing the tags on the bound views drops the markers used to find them; setRootTag then
    // links this binding to the root view.
    this.dates.setTag(null);
    this.divider.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.ImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    // listeners
    mCallback250 = new ViewClickListener(this, 1);
    // Forces the first pass to read the model and attach the click listener even before any model
    // is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only bit 0x2, but the model is still reread because executeBindings tests the 0x3
        // mask.
        mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means executeBindings has work left; after it clears the flags this returns
        // false until the next change.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the model variable is known; any other id returns false, and a non-TripModel value here
    // throws ClassCastException.
    if (BR.model == variableId) {
      setModel((TripModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable TripModel Model) {
    // The model is stored before the dirty bit is set, so a pass that sees the bit also sees the
    // new model.
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked (the field count passed up is 0), so no change notification
    // triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags in one locked step means a setModel arriving mid-pass sets
      // the bit again and causes another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String modelThumbnailUrl = null;
    int modelThumbnailPlaceHolder = 0;
    boolean modelIsSubtitleAvailable = false;
    java.lang.String modelTitle = null;
    java.lang.String modelSubTitle = null;
    TripModel model = mModel;
    com.squareup.picasso.Transformation modelTransformation = null;
    boolean modelIsDividerHidden = false;

    // With a null model every value keeps its default: null texts, placeholder 0 and both booleans
    // false.
    if ((dirtyFlags & 0x3L) != 0) {



        if (model != null) {
          // read model.thumbnailUrl
          modelThumbnailUrl = model.getThumbnailUrl();
          // read model.thumbnailPlaceHolder
          modelThumbnailPlaceHolder = model.getThumbnailPlaceHolder();
          // read model.isSubtitleAvailable
          modelIsSubtitleAvailable = model.isSubtitleAvailable();
          // read model.title
          modelTitle = model.getTitle();
          // read model.subTitle
          modelSubTitle = model.getSubTitle();
          // read model.transformation
          modelTransformation = model.getTransformation();
          // read model.isDividerHidden
          modelIsDividerHidden = model.isDividerHidden();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dates, modelSubTitle);
        // For example, a model whose isSubtitleAvailable is false gets its subtitle written but
        // keeps dates hidden.
        com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.dates, modelIsSubtitleAvailable);
        com.pelratra.android.appbase.view.ViewUtils.setViewVisibilityWithInvisibility(this.divider, modelIsDividerHidden);
        // The placeholder id goes into two argument positions, so the same drawable serves both of
        // those roles for the thumbnail.
        com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.mboundView2, modelThumbnailUrl, null, modelThumbnailPlaceHolder, null, modelThumbnailPlaceHolder, modelTransformation, null, null, null, null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelTitle);
    }
    // Only a full rebind (bit 0x2) attaches the listener; a setModel alone, which sets 0x1, leaves
    // it as it was.
    if ((dirtyFlags & 0x2L) != 0) {

        this.mboundView0.setOnClickListener(mCallback250);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // model
    TripModel model = mModel;
    // model != null
    boolean modelJavaLangObjectNull = false;



    // mModel was copied into a local first, so a setModel(null) on another thread cannot null it
    // between this check and the call.
    modelJavaLangObjectNull = (model) != (null);
    if (modelJavaLangObjectNull) {




      // When no model is bound the click is ignored; sourceId is not checked because this binding
      // registers one callback.
      model.onItemClicked();
    }
  }
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
    flag mapping end*/
}
