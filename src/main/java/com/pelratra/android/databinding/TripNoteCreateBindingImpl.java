/*
 * Binds the trip note editor layout to a TripNoteEditViewModel. The binding observes seven
 * LiveData values of the view model: char count, counter enabled, content, button enabled, avatar
 * and initial visibility, and button title. Each of them, and the view model itself, has a bit in
 * mDirtyFlags. A LiveData change or setViewModel sets its bit and requests a rebind.
 * executeBindings then re-reads every LiveData, moves its observers to the current instances, and
 * writes all the views. The note text and its text watcher are written only when their own bits
 * are set. Two click listeners call saveNote and searchPlaces on whichever view model is current
 * when the click happens.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

/**
 * Binds the trip note editor to its TripNoteEditViewModel: the author, the note text with its
 * character counter, and the save button.
 */
public class TripNoteCreateBindingImpl extends TripNoteCreateBinding {

    /**
     * No included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These views have ids but no expressions; each is given a fixed slot in the bindings
        // array so the superclass constructor can receive it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tripNoteAddBottomSpace, 1);
        sViewsWithIds.put(R.id.tripNoteAddDivider, 3);
        sViewsWithIds.put(R.id.tripNoteAddLinksContainer, 5);
        sViewsWithIds.put(R.id.tripNoteAvatarWrapper, 9);
        sViewsWithIds.put(R.id.tripNoteCreateScrollView, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    public TripNoteCreateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots, with the root LinearLayout in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private TripNoteCreateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the count of local observed fields, matching LiveData registration ids 0 to 6
        // in executeBindings.
        super(bindingComponent, root, 7
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.pelratra.android.appbase.ui.component.ForegroundImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // The root is kept only here, because the superclass does not expose it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared only on views that carry binding expressions; the views mapped by id
        // keep theirs.
        this.mboundView0.setTag(null);
        this.tripNoteAddCharCounter.setTag(null);
        this.tripNoteAddEditText.setTag(null);
        this.tripNoteAddPlace.setTag(null);
        this.tripNoteAvatar.setTag(null);
        this.tripNoteAvatarInitial.setTag(null);
        this.tripNoteCreateButton.setTag(null);
        this.tripNoteUserName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.trips.notes.editor.TripNoteEditViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.saveNote();
                }
            }
        };
        // This listener starts the place search and follows the same rule of reading the current
        // view model at click time.
        mCallback2 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.trips.notes.editor.TripNoteEditViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.searchPlaces();
                }
            }
        };
        // Sets the invalidate-all bit so the first frame binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100L is bit 8, which falls inside the 0x1ffL test but not the 0x80L or 0x84L
                // tests. An invalidate-all alone therefore rebinds everything except the note text
                // and the text watcher.
                mDirtyFlags = 0x100L;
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
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.trips.notes.editor.TripNoteEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.trips.notes.editor.TripNoteEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80L (bit 7) is the view-model bit; it is the only bit that rebinds the text
            // watcher.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration, so case 0 is the char
        // count, and so on up to 6 for the button title.
        switch (localFieldId) {
            case 0 :
                return onChangeCharCount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeCharCounterEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeContent((androidx.lifecycle.LiveData<android.text.SpannableStringBuilder>) object, fieldId);
            case 3 :
                return onChangeCreateButtonEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeAvatarVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeInitialLetterVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeButtonTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCharCount(androidx.lifecycle.LiveData<java.lang.String> CharCountData, int fieldId) {
        // A LiveData change arrives as BR._all; returning true tells the base class to schedule a
        // rebind after the bit is set.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCharCounterEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> CharCounterEnabledData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContent(androidx.lifecycle.LiveData<android.text.SpannableStringBuilder> ContentData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCreateButtonEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> CreateButtonEnabledData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAvatarVisibility(androidx.lifecycle.LiveData<java.lang.Integer> AvatarVisibilityData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInitialLetterVisibility(androidx.lifecycle.LiveData<java.lang.Integer> InitialLetterVisibilityData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeButtonTitle(androidx.lifecycle.LiveData<java.lang.String> ButtonTitleData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared atomically, so changes during the bind set bits for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.trips.notes.editor.TripNoteEditViewModel viewModel = mViewModel;
        java.lang.String charCount = null;
        java.lang.Boolean charCounterEnabled = null;
        android.text.SpannableStringBuilder content = null;
        java.lang.Boolean createButtonEnabled = null;
        java.lang.Integer avatarVisibility = null;
        java.lang.Integer initialLetterVisibility = null;
        java.lang.String buttonTitle = null;

        // 0x1ffL covers all nine bits, so any change re-reads all seven LiveData values and
        // rewrites every view, not only the one that changed.
        if ((dirtyFlags & 0x1ffL) != 0) {
            androidx.lifecycle.LiveData<java.lang.String> charCountData = null;
            if (viewModel != null) {
                charCountData = viewModel.getTripNoteCharCount();
            }
            // Registration moves the observer to the current LiveData instance; passing null, when
            // there is no view model, drops the observer for slot 0.
            updateLiveDataRegistration(0, charCountData);
            if (charCountData != null) {
                // getValue may still be null before the first value is posted; the safeUnbox calls
                // below turn a null Boolean into false and a null Integer into 0.
                charCount = charCountData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> charCounterEnabledData = null;
            if (viewModel != null) {
                charCounterEnabledData = viewModel.isAddCharCounterEnabled();
            }
            updateLiveDataRegistration(1, charCounterEnabledData);
            if (charCounterEnabledData != null) {
                charCounterEnabled = charCounterEnabledData.getValue();
            }

            androidx.lifecycle.LiveData<android.text.SpannableStringBuilder> contentData = null;
            if (viewModel != null) {
                contentData = viewModel.getContent();
            }
            updateLiveDataRegistration(2, contentData);
            if (contentData != null) {
                content = contentData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> createButtonEnabledData = null;
            if (viewModel != null) {
                createButtonEnabledData = viewModel.isCreateButtonEnabled();
            }
            updateLiveDataRegistration(3, createButtonEnabledData);
            if (createButtonEnabledData != null) {
                createButtonEnabled = createButtonEnabledData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Integer> avatarVisibilityData = null;
            if (viewModel != null) {
                avatarVisibilityData = viewModel.getAvatarVisibility();
            }
            updateLiveDataRegistration(4, avatarVisibilityData);
            if (avatarVisibilityData != null) {
                avatarVisibility = avatarVisibilityData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Integer> initialLetterVisibilityData = null;
            if (viewModel != null) {
                initialLetterVisibilityData = viewModel.getInitialLetterVisibility();
            }
            updateLiveDataRegistration(5, initialLetterVisibilityData);
            if (initialLetterVisibilityData != null) {
                initialLetterVisibility = initialLetterVisibilityData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> buttonTitleData = null;
            if (viewModel != null) {
                buttonTitleData = viewModel.getButtonTitle();
            }
            updateLiveDataRegistration(6, buttonTitleData);
            if (buttonTitleData != null) {
                buttonTitle = buttonTitleData.getValue();
            }

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tripNoteAddCharCounter, charCount);
            // A counter-enabled value that is null or not yet posted disables the counter.
            this.tripNoteAddCharCounter.setEnabled(safeUnbox(charCounterEnabled));
            // 0x84L is the content bit (0x4) or the view-model bit (0x80). Text is written only
            // when it differs from what the field shows. For example, if the user types "Hi" and
            // the view model echoes "Hi" back through content, the strings are equal and setText
            // is skipped.
            if ((dirtyFlags & 0x84L) != 0 && content != null && !content.toString().equals(String.valueOf(this.tripNoteAddEditText.getText()))) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tripNoteAddEditText, content);
            }
            if ((dirtyFlags & 0x80L) != 0) {
                // Only a setViewModel call hands the view model's watcher to the edit text; a null
                // view model passes null.
                com.pelratra.android.appbase.view.TextViewBindings.bindTextWatcher(this.tripNoteAddEditText, viewModel != null ? viewModel.getNoteContentTextWatcher() : null);
            }
            // A null visibility unboxes to 0, which is View.VISIBLE.
            this.tripNoteAvatar.setVisibility(safeUnbox(avatarVisibility));
            this.tripNoteAvatarInitial.setVisibility(safeUnbox(initialLetterVisibility));
            // The image is requested only when there is a view model; without one, the avatar
            // keeps whatever image it last had.
            if (viewModel != null) {
                com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.tripNoteAvatar, viewModel.getProfilePictureUrl(), null, null, null, null, viewModel.getProfilePictureTransformation(), viewModel.getProfilePictureSuccessAction(), viewModel.getProfilePictureFailureAction(), null, null);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tripNoteAvatarInitial, viewModel != null ? viewModel.getUserInitialLetter() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tripNoteUserName, viewModel != null ? viewModel.getDisplayName() : null);
            // Button title and enabled state come from LiveData; a null title clears the text and
            // a null enabled value disables the button.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tripNoteCreateButton, buttonTitle);
            this.tripNoteCreateButton.setEnabled(safeUnbox(createButtonEnabled));
            // The same listener instances are set again on every pass; they do not capture the
            // view model.
            this.tripNoteCreateButton.setOnClickListener(mCallback1);
            this.tripNoteAddPlace.setOnClickListener(mCallback2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getTripNoteCharCount()
        flag 1 (0x2L): viewModel.isAddCharCounterEnabled()
        flag 2 (0x4L): viewModel.getContent()
        flag 3 (0x8L): viewModel.isCreateButtonEnabled()
        flag 4 (0x10L): viewModel.getAvatarVisibility()
        flag 5 (0x20L): viewModel.getInitialLetterVisibility()
        flag 6 (0x40L): viewModel.getButtonTitle()
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
