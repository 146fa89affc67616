/*
 * Declares the data binding for the trip note creation screen and carries a TripNoteEditViewModel.
 * It exposes twelve views, among them the avatar, user name, text field, links RecyclerView,
 * create button and scroll view. The static bind and inflate methods find the layout by id through
 * ViewDataBinding and cast the result to this type. The component-free overloads use
 * DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.pelratra.android.appbase.ui.component.ForegroundImageView;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.notes.editor.TripNoteEditViewModel;

public abstract class TripNoteCreateBinding extends ViewDataBinding {
    /**
     * Final references set once by the constructor; the bottom space and divider are plain View,
     * so only View methods apply to them without a cast.
     */
    public final View tripNoteAddBottomSpace;
    public final TextView tripNoteAddCharCounter;
    public final View tripNoteAddDivider;
    public final TextInputEditText tripNoteAddEditText;
    /**
     * Showing links needs an adapter and layout manager attached to this RecyclerView; this
     * binding sets neither.
     */
    public final RecyclerView tripNoteAddLinksContainer;
    public final ForegroundImageView tripNoteAddPlace;
    public final ImageView tripNoteAvatar;
    public final TextView tripNoteAvatarInitial;
    public final FrameLayout tripNoteAvatarWrapper;
    public final TextView tripNoteCreateButton;
    public final NestedScrollView tripNoteCreateScrollView;
    public final TextView tripNoteUserName;
    /**
     * Starts null and is returned unchanged by getViewModel.
     */
    protected TripNoteEditViewModel mViewModel;

    public abstract void setViewModel(TripNoteEditViewModel viewModel);

    protected TripNoteCreateBinding(Object bindingComponent, View root, int localFieldCount, View tripNoteAddBottomSpace, TextView tripNoteAddCharCounter, View tripNoteAddDivider, TextInputEditText tripNoteAddEditText, RecyclerView tripNoteAddLinksContainer, ForegroundImageView tripNoteAddPlace, ImageView tripNoteAvatar, TextView tripNoteAvatarInitial, FrameLayout tripNoteAvatarWrapper, TextView tripNoteCreateButton, NestedScrollView tripNoteCreateScrollView, TextView tripNoteUserName) {
        // Arguments follow alphabetical field order; several share the type TextView or View, so
        // two swapped positions compile and misplace views.
        super(bindingComponent, root, localFieldCount);
        this.tripNoteAddBottomSpace = tripNoteAddBottomSpace;
        this.tripNoteAddCharCounter = tripNoteAddCharCounter;
        this.tripNoteAddDivider = tripNoteAddDivider;
        this.tripNoteAddEditText = tripNoteAddEditText;
        this.tripNoteAddLinksContainer = tripNoteAddLinksContainer;
        this.tripNoteAddPlace = tripNoteAddPlace;
        this.tripNoteAvatar = tripNoteAvatar;
        this.tripNoteAvatarInitial = tripNoteAvatarInitial;
        this.tripNoteAvatarWrapper = tripNoteAvatarWrapper;
        this.tripNoteCreateButton = tripNoteCreateButton;
        this.tripNoteCreateScrollView = tripNoteCreateScrollView;
        this.tripNoteUserName = tripNoteUserName;
    }

    public static TripNoteCreateBinding bind(View view) {
        return TripNoteCreateBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TripNoteCreateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return TripNoteCreateBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public TripNoteEditViewModel getViewModel() {
        return this.mViewModel;
    }

    @Deprecated public static TripNoteCreateBinding bind(View view, Object component) {
        // Throws ClassCastException if the binding made for this layout id is not a
        // TripNoteCreateBinding.
        return (TripNoteCreateBinding)ViewDataBinding.bind(component, view, R.layout.trip_details_create_note_activity);
    }

    @Deprecated public static TripNoteCreateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (TripNoteCreateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.trip_details_create_note_activity, root, attachToRoot, component);
    }

    public static TripNoteCreateBinding inflate(LayoutInflater inflater) {
        // Delegates with the default component, ending in an inflate with a null parent and
        // attachToRoot false.
        return TripNoteCreateBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated public static TripNoteCreateBinding inflate(LayoutInflater inflater, Object component) {
        return (TripNoteCreateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.trip_details_create_note_activity, null, false, component);
    }
}
