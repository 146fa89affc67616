package com.pelratra.android.adapter;

/**
 * A view holder that shows one data object of type T.
 *
 * @param <T> the type of the data objects the view holder shows
 */
public interface Bindable<T> {

    /**
     * Shows the given data object in the view holder's views.
     *
     * @param data the data object to show
     */
    void bindTo(T data);
}
