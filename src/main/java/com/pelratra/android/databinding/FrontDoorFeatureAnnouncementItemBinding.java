/*
 * Declares the view handles and view-model slot for the feature-announcement item layout, plus
 * static factories that produce a concrete binding for it. The non-deprecated overloads only fill
 * in DataBindingUtil's default binding component and then delegate to the deprecated forms, which
 * name the layout resource. Subclasses implement setViewModel, and getViewModel returns whatever
 * AnnouncementItem is held in mViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.featureannouncement.AnnouncementItem;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorFeatureAnnouncementItemBinding extends ViewDataBinding {
    public final TextView announcementButton;
    public final FitTextView announcementDescription;
    public final CardView announcementImage;
    public final FitTextView announcementTitle;

    /**
     * Null until assigned; getViewModel returns it as is, so callers must handle null.
     */
    protected AnnouncementItem mViewModel;

    /**
     * localFieldCount tells the base class how many observable fields it tracks; the four view
     * arguments become the public handles and are stored as given.
     */
    protected FrontDoorFeatureAnnouncementItemBinding(Object obj, View view, int localFieldCount, TextView announcementButton, FitTextView announcementDescription, CardView announcementImage, FitTextView announcementTitle) {
        super(obj, view, localFieldCount);
        this.announcementButton = announcementButton;
        this.announcementDescription = announcementDescription;
        this.announcementImage = announcementImage;
        this.announcementTitle = announcementTitle;
    }

    public static FrontDoorFeatureAnnouncementItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrontDoorFeatureAnnouncementItemBinding bind(View view, Object obj) {
        // Passes this item's layout resource id so the base bind works against that layout, then
        // narrows the result to this type.
        return (FrontDoorFeatureAnnouncementItemBinding) bind(obj, view, R.layout.front_door_feature_announcement_item);
    }

    /**
     * viewGroup supplies the root's layout params. The root is attached to viewGroup only when
     * attachToParent is true.
     */
    public static FrontDoorFeatureAnnouncementItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrontDoorFeatureAnnouncementItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (FrontDoorFeatureAnnouncementItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.front_door_feature_announcement_item, viewGroup, attachToParent, obj);
    }

    public static FrontDoorFeatureAnnouncementItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrontDoorFeatureAnnouncementItemBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // Inflates with no parent and no attachment, so the root gets no layout params from a
        // container; use the three-argument form when a parent is available.
        return (FrontDoorFeatureAnnouncementItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.front_door_feature_announcement_item, null, false, obj);
    }

    public AnnouncementItem getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(AnnouncementItem announcementItem);
}
