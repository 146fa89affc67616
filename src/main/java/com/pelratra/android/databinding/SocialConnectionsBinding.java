package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.appbase.ui.recycler.RecyclerBindingAdapters;

public class SocialConnectionsBinding extends SocialConnectionsActivityBinding  {

    /**
     * Null means this binding has no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null means no extra views need lookup by ID.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final R9ToolbarFrameLayoutHolder.Unused placeholderUnused = null;
}
