/*
 * Binds a SitesViewModel to a FrameLayout root that holds a RecyclerView of sites and a
 * LoadingLayout. The model exposes three LiveData values: sites visibility, loading visibility and
 * the site list. Each is observed as its own local field (0, 1, 2) and owns one dirty bit (1, 2,
 * 4). Bit 8 marks a new model and bit 16 a full rebind. Change callbacks only set bits.
 * executeBindings clears them under the lock, then fetches and registers again only the LiveData
 * whose own bit, the model bit or the full bit is set, and updates the matching view.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.ListItem;
import com.pelratra.android.appbase.ui.binding.RecyclerBindings;
import com.pelratra.android.appbase.views.LoadingLayout;
import com.pelratra.android.preferences.site.SitesViewModel;

import java.util.List;

public class SiteListBindingImpl extends SiteListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout mboundView0;
    private final RecyclerView mboundView1;
    private final LoadingLayout mboundView2;
    /**
     * Starts with every bit set, so pending bindings are reported until the constructor's
     * invalidateAll replaces the flags with 16.
     */
    private long mDirtyFlags = -1;

    public SiteListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SiteListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3);
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.mboundView0 = frameLayout;
        frameLayout.setTag(null);
        RecyclerView recyclerView = (RecyclerView) bindings[1];
        this.mboundView1 = recyclerView;
        recyclerView.setTag(null);
        LoadingLayout loadingLayout = (LoadingLayout) bindings[2];
        this.mboundView2 = loadingLayout;
        loadingLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((SitesViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(SitesViewModel model) {
        // Unlike its LiveData values, the model itself is not observed; only replacing it through
        // this setter marks bit 8.
        this.mModel = model;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids match the updateLiveDataRegistration slots in executeBindings: 0 is sites
        // visibility, 1 is loading visibility and 2 is the sites list. Any other id is ignored.
        if (localFieldId == 0) {
            return onChangeModelSitesVisibility((LiveData) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeModelLoadingVisibility((LiveData) object, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onChangeModelSites((LiveData) object, fieldId);
    }

    private boolean onChangeModelSitesVisibility(LiveData<Integer> modelSitesVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelLoadingVisibility(LiveData<Integer> modelLoadingVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelSites(LiveData<List<ListItem>> modelSites, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean isModelSitesVisibilityNull = false;
        boolean isModelLoadingVisibilityNull = false;
        Integer modelSitesVisibilityGetValue = null;
        Integer modelLoadingVisibilityGetValue = null;
        LiveData<List<ListItem>> liveData;
        LiveData<Integer> liveData2;
        LiveData<Integer> liveData3;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        List<ListItem> listItem = null;
        SitesViewModel model = this.mModel;
        // 31 is the union of all five bits, so the whole block is skipped when nothing is dirty.
        if ((31 & dirtyFlags) != 0) {
            // 25 is bits 1, 8 and 16: the sites visibility is fetched again when its LiveData
            // emitted, when the model was replaced, or when everything was invalidated.
            if ((dirtyFlags & 25) != 0) {
                if (model != null) {
                    liveData3 = model.getSitesVisibility();
                } else {
                    liveData3 = null;
                }
                // Registers the possibly new LiveData at slot 0, so its later emissions arrive
                // through onFieldChange with local field id 0.
                updateLiveDataRegistration(0, liveData3);
                modelSitesVisibilityGetValue = liveData3 != null ? liveData3.getValue() : null;
                isModelSitesVisibilityNull = modelSitesVisibilityGetValue == null;
                if ((dirtyFlags & 25) != 0) {
                    if (isModelSitesVisibilityNull) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
            }
            // 26 is bits 2, 8 and 16, the same rule applied to the loading indicator's visibility,
            // with registration at slot 1.
            if ((dirtyFlags & 26) != 0) {
                if (model != null) {
                    liveData2 = model.getLoadingVisibility();
                } else {
                    liveData2 = null;
                }
                updateLiveDataRegistration(1, liveData2);
                modelLoadingVisibilityGetValue = liveData2 != null ? liveData2.getValue() : null;
                isModelLoadingVisibilityNull = modelLoadingVisibilityGetValue == null;
                if ((dirtyFlags & 26) != 0) {
                    if (isModelLoadingVisibilityNull) {
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }
            }
            // 28 is bits 4, 8 and 16; a null model or a null LiveData leaves listItem null.
            if ((dirtyFlags & 28) != 0) {
                if (model != null) {
                    liveData = model.getSites();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(2, liveData);
                if (liveData != null) {
                    listItem = liveData.getValue();
                }
            }
        }
        // a missing visibility value hides the view
        int modelSitesVisibility = 0;
        if ((dirtyFlags & 25) != 0) {
            // 8 is View.GONE; intValue is reached only when the value is non-null, so this cannot
            // unbox a null.
            modelSitesVisibility = isModelSitesVisibilityNull ? 8 : modelSitesVisibilityGetValue.intValue();
        }
        int modelLoadingVisibility = 0;
        // Example: the loading LiveData emits, so the flags are 2. 2 & 26 is nonzero, but 2 & 25
        // and 2 & 28 are zero, so only the LoadingLayout changes and neither the list nor its
        // visibility is touched.
        if ((dirtyFlags & 26) != 0) {
            modelLoadingVisibility = isModelLoadingVisibilityNull ? 8 : modelLoadingVisibilityGetValue.intValue();
        }
        if ((dirtyFlags & 25) != 0) {
            this.mboundView1.setVisibility(modelSitesVisibility);
        }
        if ((dirtyFlags & 28) != 0) {
            // The list is bound again whenever the sites LiveData, the model or the full bit is
            // dirty, even if its contents did not change.
            RecyclerBindings.bindAdapterItems(this.mboundView1, listItem, null);
        }
        if ((dirtyFlags & 26) != 0) {
            this.mboundView2.setVisibility(modelLoadingVisibility);
        }
    }
}
