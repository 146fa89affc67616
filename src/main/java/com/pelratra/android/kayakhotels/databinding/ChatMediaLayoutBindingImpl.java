/*
 * Concrete binding for the media upload layout. It shows or hides the root container from the
 * model's mediaLayoutVisible LiveData and makes two text views call the model's take-photo and
 * browse-library actions. Both click listeners are created once in the constructor and routed
 * through _internalCallbackOnClick by source id, so a model swapped in later is used at click time
 * without re-wiring. mDirtyFlags bits: 0x1 means the LiveData value changed, 0x2 means a model was
 * set and 0x4 means a full refresh.
 */
package com.pelratra.android.kayakhotels.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.BindingVariables;

public class ChatMediaLayoutBindingImpl extends ChatMediaLayoutBinding implements com.pelratra.android.listeners.ViewClickListener.ViewClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes and no id-only views; all three views are located through their
        // binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback9;
    private long mDirtyFlags = -1L;

    public ChatMediaLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ChatMediaLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: slot 0 holds the mediaLayoutVisible LiveData.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
        mCallback9 = new com.pelratra.android.listeners.ViewClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the flags to the full-refresh bit 0x4, which is also the only bit that
                // attaches the click listeners.
                mDirtyFlags = 0x4L;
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
        if (BindingVariables.model == variableId) {
            setModel((com.pelratra.android.kayakhotels.chat.media.ChatMediaActions) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.pelratra.android.kayakhotels.chat.media.ChatMediaActions Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x2 falls inside mask 0x7, so the next pass re-reads and re-observes the LiveData
            // from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelMediaLayoutVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelMediaLayoutVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ModelMediaLayoutVisible, int fieldId) {
        // Any fieldId other than _all is ignored and reported as no change.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear happen under the lock, so a change arriving mid-bind is kept for the
            // next pass.
            mDirtyFlags = 0;
        }
        com.pelratra.android.kayakhotels.chat.media.ChatMediaActions model = mModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelMediaLayoutVisible = null;
        java.lang.Boolean modelMediaLayoutVisibleGetValue = null;

        // Mask 0x7 covers all three bits, so a new value, a new model or a full refresh each
        // re-read visibility. For example, after setModel the flags are 0x2, and 0x2 & 0x7 = 0x2,
        // so the LiveData is fetched.
        if ((dirtyFlags & 0x7L) != 0) {


            if (model != null) {
                // read model.mediaLayoutVisible
                modelMediaLayoutVisible = model.getMediaLayoutVisible();
            }
            // Runs even when the LiveData is null, so the observation in slot 0 follows the
            // current model. Later value changes arrive through onChangeModelMediaLayoutVisible.
            updateLiveDataRegistration(0, modelMediaLayoutVisible);


            // A null model or LiveData leaves the value null, and that null is passed straight to
            // setViewVisible.
            if (modelMediaLayoutVisible != null) {
                // read model.mediaLayoutVisible.getValue()
                modelMediaLayoutVisibleGetValue = modelMediaLayoutVisible.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView0, modelMediaLayoutVisibleGetValue);
        }
        // Only a full refresh sets the listeners. A model change does not need it because the
        // listeners read mModel when clicked.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback8);
            this.mboundView2.setOnClickListener(mCallback9);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        com.pelratra.android.kayakhotels.chat.media.ChatMediaActions model = mModel;



        // Source id 1 is the first text view and calls onTakePhotoClicked; id 2 is the second and
        // calls onBrowseLibraryClicked. mModel is read at click time, so a click with no model set
        // does nothing, and other ids are ignored.
        switch(sourceId) {
            case 1: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    // model.onTakePhotoClicked()
                    model.onTakePhotoClicked();
                }
                break;
            }
            case 2: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    // model.onBrowseLibraryClicked()
                    model.onBrowseLibraryClicked();
                }
                break;
            }
        }
    }
}
