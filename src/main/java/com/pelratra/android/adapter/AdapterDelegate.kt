package com.pelratra.android.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Interface for an object that handles data objects for an enclosing [RecyclerView.Adapter]
 *
 * @param <T>           the type of the data objects handled by this delegate
 * @param <V>           the view holder used to display your data objects
 */
interface AdapterDelegate<T, V : RecyclerView.ViewHolder> {

    /**
     * Casts the given data object to the type T handled by this delegate.
     *
     * @param data the object to cast to the Type T
     */
    fun cast(data: Any?): T?

    /**
     * Returns the layout id of the views this delegate displays.
     *
     * @return the layout id
     */
    fun getLayoutId(): Int

    /**
     * Tells whether this delegate handles the given data object.
     *
     * @param data the data object that belongs to the parent adapter
     * @return boolean, true if this delegate handles this object, false if it does not
     */
    fun handlesDataObject(data: Any?): Boolean

    /**
     * Binds the data object to the given view holder.
     *
     * @param holder  ViewHolder the view holder that was created in [.onCreateViewHolder]
     * @param data the data object to be bound to the ViewHolder
     * @param dataObjectsSize the size of the delegate managed data objects
     */
    fun onBindViewHolderInternal(holder: RecyclerView.ViewHolder, data: Any?, dataObjectsSize: Int)

    /**
     * Creates a [RecyclerView.ViewHolder] for the views this delegate displays.
     *
     * @param parent the parent view group
     * @return [RecyclerView.ViewHolder]
     */
    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
}
