/*
 * Binds a SearchOptionsViewModel to a travelers bottom sheet with two included stepper views
 * (adults and children), cancel and done buttons, a child-ages title and a RecyclerView of
 * ChildAgeViewModel items. Setters and LiveData callbacks only set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits under the lock, reads the parts of
 * the view model each bit covers, and pushes them to the views. The included stepper bindings get
 * their own view models from this binding and are run last.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.RecyclerBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.frontdoor.occupancy.ChildAgeViewModel;
import com.pelratra.android.frontdoor.occupancy.SearchOptionStepperViewModel;
import com.pelratra.android.frontdoor.occupancy.SearchOptionsViewModel;
import com.pelratra.android.swoodoo.R;

import java.util.List;

/**
 * The unchecked warning covers the casts of observed objects to LiveData types in onFieldChange.
 */
@SuppressWarnings("unchecked")
public class ChildrenAgesBinding extends PackageTravelersBottomSheetBinding {

    /**
     * Describes which slots of the binding array are filled by included layouts rather than by
     * plain views.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ConstraintLayout constraintRoot;

    static {
        // Nine slots is the length of the array that mapBindings returns: indices 0 to 5 are
        // tagged views, 6 and 7 the two includes, and 8 the id-only title.
        sIncludes = new IncludedLayouts(9);
        // Both includes live inside the view at index 1 (the ConstraintLayout) and inflate the
        // same stepper layout; the first becomes slot 6 (adultsView) and the second slot 7
        // (childrenView).
        sIncludes.setIncludes(1, new String[]{"search_option_stepper_view", "search_option_stepper_view"}, new int[]{6, 7}, new int[]{R.layout.search_option_stepper_view, R.layout.search_option_stepper_view});
        sViewsWithIds = new SparseIntArray();
        // The title has an id but no binding expression, so it is found by id and placed in slot
        // 8.
        sViewsWithIds.put(R.id.title, 8);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x40 before
     * any bind runs.
     */
    private long mDirtyFlags = -1L;

