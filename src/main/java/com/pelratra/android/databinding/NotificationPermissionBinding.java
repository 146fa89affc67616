/*
 * Keeps the title and subtitle TextViews in step with a PushAuthorizationViewModel and routes two
 * button clicks to it. Pending work is tracked in the dirtyFlags bitmask. setModel, invalidateAll
 * and the onChange handlers set bits, and executeBindings takes and clears the mask under the
 * lock, then redraws only the parts whose bits are set. Observer slot 0 watches the model and
 * slots 1 and 2 watch its title and subtitle LiveData. Both click listeners share one callback,
 * which tells them apart by source id.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.BR;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.preferences.pushauthorization.PushAuthorizationViewModel;
import com.pelratra.android.swoodoo.R;

public class NotificationPermissionBinding extends BaseNotificationPermissionBinding implements ViewClickListener.ViewClickCallback {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps R.id.image to slot 5 so mapBindings also collects that view, which has an id but no
     * binding expression here.
     */
    private static final SparseIntArray viewsWithIds;
    private final View.OnClickListener allowButtonListener;
    /**
     * Bit 1 means the model changed, 2 the title LiveData, 4 the subtitle LiveData, and 8 a full
     * invalidation. Every access is guarded by synchronized(this).
     */
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener skipButtonListener;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.image, 5);
    }

    public NotificationPermissionBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, includes, viewsWithIds));
    }

    /**
     * Like the two LiveData handlers below, only fieldId 0 sets a bit (1 here, 4 for subtitle, 2
     * for title). Any other field id returns false and leaves the flags untouched.
     */
    private boolean onChangeModel(PushAuthorizationViewModel pushAuthorizationViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeModelSubTitle(MutableLiveData<String> mutableLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeModelTitle(MutableLiveData<String> mutableLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override // com.pelratra.android.listeners.ViewClickListener.ViewClickCallback
    public final void _internalCallbackOnClick(int sourceId, View view) {
        boolean hasModel = false;
        if (sourceId == 1) {
            PushAuthorizationViewModel pushAuthorizationViewModel = this.mModel;
            if (pushAuthorizationViewModel != null) {
                hasModel = true;
            }
            if (hasModel) {
                pushAuthorizationViewModel.onAllowButtonPressed();
                return;
            }
            return;
        }
        if (sourceId == 2) {
            PushAuthorizationViewModel pushAuthorizationViewModel = this.mModel;
            if (pushAuthorizationViewModel != null) {
                hasModel = true;
            }
            if (hasModel) {
                pushAuthorizationViewModel.onSkipButtonPressed();
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        String titleValue;
        String subTitleValue = null;
        long flags;
        // Copying and clearing in one locked step means a change arriving while binding runs sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PushAuthorizationViewModel pushAuthorizationViewModel = this.mModel;
        // Mask 11 (8|2|1) refreshes the title and mask 13 (8|4|1) the subtitle. After setModel
        // alone, flags = 1 reaches both. A title-only change, flags = 2, gives 2 & 13 = 0 and
        // leaves the subtitle alone.
        if ((flags & 15) != 0) {
            if ((flags & 11) != 0) {
                LiveData<String> title = pushAuthorizationViewModel != null ? pushAuthorizationViewModel.getTitle() : null;
                // Re-registering slot 1 moves the observation to the current LiveData. With no
                // model, the title is null, the registration is dropped and the text becomes null.
                updateLiveDataRegistration(1, title);
                titleValue = title != null ? title.getValue() : null;
            } else {
                titleValue = null;
            }
            if ((flags & 13) != 0) {
                LiveData<String> subTitle = pushAuthorizationViewModel != null ? pushAuthorizationViewModel.getSubTitle() : null;
                updateLiveDataRegistration(2, subTitle);
                subTitleValue = subTitle != null ? subTitle.getValue() : null;
            }
        } else {
            titleValue = null;
        }
        if ((8 & flags) != 0) {
            this.button.setOnClickListener(this.allowButtonListener);
            this.skip.setOnClickListener(this.skipButtonListener);
        }
        if ((flags & 13) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, subTitleValue);
        }
        if ((flags & 11) != 0) {
            TextViewBindingAdapter.setText(this.title, titleValue);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Set to 8 rather than 15 because bit 8 lies in both the 11 and 13 masks. That one bit
            // rebinds the title, the subtitle and the listeners.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeModel((PushAuthorizationViewModel) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeModelTitle((MutableLiveData) object, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onChangeModelSubTitle((MutableLiveData) object, fieldId);
    }

    @Override // com.pelratra.android.databinding.BaseNotificationPermissionBinding
    public void setModel(PushAuthorizationViewModel pushAuthorizationViewModel) {
        // Registering slot 0 before storing the model moves observation to the new model, so its
        // changes reach onFieldChange.
        updateRegistration(0, pushAuthorizationViewModel);
        this.mModel = pushAuthorizationViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells a generic caller that this layout has no such variable.
        if (BR.model != variableId) {
            return false;
        }
        setModel((PushAuthorizationViewModel) variable);
        return true;
    }

    private NotificationPermissionBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 3 is the observer slot count. In bindings, slot 0 is the root ConstraintLayout and slot
        // 5 is the image registered in viewsWithIds.
        super(bindingComponent, view, 3, (Button) bindings[3], (ImageView) bindings[5], (Button) bindings[4], (TextView) bindings[2], (TextView) bindings[1]);
        this.dirtyFlags = -1L;
        // Clears the tags that mapBindings used to find each view; setRootTag then records this
        // binding on the root.
        this.button.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.skip.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(view);
        this.skipButtonListener = new ViewClickListener(this, 2);
        this.allowButtonListener = new ViewClickListener(this, 1);
        invalidateAll();
    }
}
