/*
 * Binds an EmptySavedItem model to a three-view layout: a root LinearLayout, a title TextView, and
 * a second TextView that is shown only while the model reports the active trip as unavailable and
 * that forwards taps to the model's onLearnMoreClicked. setModel stores the model, sets dirty bit
 * 0x1 and asks for a rebind. executeBindings later takes the flags under the lock, clears them,
 * and pushes the title and visibility when either bit in 0x3 is set. The click listener is
 * attached only on the full-invalidate bit 0x2, so a model change alone never reattaches it.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.trips.savetotrips.SaveToTripsDrawerViewModel.EmptySavedItem;

public class ActiveTripUnavailableBinding extends ActiveTripUnavailableBindingBase implements ViewClickListener.ViewClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @Nullable
    private final View.OnClickListener mCallback124;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActiveTripUnavailableBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three binding slots: index 0 is the root LinearLayout, 1 the title text and 2 the
        // tappable text, matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActiveTripUnavailableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback124 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending model bit is dropped; this is harmless
                // because 0x2 also falls inside the 0x3 mask, so the model is still read.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any other variable id returns false so the caller knows the value was not taken.
            if (BR.model == variableId) {
                setModel((EmptySavedItem) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable EmptySavedItem Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so nothing ever reports a
        // change through here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a setModel arriving mid-bind sets fresh bits
            // and causes another pass instead of being lost.
            mDirtyFlags = 0;
        }
        EmptySavedItem model = mModel;
        boolean modelIsActiveTripUnavailable = false;
        String modelTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the title is set to null and the second view gets false,
                // hiding it.
                if (model != null) {
                    // read model.isActiveTripUnavailable
                    modelIsActiveTripUnavailable = model.isActiveTripUnavailable();
                    // read model.title
                    modelTitle = model.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, modelTitle);
            ViewUtils.setViewVisible(this.mboundView2, modelIsActiveTripUnavailable);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView2.setOnClickListener(mCallback124);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // The model is read at tap time, so a tap after setModel(null) does nothing.
        EmptySavedItem model = mModel;
        if (model != null) {
            model.onLearnMoreClicked();
        }
    }
}
