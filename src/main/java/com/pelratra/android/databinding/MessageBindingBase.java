/*
 * Abstract base for the single message banner in the stay results list. It holds seven views that
 * the concrete binding passes in from the inflated layout: three alert images, a message icon, and
 * header, link and body text. The MessageModel it shows is stored in mModel by the subclass's
 * setModel. Static inflate and bind overloads build the binding from
 * search_stays_results_listitem_single_display_message_banner. The overloads without a component
 * use DataBindingUtil's default one.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.list.hotel.listitems.MessageModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for search_stays_results_listitem_single_display_message_banner, one message card
 * in the stay results.
 */
public abstract class MessageBindingBase extends ViewDataBinding {
    /**
     * The three alert image views are exposed as final public fields, so callers can change them
     * directly outside the bound expressions.
     */
    @NonNull
    public final ImageView alertBottom;

    @NonNull
    public final ImageView alertMiddle;

    @NonNull
    public final ImageView alertTop;

    @NonNull
    public final TextView header;

    @NonNull
    public final TextView link;

    @NonNull
    public final ImageView messageIcon;

    @NonNull
    public final TextView text;

    /**
     * Written only by the subclass's setModel and read back through getModel. It is null until a
     * model is bound.
     */
    @Bindable
    protected MessageModel mModel;

    protected MessageBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView alertBottom,
            ImageView alertMiddle,
            ImageView alertTop,
            TextView header,
            TextView link,
            ImageView messageIcon,
            TextView text) {
        // The superclass is given the root and the count of observed local fields before the view
        // references are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.alertBottom = alertBottom;
        this.alertMiddle = alertMiddle;
        this.alertTop = alertTop;
        this.header = header;
        this.link = link;
        this.messageIcon = messageIcon;
        this.text = text;
    }

    /**
     * Each implementation stores the model and schedules a rebind of the card.
     */
    public abstract void setModel(@Nullable MessageModel model);

    @Nullable
    public MessageModel getModel() {
        return mModel;
    }

    @NonNull
    public static MessageBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MessageBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated card is added to root. The layout id fixes which
        // generated subclass is built.
        return ViewDataBinding.<MessageBindingBase>inflateInternal(inflater, R.layout.search_stays_results_listitem_single_display_message_banner, root, attachToRoot, component);
    }

    @NonNull
    public static MessageBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MessageBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller must attach the returned root view itself.
        return ViewDataBinding.<MessageBindingBase>inflateInternal(inflater, R.layout.search_stays_results_listitem_single_display_message_banner, null, false, component);
    }

    public static MessageBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MessageBindingBase bind(@NonNull View view, @Nullable Object component) {
        // Valid only for a view inflated from this banner layout. The result is cast to the base
        // type.
        return (MessageBindingBase)bind(component, view, R.layout.search_stays_results_listitem_single_display_message_banner);
    }
}
