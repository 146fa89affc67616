/*
 * Binds a trip card layout to a ChatBannerViewModel. The card is shown or hidden, the hotel name
 * is set, the trip image is loaded with a placeholder, card clicks are routed to the model, and a
 * banner item is passed to an included unread-messages banner. Every trigger sets a bit in
 * mDirtyFlags: setModel, invalidateAll, and a change in any of the five observed LiveData values.
 * executeBindings then takes and clears those bits, re-registers the LiveData observers for slots
 * 0 to 4, and updates only the views whose inputs changed. The included banner binding gets the
 * same lifecycle owner, invalidation and pending-binding checks, and it is bound in the same pass.
 */
package com.pelratra.android.kayakhotels.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pelratra.android.kayakhotels.BR;
import com.pelratra.android.kayakhotels.chat.banner.BannerItem;

public class HotelTripCardBinding extends HotelTripCardBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The capacity of 8 matches the eight binding slots. The include is attached to the
        // container in slot 4, and its binding takes slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(4, new String[] {"view_kayak_hotels_chat_unread_messages_banner"},
            new int[] {5}, new int[] {com.pelratra.android.kayakhotels.R.layout.view_kayak_hotels_chat_unread_messages_banner});
        sViewsWithIds = new SparseIntArray();
        // title and image are found by resource id rather than by tag, and land in slots 6 and 7.
        sViewsWithIds.put(com.pelratra.android.kayakhotels.R.id.title, 6);
        sViewsWithIds.put(com.pelratra.android.kayakhotels.R.id.image, 7);
    }
    // views
    private final FrameLayout tripCardContainer;
    private final androidx.constraintlayout.widget.ConstraintLayout tripCard;
    private final android.widget.ImageView tripImage;
    /**
     * This is the included banner's own binding. It receives the banner item and is executed at
     * the end of executeBindings.
     */
    private final com.pelratra.android.kayakhotels.databinding.ChatUnreadMessagesBannerBinding chatUnreadMessagesBanner;
    // variables
    private ModelClickListener mModelClickListener;

    public HotelTripCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and fills an 8-slot array that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HotelTripCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of locally observed fields, matching the LiveData slots 0 to 4 that
        // onFieldChange handles. The slots passed up are: 4 for the banner container, 7 for the
        // image card, 2 for the hotel name, and 6 for the title.
        super(bindingComponent, root, 5
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[2]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[6]
            );
        // The tags that mapBindings used to find the views are cleared once each view is captured.
        this.chatBanner.setTag(null);
        this.kayakHotelName.setTag(null);
        this.tripCardContainer = (android.widget.FrameLayout) bindings[0];
        this.tripCardContainer.setTag(null);
        this.tripCard = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.tripCard.setTag(null);
        this.tripImage = (android.widget.ImageView) bindings[3];
        this.tripImage.setTag(null);
        this.chatUnreadMessagesBanner = (com.pelratra.android.kayakhotels.databinding.ChatUnreadMessagesBannerBinding) bindings[5];
        // Registering the banner as a contained binding ties its rebinds to this parent.
        setContainedBinding(this.chatUnreadMessagesBanner);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough here. Every mask tested in
                // executeBindings includes 0x40, so every view is refreshed anyway.
                mDirtyFlags = 0x40L;
        }
        chatUnreadMessagesBanner.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if this binding has dirty bits or the included banner still has
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (chatUnreadMessagesBanner.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.model is accepted. Any other id returns false, telling the caller the variable
        // does not belong to this layout.
        if (BR.model == variableId) {
            setModel((com.pelratra.android.kayakhotels.chatbanner.ChatBannerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.pelratra.android.kayakhotels.chatbanner.ChatBannerViewModel model) {
        this.mModel = model;
        synchronized(this) {
            // Bit 0x20 appears in every mask in executeBindings, so a new model refreshes all
            // views and re-registers all five observers.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The banner observes its own LiveData, so it needs the same owner as the parent.
        chatUnreadMessagesBanner.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. For example, a change in
        // slot 1 (tripImagePath) sets bit 0x2.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelTripImagePath((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelChatBannerModel((androidx.lifecycle.LiveData<BannerItem>) object, fieldId);
            case 3 :
                return onChangeModelChatBannerVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeModelKayakHotelName((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ModelIsVisible, int fieldId) {
        // A LiveData change arrives with fieldId BR._all. Any other id is ignored and no bit is
        // set.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTripImagePath(androidx.lifecycle.LiveData<java.lang.String> ModelTripImagePath, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelChatBannerModel(androidx.lifecycle.LiveData<BannerItem> ModelChatBannerModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelChatBannerVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ModelChatBannerVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelKayakHotelName(androidx.lifecycle.LiveData<java.lang.CharSequence> ModelKayakHotelName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock. A change that arrives mid-bind
            // then sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean modelChatBannerVisibleGetValue = null;
        androidx.lifecycle.LiveData<BannerItem> modelChatBannerModel = null;
        androidx.lifecycle.LiveData<java.lang.String> modelTripImagePath = null;
        java.lang.Boolean modelIsVisibleGetValue = null;
        java.lang.CharSequence modelKayakHotelNameGetValue = null;
        ModelClickListener modelClickListener = null;
        com.pelratra.android.kayakhotels.chatbanner.ChatBannerViewModel model = mModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelIsVisible = null;
        java.lang.String modelTripImagePathGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelChatBannerVisible = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> modelKayakHotelName = null;
        int modelPlaceholderResId = 0;
        BannerItem modelChatBannerModelGetValue = null;

        // 0x7f covers all seven flags. When none is set, every model read is skipped.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x62 is invalidateAll plus model plus tripImagePath. The placeholder id is read here
            // too, because the image binding needs both values.
            if ((dirtyFlags & 0x62L) != 0) {
                    if (model != null) {
                        // read model.placeholderResId
                        modelPlaceholderResId = model.getPlaceholderResId();
                        // read model.tripImagePath
                        modelTripImagePath = model.getTripImagePath();
                    }
                    // Slot 1 is re-registered every time. If the model or its LiveData is null,
                    // the old observer is dropped and nothing is observed.
                    updateLiveDataRegistration(1, modelTripImagePath);


                    if (modelTripImagePath != null) {
                        // read model.tripImagePath.getValue()
                        modelTripImagePathGetValue = modelTripImagePath.getValue();
                    }
            }
            if ((dirtyFlags & 0x61L) != 0) {


                    if (model != null) {
                        // read model.isVisible
                        modelIsVisible = model.isVisible();
                    }
                    updateLiveDataRegistration(0, modelIsVisible);


                    if (modelIsVisible != null) {
                        // read model.isVisible.getValue()
                        modelIsVisibleGetValue = modelIsVisible.getValue();
                    }
            }
            // The click listener depends only on the model itself, so 0x60 (invalidateAll or
            // model) is enough.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (model != null) {
                        // reuse one click listener and point it at the current model
                        if (mModelClickListener == null) {
                            mModelClickListener = new ModelClickListener();
                        }
                        // If the model is null, modelClickListener stays null and the card's click
                        // listener is cleared below.
                        modelClickListener = mModelClickListener.setValue(model);
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {


                    if (model != null) {
                        // read model.chatBannerModel
                        modelChatBannerModel = model.getChatBannerModel();
                    }
                    updateLiveDataRegistration(2, modelChatBannerModel);


                    if (modelChatBannerModel != null) {
                        // read model.chatBannerModel.getValue()
                        modelChatBannerModelGetValue = modelChatBannerModel.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {


                    if (model != null) {
                        // read model.chatBannerVisible
                        modelChatBannerVisible = model.getChatBannerVisible();
                    }
                    updateLiveDataRegistration(3, modelChatBannerVisible);


                    if (modelChatBannerVisible != null) {
                        // read model.chatBannerVisible.getValue()
                        modelChatBannerVisibleGetValue = modelChatBannerVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {


                    if (model != null) {
                        // read model.kayakHotelName
                        modelKayakHotelName = model.getKayakHotelName();
                    }
                    updateLiveDataRegistration(4, modelKayakHotelName);


                    if (modelKayakHotelName != null) {
                        // read model.kayakHotelName.getValue()
                        modelKayakHotelNameGetValue = modelKayakHotelName.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {

            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.chatBanner, modelChatBannerVisibleGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.kayakHotelName, modelKayakHotelNameGetValue);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.tripCard.setOnClickListener(modelClickListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Bit 0x1 (isVisible) or a model change updates the card's visibility from the
            // LiveData's current value. That value is null if the LiveData is missing.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.tripCard, modelIsVisibleGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Only the image path and the placeholder resource id are supplied. All the other
            // image options are passed as null.
            com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.tripImage, null, modelTripImagePathGetValue, modelPlaceholderResId, null, null, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The banner gets the current value of the model's chatBannerModel LiveData, or null
            // if there is none.
            this.chatUnreadMessagesBanner.setModel(modelChatBannerModelGetValue);
        }
        // Run after setModel, so the banner shows the new item in the same frame.
        executeBindingsOn(chatUnreadMessagesBanner);
    }
    // Listener Stub Implementations
    public static class ModelClickListener implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to. onClick assumes it is set.
         */
        private com.pelratra.android.kayakhotels.chatbanner.ChatBannerViewModel value;
        @Override
        public void onClick(android.view.View view) {
            value.onClicked(view); 
        }
        public ModelClickListener setValue(com.pelratra.android.kayakhotels.chatbanner.ChatBannerViewModel value) { 
            this.value = value; 
            // Returning null for a null model leaves the view with no click listener instead of
            // one that forwards to nothing.
            return value == null ? null : this; 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.isVisible
        flag 1 (0x2L): model.tripImagePath
        flag 2 (0x4L): model.chatBannerModel
        flag 3 (0x8L): model.chatBannerVisible
        flag 4 (0x10L): model.kayakHotelName
        flag 5 (0x20L): model
        flag 6 (0x40L): invalidateAll
    flag mapping end*/
}
