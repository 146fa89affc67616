/*
 * Declares the views of the saved items button in the flight results navigation bar: an icon, a
 * label and their FrameLayout container. A FlightResultsNavigationViewModel is held in mViewModel
 * and is meant to be set through the abstract setViewModel of the concrete binding. The static
 * inflate and bind methods create or attach a binding for the saved-view layout, using the default
 * component unless one is passed in.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.list.flight.FlightResultsNavigationViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for streamingsearch_results_phoenix_savedlayout_savedview, the saved items button
 * of the flight results navigation bar.
 */
public abstract class StreamingSearchResultsPhoenixSavedViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView savedIcon;

    /**
     * The FrameLayout that holds the icon and the label.
     */
    @NonNull
    public final FrameLayout savedItemsLayout;

    @NonNull
    public final TextView savedLabel;

    @Bindable
    protected FlightResultsNavigationViewModel mViewModel;

    /**
     * The three views arrive already located in the inflated layout and are stored unchanged in
     * the final fields.
     */
    protected StreamingSearchResultsPhoenixSavedViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView savedIcon,
            FrameLayout savedItemsLayout,
            TextView savedLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.savedIcon = savedIcon;
        this.savedItemsLayout = savedItemsLayout;
        this.savedLabel = savedLabel;
    }

    /**
     * Abstract, so the concrete binding decides how the navigation model reaches the icon and
     * label. getViewModel reads mViewModel, so the two match only if the implementation stores its
     * argument there.
     */
    public abstract void setViewModel(@Nullable FlightResultsNavigationViewModel viewModel);

    @Nullable
    public FlightResultsNavigationViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static StreamingSearchResultsPhoenixSavedViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, and attachToRoot decides whether root becomes the parent of
        // the inflated button.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StreamingSearchResultsPhoenixSavedViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<StreamingSearchResultsPhoenixSavedViewBinding>inflateInternal(inflater, R.layout.streamingsearch_results_phoenix_savedlayout_savedview, root, attachToRoot, component);
    }

    @NonNull
    public static StreamingSearchResultsPhoenixSavedViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must add the returned root to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StreamingSearchResultsPhoenixSavedViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<StreamingSearchResultsPhoenixSavedViewBinding>inflateInternal(inflater, R.layout.streamingsearch_results_phoenix_savedlayout_savedview, null, false, component);
    }

    public static StreamingSearchResultsPhoenixSavedViewBinding bind(@NonNull View view) {
        // The view must be the root of a tree inflated from the saved-view layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StreamingSearchResultsPhoenixSavedViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding to produce for the view, and the result is
        // cast to this type.
        return (StreamingSearchResultsPhoenixSavedViewBinding)bind(component, view, R.layout.streamingsearch_results_phoenix_savedlayout_savedview);
    }
}
