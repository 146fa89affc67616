/*
 * Binds the front_door_faq_question layout to a QuestionExpanderViewModel and exposes its one
 * named view, the chevron ImageView. The inflate and bind factories go through ViewDataBinding,
 * which constructs the concrete binding, and that binding passes the chevron to the constructor.
 * setViewModel is abstract, so a new model only takes effect through the concrete binding.
 * getViewModel returns the stored field.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.params.frontdoorcards.QuestionExpanderViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for front_door_faq_question, one question that expands to show its answer.
 */
public abstract class QuestionExpanderBindingBase extends ViewDataBinding {
    /**
     * This is the only view with a public field, so any other views in the layout are reached only
     * through getRoot.
     */
    @NonNull
    public final ImageView chevron;

    /**
     * Null until assigned. getViewModel returns it as is.
     */
    @Bindable
    protected QuestionExpanderViewModel mViewModel;

    /**
     * _localFieldCount is forwarded unchanged to ViewDataBinding, and chevron is kept for the life
     * of the binding.
     */
    protected QuestionExpanderBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView chevron) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chevron = chevron;
    }

    public abstract void setViewModel(@Nullable QuestionExpanderViewModel viewModel);

    @Nullable
    public QuestionExpanderViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default component, and inflates into root's layout parameters, attaching to root
     * only when attachToRoot is true.
     */
    @NonNull
    public static QuestionExpanderBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static QuestionExpanderBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<QuestionExpanderBindingBase>inflateInternal(inflater, R.layout.front_door_faq_question, root, attachToRoot, component);
    }

    /**
     * No parent is given, so nothing is attached.
     */
    @NonNull
    public static QuestionExpanderBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static QuestionExpanderBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<QuestionExpanderBindingBase>inflateInternal(inflater, R.layout.front_door_faq_question, null, false, component);
    }

    /**
     * The view should be the root of an inflated front_door_faq_question.
     */
    public static QuestionExpanderBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QuestionExpanderBindingBase bind(@NonNull View view, @Nullable Object component) {
        return (QuestionExpanderBindingBase)bind(component, view, R.layout.front_door_faq_question);
    }
}
