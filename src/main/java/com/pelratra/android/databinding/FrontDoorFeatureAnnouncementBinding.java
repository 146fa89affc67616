/*
 * Abstract binding for front_door_feature_announcement. It exposes a close view, a TabLayout used
 * as a dot indicator, a ViewPager2 and a title TextView, plus a FeatureAnnouncementViewModel slot
 * that a subclass's setViewModel fills. Every static factory reduces to ViewDataBinding.bind or
 * inflateInternal against that one layout id. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.pelratra.android.featureannouncement.FeatureAnnouncementViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorFeatureAnnouncementBinding extends ViewDataBinding {
    /**
     * Typed as plain View, so callers get only View methods here unless they cast.
     */
    public final View closeButton;
    public final TabLayout dotIndicator;
    public final ViewPager2 featuresList;
    /**
     * Stays null until a subclass implementation of setViewModel stores a model.
     */
    protected FeatureAnnouncementViewModel mViewModel;
    public final TextView title;

    /**
     * The field references are assigned once here from the views the library located, and
     * localFieldCount goes to the base class unchanged.
     */
    protected FrontDoorFeatureAnnouncementBinding(Object obj, View view, int localFieldCount, View closeButton, TabLayout dotIndicator, ViewPager2 featuresList, TextView title) {
        super(obj, view, localFieldCount);
        this.closeButton = closeButton;
        this.dotIndicator = dotIndicator;
        this.featuresList = featuresList;
        this.title = title;
    }

    public static FrontDoorFeatureAnnouncementBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FrontDoorFeatureAnnouncementBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public FeatureAnnouncementViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(FeatureAnnouncementViewModel featureAnnouncementViewModel);

    @Deprecated
    public static FrontDoorFeatureAnnouncementBinding bind(View view, Object obj) {
        return (FrontDoorFeatureAnnouncementBinding) ViewDataBinding.bind(obj, view, R.layout.front_door_feature_announcement);
    }

    public static FrontDoorFeatureAnnouncementBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Delegates to the four-argument overload, so both routes inflate through inflateInternal
        // with the same layout id.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrontDoorFeatureAnnouncementBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        // When attachToParent is true, the inflated root is added to viewGroup. Otherwise
        // viewGroup only supplies layout parameters for the root.
        return (FrontDoorFeatureAnnouncementBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.front_door_feature_announcement, viewGroup, attachToParent, obj);
    }

    @Deprecated
    public static FrontDoorFeatureAnnouncementBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (FrontDoorFeatureAnnouncementBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.front_door_feature_announcement, null, false, obj);
    }
}
