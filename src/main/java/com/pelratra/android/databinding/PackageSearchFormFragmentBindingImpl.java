/*
 * Connects the package search form views to a PackageSearchViewModel through eighteen observed
 * LiveData slots, a dirty-flag bitmask and four click callbacks. Setting the view model, or a
 * change in any registered LiveData, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the flags under the lock, fetches every LiveData again
 * from the current view model, re-registers each one in its slot, and pushes the values into the
 * views. The constructor must map the views, build the callbacks and only then call invalidateAll,
 * because the first binding pass attaches those callbacks.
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
 * Binds the package search form to its PackageSearchViewModel: the origin and destination fields
 * with their suggestions, the dates and search options, and the search button.
 */
public class PackageSearchFormFragmentBindingImpl extends PackageSearchFormFragmentBinding {

    /**
     * With no included layouts and no id-only views, mapBindings fills its array from tagged views
     * only: the root at index 0 and thirteen child views at indices 1 to 13.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    @NonNull
    private final android.view.View.OnClickListener mCallback4;

    public PackageSearchFormFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the number of mapped views (root plus thirteen), which sets the size of the
        // bindings array passed on below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private PackageSearchFormFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 18 is the LiveData slot count, slots 0 to 17, matching the cases in onFieldChange. The
        // array indices follow layout order, not argument order: for example, dates, the second
        // argument, comes from index 8, and startSearchButton comes from index 13.
        super(bindingComponent, root, 18
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.Button) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags that mapBindings used to find each view are cleared so they do not stay on the
        // views; setRootTag then records this binding on the root so bind(view) can find it later.
        this.mboundView0.setTag(null);
        this.close.setTag(null);
        this.originIcon.setTag(null);
        this.origin.setTag(null);
        this.destinationIcon.setTag(null);
        this.destination.setTag(null);
        this.params.setTag(null);
        this.datesIcon.setTag(null);
        this.dates.setTag(null);
        this.searchOptions.setTag(null);
        this.error.setTag(null);
        this.smarty.setTag(null);
        this.progress.setTag(null);
        this.startSearchButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                // Reads the field once into a local so the null check and the call act on the same
                // object, even if setViewModel runs in between.
                com.pelratra.android.frontdoor.searchforms.packages.PackageSearchViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onCloseClick();
                }
            }
        };
        mCallback2 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.frontdoor.searchforms.packages.PackageSearchViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onDatesClick();
                }
            }
        };
        mCallback3 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.frontdoor.searchforms.packages.PackageSearchViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onSearchOptionClick();
                }
            }
        };
        mCallback4 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.frontdoor.searchforms.packages.PackageSearchViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onStartSearchClick();
                }
            }
        };
        // Must come last: executeBindings assigns mCallback1 to mCallback4 as click listeners, and
        // they are only non-null from this point on.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value with bit 19 alone;
                // any nonzero value passes the 0xfffff test in executeBindings and rebinds
                // everything.
                mDirtyFlags = 0x80000L;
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
            setViewModel((com.pelratra.android.frontdoor.searchforms.packages.PackageSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.frontdoor.searchforms.packages.PackageSearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 18 (0x40000) records a new view model, so the next pass fetches all LiveData
            // again from it.
            mDirtyFlags |= 0x40000L;
        }
        // Notifies observers of the bindable viewModel property before the rebind is scheduled, so
        // they see the new value even if the rebind is deferred.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCloseIcon((androidx.lifecycle.LiveData<androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat>) object, fieldId);
            case 1 :
                return onChangeParamsVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeStartSearchButtonVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeErrorVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeSmartyVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeProgressVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeOriginIconColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeOriginTextColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeOriginHint((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeDestinationIconColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeDestinationTextColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeDestinationHint((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 12 :
                return onChangeDatesIconColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 13 :
                return onChangeDatesTextColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 14 :
                return onChangeDatesText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeSearchOptionsText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeOriginText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeDestinationText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCloseIcon(androidx.lifecycle.LiveData<androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat> CloseIconData, int fieldId) {
        // LiveData changes arrive with BR._all; only then is the bit set and true returned, which
        // lets the base class schedule a rebind. Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeParamsVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ParamsVisibleData, int fieldId) {
        // Same pattern as the close icon: a change in the params visibility LiveData sets bit 1
        // (0x2).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStartSearchButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> StartSearchButtonVisibleData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ErrorVisibleData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSmartyVisible(androidx.lifecycle.LiveData<java.lang.Boolean> SmartyVisibleData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ProgressVisibleData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOriginIconColor(androidx.lifecycle.LiveData<java.lang.Integer> OriginIconColorData, int fieldId) {
        // Integer-valued slots (colors and hints) follow the same rule; this one sets bit 6
        // (0x40).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOriginTextColor(androidx.lifecycle.LiveData<java.lang.Integer> OriginTextColorData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOriginHint(androidx.lifecycle.LiveData<java.lang.Integer> OriginHintData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDestinationIconColor(androidx.lifecycle.LiveData<java.lang.Integer> DestinationIconColorData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDestinationTextColor(androidx.lifecycle.LiveData<java.lang.Integer> DestinationTextColorData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDestinationHint(androidx.lifecycle.LiveData<java.lang.Integer> DestinationHintData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDatesIconColor(androidx.lifecycle.LiveData<java.lang.Integer> DatesIconColorData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDatesTextColor(androidx.lifecycle.LiveData<java.lang.Integer> DatesTextColorData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDatesText(androidx.lifecycle.LiveData<java.lang.String> DatesTextData, int fieldId) {
        // Dates text in slot 14 sets 0x4000; the rebind then writes the new text to dates
        // unconditionally.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchOptionsText(androidx.lifecycle.LiveData<java.lang.String> SearchOptionsTextData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOriginText(androidx.lifecycle.LiveData<java.lang.String> OriginTextData, int fieldId) {
        // Origin text in slot 16 sets 0x10000; the rebind writes it only if it differs from what
        // the field already shows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDestinationText(androidx.lifecycle.LiveData<java.lang.String> DestinationTextData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the same lock the setters use, so a change arriving
        // during this pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.frontdoor.searchforms.packages.PackageSearchViewModel viewModel = mViewModel;
        androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat closeIcon = null;
        java.lang.Boolean paramsVisible = null;
        java.lang.Boolean startSearchButtonVisible = null;
        java.lang.Boolean errorVisible = null;
        java.lang.Boolean smartyVisible = null;
        java.lang.Boolean progressVisible = null;
        java.lang.Integer originIconColor = null;
        java.lang.Integer originTextColor = null;
        java.lang.Integer originHint = null;
        java.lang.Integer destinationIconColor = null;
        java.lang.Integer destinationTextColor = null;
        java.lang.Integer destinationHint = null;
        java.lang.Integer datesIconColor = null;
        java.lang.Integer datesTextColor = null;
        java.lang.String datesText = null;
        java.lang.String searchOptionsText = null;
        java.lang.String originText = null;
        java.lang.String destinationText = null;

        // The mask covers bits 0 to 19, and nothing here filters by individual bit. Any dirty
        // state therefore refreshes every view: a change that sets only 0x4000 still resets the
        // close icon, the visibilities and the colors.
        if ((dirtyFlags & 0xfffffL) != 0) {
            androidx.lifecycle.LiveData<androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat> closeIconData = null;
            if (viewModel != null) {
                closeIconData = viewModel.getCloseIcon();
            }
            // Registering under slot 0 replaces any LiveData previously observed there. A null
            // view model passes null, which stops observing, so the slot's value stays null for
            // this pass.
            updateLiveDataRegistration(0, closeIconData);
            if (closeIconData != null) {
                // getValue can be null before the LiveData holds a value; that null flows on to
                // the view setters below.
                closeIcon = closeIconData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> paramsVisibleData = null;
            if (viewModel != null) {
                paramsVisibleData = viewModel.getParamsVisible();
            }
            updateLiveDataRegistration(1, paramsVisibleData);
            if (paramsVisibleData != null) {
                paramsVisible = paramsVisibleData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> startSearchButtonVisibleData = null;
            if (viewModel != null) {
                startSearchButtonVisibleData = viewModel.getStartSearchButtonVisible();
            }
            updateLiveDataRegistration(2, startSearchButtonVisibleData);
            if (startSearchButtonVisibleData != null) {
                startSearchButtonVisible = startSearchButtonVisibleData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> errorVisibleData = null;
            if (viewModel != null) {
                errorVisibleData = viewModel.getErrorVisible();
            }
            updateLiveDataRegistration(3, errorVisibleData);
            if (errorVisibleData != null) {
                errorVisible = errorVisibleData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> smartyVisibleData = null;
            if (viewModel != null) {
                smartyVisibleData = viewModel.getSmartyVisible();
            }
            updateLiveDataRegistration(4, smartyVisibleData);
            if (smartyVisibleData != null) {
                smartyVisible = smartyVisibleData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> progressVisibleData = null;
            if (viewModel != null) {
                progressVisibleData = viewModel.getProgressVisible();
            }
            updateLiveDataRegistration(5, progressVisibleData);
            if (progressVisibleData != null) {
                progressVisible = progressVisibleData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Integer> originIconColorData = null;
            if (viewModel != null) {
                originIconColorData = viewModel.getOriginIconColor();
            }
            updateLiveDataRegistration(6, originIconColorData);
            if (originIconColorData != null) {
                originIconColor = originIconColorData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Integer> originTextColorData = null;
            if (viewModel != null) {
                originTextColorData = viewModel.getOriginTextColor();
            }
            updateLiveDataRegistration(7, originTextColorData);
            if (originTextColorData != null) {
                originTextColor = originTextColorData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Integer> originHintData = null;
            if (viewModel != null) {
                originHintData = viewModel.getOriginHint();
            }
            updateLiveDataRegistration(8, originHintData);
            if (originHintData != null) {
                originHint = originHintData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Integer> destinationIconColorData = null;
            if (viewModel != null) {
                destinationIconColorData = viewModel.getDestinationIconColor();
            }
            updateLiveDataRegistration(9, destinationIconColorData);
            if (destinationIconColorData != null) {
                destinationIconColor = destinationIconColorData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Integer> destinationTextColorData = null;
            if (viewModel != null) {
                destinationTextColorData = viewModel.getDestinationTextColor();
            }
            updateLiveDataRegistration(10, destinationTextColorData);
            if (destinationTextColorData != null) {
                destinationTextColor = destinationTextColorData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Integer> destinationHintData = null;
            if (viewModel != null) {
                destinationHintData = viewModel.getDestinationHint();
            }
            updateLiveDataRegistration(11, destinationHintData);
            if (destinationHintData != null) {
                destinationHint = destinationHintData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Integer> datesIconColorData = null;
            if (viewModel != null) {
                datesIconColorData = viewModel.getDatesIconColor();
            }
            updateLiveDataRegistration(12, datesIconColorData);
            if (datesIconColorData != null) {
                datesIconColor = datesIconColorData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Integer> datesTextColorData = null;
            if (viewModel != null) {
                datesTextColorData = viewModel.getDatesTextColor();
            }
            updateLiveDataRegistration(13, datesTextColorData);
            if (datesTextColorData != null) {
                datesTextColor = datesTextColorData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> datesTextData = null;
            if (viewModel != null) {
                datesTextData = viewModel.getDatesText();
            }
            updateLiveDataRegistration(14, datesTextData);
            if (datesTextData != null) {
                datesText = datesTextData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> searchOptionsTextData = null;
            if (viewModel != null) {
                searchOptionsTextData = viewModel.getSearchOptionsText();
            }
            updateLiveDataRegistration(15, searchOptionsTextData);
            if (searchOptionsTextData != null) {
                searchOptionsText = searchOptionsTextData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> originTextData = null;
            if (viewModel != null) {
                originTextData = viewModel.getOriginText();
            }
            updateLiveDataRegistration(16, originTextData);
            if (originTextData != null) {
                originText = originTextData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> destinationTextData = null;
            if (viewModel != null) {
                destinationTextData = viewModel.getDestinationText();
            }
            updateLiveDataRegistration(17, destinationTextData);
            if (destinationTextData != null) {
                destinationText = destinationTextData.getValue();
            }

            // A null drawable clears the close icon rather than keeping the old one.
            this.close.setImageDrawable(closeIcon);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.params, paramsVisible);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.startSearchButton, startSearchButtonVisible);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.error, errorVisible);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.smarty, smartyVisible);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.progress, progressVisible);
            // Null text is compared as an empty string. Equal text skips setText: if the field
            // shows Tokyo and the LiveData holds Tokyo, nothing is written, so the caret and text
            // watchers are left alone while the user types.
            if (!java.util.Objects.equals(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(this.origin), originText == null ? "" : originText)) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.origin, originText);
            }
            if (!java.util.Objects.equals(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(this.destination), destinationText == null ? "" : destinationText)) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.destination, destinationText);
            }
            // Hints, text colors and icon tints are applied only when non-null; a null value
            // leaves the previous hint, color or tint in place.
            if (originHint != null) {
                com.pelratra.android.appbase.view.TextViewBindings.setHintResId(this.origin, originHint);
            }
            if (destinationHint != null) {
                com.pelratra.android.appbase.view.TextViewBindings.setHintResId(this.destination, destinationHint);
            }
            if (originTextColor != null) {
                com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.origin, originTextColor);
            }
            if (destinationTextColor != null) {
                com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.destination, destinationTextColor);
            }
            if (datesTextColor != null) {
                com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.dates, datesTextColor);
            }
            if (originIconColor != null) {
                com.pelratra.android.appbase.view.ImageViewBindings.setImageTint(this.originIcon, originIconColor);
            }
            if (destinationIconColor != null) {
                com.pelratra.android.appbase.view.ImageViewBindings.setImageTint(this.destinationIcon, destinationIconColor);
            }
            if (datesIconColor != null) {
                com.pelratra.android.appbase.view.ImageViewBindings.setImageTint(this.datesIcon, datesIconColor);
            }
            // Unlike the colors above, dates and search options text are passed to the adapter
            // even when null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dates, datesText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchOptions, searchOptionsText);
            // Focus and touch listeners are set again on each pass; with no view model they are
            // cleared to null.
            this.origin.setOnFocusChangeListener(viewModel != null ? viewModel.getOnOriginFocusChange() : null);
            this.destination.setOnFocusChangeListener(viewModel != null ? viewModel.getOnDestinationFocusChange() : null);
            this.smarty.setOnTouchListener(viewModel != null ? viewModel.getOnListTouchListener() : null);
            // The adapter is attached only while the list has none, so later passes, and later
            // view models, keep the first adapter instead of replacing it.
            if (viewModel != null && this.smarty.getAdapter() == null) {
                this.smarty.setAdapter(viewModel.getSmartyAdapter());
            }
            // Setting the same listener instances again on each pass has no other effect; the
            // callbacks look up the current view model when clicked.
            this.close.setOnClickListener(mCallback1);
            this.dates.setOnClickListener(mCallback2);
            this.searchOptions.setOnClickListener(mCallback3);
            this.startSearchButton.setOnClickListener(mCallback4);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getCloseIcon()
        flag 1 (0x2L): viewModel.getParamsVisible()
        flag 2 (0x4L): viewModel.getStartSearchButtonVisible()
        flag 3 (0x8L): viewModel.getErrorVisible()
        flag 4 (0x10L): viewModel.getSmartyVisible()
        flag 5 (0x20L): viewModel.getProgressVisible()
        flag 6 (0x40L): viewModel.getOriginIconColor()
        flag 7 (0x80L): viewModel.getOriginTextColor()
        flag 8 (0x100L): viewModel.getOriginHint()
        flag 9 (0x200L): viewModel.getDestinationIconColor()
        flag 10 (0x400L): viewModel.getDestinationTextColor()
        flag 11 (0x800L): viewModel.getDestinationHint()
        flag 12 (0x1000L): viewModel.getDatesIconColor()
        flag 13 (0x2000L): viewModel.getDatesTextColor()
        flag 14 (0x4000L): viewModel.getDatesText()
        flag 15 (0x8000L): viewModel.getSearchOptionsText()
        flag 16 (0x10000L): viewModel.getOriginText()
        flag 17 (0x20000L): viewModel.getDestinationText()
        flag 18 (0x40000L): viewModel
        flag 19 (0x80000L): null
    flag mapping end*/
}