    public ChildrenAgesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ChildrenAgesBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // The 5 is the number of local observed slots, matching ids 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
                , (com.pelratra.android.databinding.SearchOptionStepperBinding) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (com.pelratra.android.databinding.SearchOptionStepperBinding) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[8]
        );
        // Makes adultsView a child binding of this one so it follows this binding's lifecycle
        // owner and rebinding.
        setContainedBinding(this.adultsView);
        // Clearing the tag removes the marker mapBindings used to find the view, leaving the tag
        // free for other use.
        this.cancelButton.setTag(null);
        this.childAgesTitle.setTag(null);
        this.childrenAgesList.setTag(null);
        setContainedBinding(this.childrenView);
        this.done.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.constraintRoot.setTag(null);
        setRootTag(root);
        // Schedules the first full bind so every view gets its initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: 0x40 alone matches every mask in executeBindings, so any
            // other pending bits add nothing.
            mDirtyFlags = 0x40L;
        }
        // The includes must be invalidated too, or their own expressions would keep stale values.
        adultsView.invalidateAll();
        childrenView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending bind in either included stepper counts as pending for this binding as well.
        if (adultsView.hasPendingBindings()) {
            return true;
        }
        if (childrenView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id is ignored and reported back as false.
        if (BR.viewModel == variableId) {
            setViewModel((SearchOptionsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchOptionsViewModel ViewModel) {
        // The view model itself is not registered as an observable; only the three LiveData it
        // exposes are observed, inside executeBindings.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x20 selects every block that reads from the view model, so a new view model
            // refreshes all views.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // LiveData registrations only deliver updates once a lifecycle owner is set, so the owner
        // is handed to both includes as well.
        super.setLifecycleOwner(lifecycleOwner);
        adultsView.setLifecycleOwner(lifecycleOwner);
        childrenView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given at registration; each case turns a change in that slot
        // into one dirty bit.
        switch (localFieldId) {
            case 0:
                return onChangeAdultsView((com.pelratra.android.databinding.SearchOptionStepperBinding) object, fieldId);
            case 1:
                return onChangeViewModelChildrenAgesListVisible((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelChildAgesTitleVisible((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelChildrenAgesAdapterItems((LiveData<List<ChildAgeViewModel>>) object, fieldId);
            case 4:
                return onChangeChildrenView((com.pelratra.android.databinding.SearchOptionStepperBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAdultsView(com.pelratra.android.databinding.SearchOptionStepperBinding AdultsView, int fieldId) {
        // Only a whole-object change counts; a change of a single property is ignored and returns
        // false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelChildrenAgesListVisible(LiveData<Boolean> ViewModelChildrenAgesListVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelChildAgesTitleVisible(LiveData<Boolean> ViewModelChildAgesTitleVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelChildrenAgesAdapterItems(LiveData<List<ChildAgeViewModel>> ViewModelChildrenAgesAdapterItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChildrenView(com.pelratra.android.databinding.SearchOptionStepperBinding ChildrenView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        android.view.View.OnClickListener viewModelOnDoneButtonClicked = null;
        SearchOptionStepperViewModel viewModelAdultsViewModel = null;
        java.lang.Boolean viewModelChildrenAgesListVisibleGetValue = null;
        android.view.View.OnClickListener viewModelOnCancelButtonClicked = null;
        java.lang.Boolean viewModelChildAgesTitleVisibleGetValue = null;
        java.util.List<ChildAgeViewModel> viewModelChildrenAgesAdapterItemsGetValue = null;
        SearchOptionStepperViewModel viewModelChildrenViewModel = null;
        // The flags are copied and cleared in one locked step, so a change that arrives during the
        // bind sets new bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchOptionsViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.util.List<ChildAgeViewModel>> viewModelChildrenAgesAdapterItems = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelChildAgesTitleVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelChildrenAgesListVisible = null;

        // 0x6e joins 0x40, 0x20, 0x8, 0x4 and 0x2; bits 0x1 and 0x10, from the included bindings,
        // need no reads here.
        if ((dirtyFlags & 0x6eL) != 0) {


            // Click listeners and the stepper view models change only with a new view model (0x20)
            // or a full invalidate (0x40).
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onDoneButtonClicked
                        viewModelOnDoneButtonClicked = viewModel.getOnDoneButtonClicked();
                        // read viewModel.adultsViewModel
                        viewModelAdultsViewModel = viewModel.getAdultsViewModel();
                        // read viewModel.onCancelButtonClicked
                        viewModelOnCancelButtonClicked = viewModel.getOnCancelButtonClicked();
                        // read viewModel.childrenViewModel
                        viewModelChildrenViewModel = viewModel.getChildrenViewModel();
                    }
            }
            // Example: when the list-visible LiveData emits, only 0x2 is set, and 0x2 & 0x62 is
            // nonzero, so this block and the matching apply step run while the other blocks are
            // skipped.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.childrenAgesListVisible
                        viewModelChildrenAgesListVisible = viewModel.getChildrenAgesListVisible();
                    }
                    // Slot 1 is pointed at the current LiveData, replacing any earlier one, so its
                    // later emissions return through onFieldChange case 1; with a null view model
                    // it is passed null.
                    updateLiveDataRegistration(1, viewModelChildrenAgesListVisible);


                    // getValue can still be null before the LiveData has a value, and that null is
                    // passed on to the view.
                    if (viewModelChildrenAgesListVisible != null) {
                        // read viewModel.childrenAgesListVisible.getValue()
                        viewModelChildrenAgesListVisibleGetValue = viewModelChildrenAgesListVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.childAgesTitleVisible
                        viewModelChildAgesTitleVisible = viewModel.getChildAgesTitleVisible();
                    }
                    updateLiveDataRegistration(2, viewModelChildAgesTitleVisible);


                    if (viewModelChildAgesTitleVisible != null) {
                        // read viewModel.childAgesTitleVisible.getValue()
                        viewModelChildAgesTitleVisibleGetValue = viewModelChildAgesTitleVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.childrenAgesAdapterItems
                        viewModelChildrenAgesAdapterItems = viewModel.getChildrenAgesAdapterItems();
                    }
                    updateLiveDataRegistration(3, viewModelChildrenAgesAdapterItems);


                    if (viewModelChildrenAgesAdapterItems != null) {
                        // read viewModel.childrenAgesAdapterItems.getValue()
                        viewModelChildrenAgesAdapterItemsGetValue = viewModelChildrenAgesAdapterItems.getValue();
                    }
            }
        }
        // Both stepper view models are set before executeBindingsOn below, so the includes bind
        // against the new values in the same pass.
        if ((dirtyFlags & 0x60L) != 0) {

            this.adultsView.setViewModel(viewModelAdultsViewModel);
            this.cancelButton.setOnClickListener(viewModelOnCancelButtonClicked);
            this.childrenView.setViewModel(viewModelChildrenViewModel);
            this.done.setOnClickListener(viewModelOnDoneButtonClicked);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            ViewUtils.setViewVisible(this.childAgesTitle, viewModelChildAgesTitleVisibleGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            ViewUtils.setViewVisible(this.childrenAgesList, viewModelChildrenAgesListVisibleGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The RecyclerView receives the current item list under the same 0x68 condition under
            // which its LiveData was re-read.
            RecyclerBindings.bindAdapterItems(this.childrenAgesList, viewModelChildrenAgesAdapterItemsGetValue, null);
        }
        // The includes are run last, after this binding has finished pushing values into them.
        executeBindingsOn(adultsView);
        executeBindingsOn(childrenView);
    }
    /* flag mapping
        flag 0 (0x1L): adultsView
        flag 1 (0x2L): viewModel.childrenAgesListVisible
        flag 2 (0x4L): viewModel.childAgesTitleVisible
        flag 3 (0x8L): viewModel.childrenAgesAdapterItems
        flag 4 (0x10L): childrenView
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
