/*
 * Types the grouped amenities section's two views and its StaysDetailsGroupedAmenitiesViewModel
 * slot for the data binding library. A subclass implements setViewModel and writes the protected
 * mViewModel that getViewModel reads. The overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent(). So every inflate ends in inflateInternal, and every bind
 * ends in bind, with this section's layout resource.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.streamingsearch.results.details.hotel.StaysDetailsGroupedAmenitiesViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for streamingsearch_stays_details_grouped_amenities_section: the top amenities list
 * and its show-more link.
 */
public abstract class StreamingsearchStaysDetailsGroupedAmenitiesSectionBinding extends ViewDataBinding {
    /**
     * Final text view found in the inflated layout, fixed for the life of the binding.
     */
    @NonNull
    public final TextView showMore;

    /**
     * Final list view found in the inflated layout.
     */
    @NonNull
    public final RecyclerView topAmenities;

    @Bindable
    protected StaysDetailsGroupedAmenitiesViewModel mViewModel;

    /**
     * The views arrive already found in the hierarchy in this order: show more first, then the
     * list. _localFieldCount goes straight to ViewDataBinding.
     */
    protected StreamingsearchStaysDetailsGroupedAmenitiesSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView showMore,
            RecyclerView topAmenities) {
        super(_bindingComponent, _root, _localFieldCount);
        this.showMore = showMore;
        this.topAmenities = topAmenities;
    }

    public abstract void setViewModel(@Nullable StaysDetailsGroupedAmenitiesViewModel viewModel);

    @Nullable
    public StaysDetailsGroupedAmenitiesViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the section is left
     * unattached.
     */
    @NonNull
    public static StreamingsearchStaysDetailsGroupedAmenitiesSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StreamingsearchStaysDetailsGroupedAmenitiesSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<StreamingsearchStaysDetailsGroupedAmenitiesSectionBinding>inflateInternal(inflater, R.layout.streamingsearch_stays_details_grouped_amenities_section, root, attachToRoot, component);
    }

    @NonNull
    public static StreamingsearchStaysDetailsGroupedAmenitiesSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is given, so the root gets no layout parameters from a container.
     */
    @NonNull
    @Deprecated
    public static StreamingsearchStaysDetailsGroupedAmenitiesSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<StreamingsearchStaysDetailsGroupedAmenitiesSectionBinding>inflateInternal(inflater, R.layout.streamingsearch_stays_details_grouped_amenities_section, null, false, component);
    }

    /**
     * The view must have been inflated from this section's layout.
     */
    public static StreamingsearchStaysDetailsGroupedAmenitiesSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StreamingsearchStaysDetailsGroupedAmenitiesSectionBinding bind(@NonNull View view, @Nullable Object component) {
        return (StreamingsearchStaysDetailsGroupedAmenitiesSectionBinding)bind(component, view, R.layout.streamingsearch_stays_details_grouped_amenities_section);
    }
}
