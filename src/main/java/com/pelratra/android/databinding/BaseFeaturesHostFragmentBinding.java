/*
 * Binds the features host screen layout to a BaseFeaturesViewModel and exposes its app bar,
 * explanation text, loading layout, view pager and tab row as final fields. Every bind and inflate
 * overload ends in ViewDataBinding.bind or inflateInternal with the base_features_host_fragment
 * layout. The overloads that take no component argument pass DataBindingUtil's default component.
 * A concrete subclass must implement setViewModel, and getViewModel only reads the protected field
 * that subclass fills.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelratra.android.appbase.views.LoadingLayout;
import com.pelratra.android.features.base.BaseFeaturesViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class BaseFeaturesHostFragmentBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final TextView featuresExplanation;
    public final LoadingLayout loading;
    public final ViewPager pagerFeatures;
    public final TabLayout tabsFeatures;
    /**
     * Null until a subclass assigns it, because this constructor never sets it; getViewModel
     * returns it unchanged.
     */
    protected BaseFeaturesViewModel mViewModel;

    /**
     * Each view reference is assigned once here and can never be reassigned, since the fields are
     * final. localFieldCount goes unchanged to ViewDataBinding, which uses it to size its tracking
     * of observed fields.
     */
    protected BaseFeaturesHostFragmentBinding(Object obj, View view, int localFieldCount, AppBarLayout appBar, TextView featuresExplanation, LoadingLayout loading, ViewPager pagerFeatures, TabLayout tabsFeatures) {
        super(obj, view, localFieldCount);
        this.appBar = appBar;
        this.featuresExplanation = featuresExplanation;
        this.loading = loading;
        this.pagerFeatures = pagerFeatures;
        this.tabsFeatures = tabsFeatures;
    }

    /**
     * Wraps a view tree that is already inflated instead of creating a new one, using the default
     * binding component.
     */
    public static BaseFeaturesHostFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and no attach, so the root gets no layout params from any
     * container.
     */
    public static BaseFeaturesHostFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public BaseFeaturesViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Abstract, so each concrete subclass decides how a new view model is stored and how the views
     * refresh.
     */
    public abstract void setViewModel(BaseFeaturesViewModel baseFeaturesViewModel);

    @Deprecated
    public static BaseFeaturesHostFragmentBinding bind(View view, Object obj) {
        // The Object is the binding component handed to the library, and the cast narrows the
        // base-class result to this type.
        return (BaseFeaturesHostFragmentBinding) ViewDataBinding.bind(obj, view, R.layout.base_features_host_fragment);
    }

    @Deprecated
    public static BaseFeaturesHostFragmentBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (BaseFeaturesHostFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.base_features_host_fragment, null, false, obj);
    }

    /**
     * Use this overload when a container exists: viewGroup supplies layout params, and
     * attachToParent true also adds the root to it.
     */
    public static BaseFeaturesHostFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseFeaturesHostFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (BaseFeaturesHostFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.base_features_host_fragment, viewGroup, attachToParent, obj);
    }
}
