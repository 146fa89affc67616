/*
 * Concrete binding for the chat fragment: it maps the inflated layout's six views and, whenever
 * the ChatView model is replaced, copies the model's list adapter, item decorations and two child
 * view models into them. Dirty bits in mDirtyFlags record what needs refreshing: 0x1 means
 * inputArea changed, 0x2 means chatMediaLayout changed, 0x4 means a model was set and 0x8 means a
 * full refresh. setModel, invalidateAll and the child change callbacks set these bits and request
 * a rebind. executeBindings later clears the flags and applies the work, then runs both child
 * bindings so they stay in step with this parent.
 */
package com.pelratra.android.kayakhotels.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.BindingVariables;

public class ChatFragmentBindingImpl extends ChatFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are six binding slots. Slot 0 is the root, and its two included child layouts go
        // into slots 2 and 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"view_kayak_hotels_upload_media_layout", "view_kayak_hotels_chat_input"},
            new int[] {2, 3},
            new int[] {com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_upload_media_layout,com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_chat_input});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have ids but no bound expressions get fixed slots: divider at 4 and
        // viewerContainer at 5. The list in slot 1 is found through the binding tag that the
        // constructor clears.
        sViewsWithIds.put(com.pelratra.android.kayakhotels.R.id.divider, 4);
        sViewsWithIds.put(com.pelratra.android.kayakhotels.R.id.viewerContainer, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * -1L sets every bit, so the binding counts as dirty before invalidateAll narrows the flags to
     * 0x8.
     */
    private long mDirtyFlags = -1L;

    public ChatFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 6-entry array in the slot order declared
        // in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ChatFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed local fields: slot 0 is inputArea and slot 1 is chatMediaLayout, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.pelratra.android.kayakhotels.databinding.ChatMediaLayoutBinding) bindings[2]
            , (android.view.View) bindings[4]
            , (com.pelratra.android.kayakhotels.databinding.ChatInputBinding) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            );
        this.chatContent.setTag(null);
        // Registers the included bindings as children of this binding so their change
        // notifications reach onFieldChange.
        setContainedBinding(this.chatMediaLayout);
        setContainedBinding(this.inputArea);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first full bind even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are dropped and only the full-refresh
                // bit 0x8 remains; the 0xc mask in executeBindings matches it.
                mDirtyFlags = 0x8L;
        }
        // Children are invalidated as well, so a full refresh also rebinds their views.
        chatMediaLayout.invalidateAll();
        inputArea.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work counts if this binding or either child has any dirty bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (chatMediaLayout.hasPendingBindings()) {
            return true;
        }
        if (inputArea.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model id is recognised. Any other id returns false, telling the caller that the
        // variable does not belong to this layout.
        if (BindingVariables.model == variableId) {
            setModel((com.pelratra.android.kayakhotels.chat.ChatView) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.pelratra.android.kayakhotels.chat.ChatView Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x4 marks the model as replaced. requestRebind schedules executeBindings instead
            // of running it immediately.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.model);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Children get the same lifecycle owner so their LiveData observers follow this fragment's
        // lifecycle.
        chatMediaLayout.setLifecycleOwner(lifecycleOwner);
        inputArea.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the constructor's slot order. Unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeInputArea((com.pelratra.android.kayakhotels.databinding.ChatInputBinding) object, fieldId);
            case 1 :
                return onChangeChatMediaLayout((com.pelratra.android.kayakhotels.databinding.ChatMediaLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInputArea(com.pelratra.android.kayakhotels.databinding.ChatInputBinding InputArea, int fieldId) {
        // Only a whole-object change is recorded. Bit 0x1 is outside the 0xc mask, so on its own
        // it only makes hasPendingBindings report true.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatMediaLayout(com.pelratra.android.kayakhotels.databinding.ChatMediaLayoutBinding ChatMediaLayout, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change that arrives during
            // binding sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.kayakhotels.chat.ChatView model = mModel;
        androidx.recyclerview.widget.RecyclerView.Adapter modelItemsAdapter = null;
        java.util.List<androidx.recyclerview.widget.RecyclerView.ItemDecoration> modelItemDecorations = null;
        com.pelratra.android.kayakhotels.chat.media.ChatMediaActions modelMediaSelectionViewModel = null;
        com.pelratra.android.kayakhotels.chat.input.ChatInput modelInputViewModel = null;

        // 0xc combines model set (0x4) with full refresh (0x8). After invalidateAll the flags are
        // 0x8, and 0x8 & 0xc is nonzero, so all four values are read.
        if ((dirtyFlags & 0xcL) != 0) {

                    // With a null model all four values stay null, so the list gets a null adapter
                    // and both children get null models.
                    if (model != null) {
                        // read model.inputViewModel
                        modelInputViewModel = model.getInputViewModel();
                        // read model.mediaSelectionViewModel
                        modelMediaSelectionViewModel = model.getMediaSelectionViewModel();
                        // read model.itemsAdapter
                        modelItemsAdapter = model.getItemsAdapter();
                        // read model.itemDecorations
                        modelItemDecorations = model.getItemDecorations();
                    }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.chatContent.setAdapter(modelItemsAdapter);
            com.pelratra.android.appbase.view.ViewUtils.setRecyclerViewDecorations(this.chatContent, modelItemDecorations);
            this.chatMediaLayout.setModel(modelMediaSelectionViewModel);
            this.inputArea.setModel(modelInputViewModel);
        }
        // Children execute their own pending bindings on every pass, whether or not this layout's
        // bits matched.
        executeBindingsOn(chatMediaLayout);
        executeBindingsOn(inputArea);
    }
}
