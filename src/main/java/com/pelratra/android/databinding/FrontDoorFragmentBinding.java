/*
 * Exposes the views of the front_door_fragment layout as seventeen public final fields and holds a
 * FrontDoorViewModel. The constructor sets every field once. Instances come only from the static
 * inflate and bind methods. Those resolve the layout through ViewDataBinding and use
 * DataBindingUtil's default component unless one is supplied.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.FrontDoorViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorFragmentBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;

    /**
     * A ConstraintLayout Barrier is a helper that positions other views and draws no content of
     * its own.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrier;

    /**
     * endLogo and gap are typed as plain View, so only base View methods are available on them
     * without a cast.
     */
    @NonNull
    public final android.view.View endLogo;

    @NonNull
    public final android.view.View gap;

    /**
     * heroImageWrapper and startLogo are typed with classes from this databinding package rather
     * than with widget classes.
     */
    @NonNull
    public final com.pelratra.android.databinding.FrontDoorHeroImageWrapper heroImageWrapper;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;

    @NonNull
    public final com.pelratra.android.core.uicomponents.FitTextView loginButton;

    @NonNull
    public final android.widget.FrameLayout loginContainer;

    @NonNull
    public final android.widget.ImageView menu;

    @NonNull
    public final com.pelratra.android.frontdoor.view.ProfilePictureView profilePicture;

    @NonNull
    public final android.widget.LinearLayout searchField;

    @NonNull
    public final com.pelratra.android.appbase.views.ShimmerLoadingView shimmerLoading;

    @NonNull
    public final com.pelratra.android.databinding.FrontDoorStartLogoBinding startLogo;

    @NonNull
    public final androidx.appcompat.widget.Toolbar stubToolbar;

    @NonNull
    public final android.widget.TextView subtitle;

    @NonNull
    public final com.pelratra.android.frontdoor.view.FrontDoorTabsView tabs;

    @NonNull
    public final com.pelratra.android.core.uicomponents.FitTextView title;

    /**
     * getViewModel returns this field; because setViewModel is abstract, only a subclass assigns
     * it, and it stays null until then.
     */
    @Bindable
    protected FrontDoorViewModel mViewModel;

    /**
     * Seventeen views arrive in alphabetical field order after the three ViewDataBinding
     * arguments. Several share a type: FitTextView for loginButton and title, View for endLogo and
     * gap. Passing those out of order would still compile and would bind the wrong views.
     */
    protected FrontDoorFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.AppBarLayout appBar, androidx.constraintlayout.widget.Barrier barrier, android.view.View endLogo, android.view.View gap, com.pelratra.android.databinding.FrontDoorHeroImageWrapper heroImageWrapper, androidx.recyclerview.widget.RecyclerView list, com.pelratra.android.core.uicomponents.FitTextView loginButton, android.widget.FrameLayout loginContainer, android.widget.ImageView menu, com.pelratra.android.frontdoor.view.ProfilePictureView profilePicture, android.widget.LinearLayout searchField, com.pelratra.android.appbase.views.ShimmerLoadingView shimmerLoading, com.pelratra.android.databinding.FrontDoorStartLogoBinding startLogo, androidx.appcompat.widget.Toolbar stubToolbar, android.widget.TextView subtitle, com.pelratra.android.frontdoor.view.FrontDoorTabsView tabs, com.pelratra.android.core.uicomponents.FitTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.barrier = barrier;
        this.endLogo = endLogo;
        this.gap = gap;
        this.heroImageWrapper = heroImageWrapper;
        this.list = list;
        this.loginButton = loginButton;
        this.loginContainer = loginContainer;
        this.menu = menu;
        this.profilePicture = profilePicture;
        this.searchField = searchField;
        this.shimmerLoading = shimmerLoading;
        this.startLogo = startLogo;
        this.stubToolbar = stubToolbar;
        this.subtitle = subtitle;
        this.tabs = tabs;
        this.title = title;
    }

    public abstract void setViewModel(@Nullable FrontDoorViewModel viewModel);

    @Nullable
    public FrontDoorViewModel getViewModel() {
        return mViewModel;
    }

    public static FrontDoorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds DataBindingUtil's default component, which is null unless one was installed, and
        // defers to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FrontDoorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FrontDoorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The fully qualified type argument names this same class; inflateInternal inflates
        // front_door_fragment and returns its binding.
        return ViewDataBinding.<com.pelratra.android.databinding.FrontDoorFragmentBinding>inflateInternal(inflater, R.layout.front_door_fragment, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FrontDoorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no root and attachToRoot false, the caller must add the returned root view to a
        // parent itself.
        return ViewDataBinding.<com.pelratra.android.databinding.FrontDoorFragmentBinding>inflateInternal(inflater, R.layout.front_door_fragment, null, false, component);
    }

    @Deprecated
    public static FrontDoorFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // view has to be the root of a front_door_fragment layout, since the layout id decides
        // which binding class the lookup creates.
        return (FrontDoorFragmentBinding)bind(component, view, R.layout.front_door_fragment);
    }

    public static FrontDoorFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
