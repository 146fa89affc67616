package com.pelratra.android.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.recycler.BindingViewHolder

/**
 * This BindingAdapterDelegate completes the implementation needed for the AdapterDelegate for binding data
 * object into your view.
 *
 * @param <T> The type of the data object.
 */
abstract class BindingAdapterDelegate<T : Any>(private val elementType: Class<T>) : AdapterDelegate<T, BindingViewHolder<*>> {

    /**
     * Returns the generator that provides the layout and creates the view holders.
     */
    abstract val bindingGenerator: ListItem.BindingGenerator

    /**
     * Class.cast passes null through as null and throws ClassCastException for any other object
     * that is not a T, so call it only after handlesDataObject.
     */
    override fun cast(data: Any?): T? {
        return elementType.cast(data)
    }

    /**
     * Return a binding layout id, from the binding generator.
     */
    override fun getLayoutId(): Int {
        return bindingGenerator.layout
    }

    /**
     * isInstance is false for null, so this delegate never claims null data items.
     */
    override fun handlesDataObject(data: Any?): Boolean {
        return elementType.isInstance(data)
    }

    /**
     * Override this method to bind this data object into your view holder's view.
     * When this method is called, the data object has been cast by the delegate [.cast] method.
     *
     * @param holder the view holder to bind
     * @param data   the data object to bind
     */
    protected open fun onBindViewHolder(holder: BindingViewHolder<*>, data: T?) {
        // Nothing to bind by default
    }

    /**
     * Binds the data object with access to the number of data objects; by default it calls
     * the two-argument overload.
     *
     * @param holder          ViewHolder for the view the delegate displays
     * @param data            The data object to bind to the ViewHolder
     * @param dataObjectsSize the number of data objects
     */
    protected open fun onBindViewHolder(holder: BindingViewHolder<*>, data: T?, dataObjectsSize: Int) {
        // By default dataObjectsSize is dropped; override this overload to use it.
        onBindViewHolder(holder, data)
    }

    /**
     * The holder cast assumes the holder came from this delegate's onCreateViewHolder; any other
     * holder type throws here.
     */
    override fun onBindViewHolderInternal(holder: RecyclerView.ViewHolder, data: Any?, dataObjectsSize: Int) {
        onBindViewHolder(holder as BindingViewHolder<*>, cast(data), dataObjectsSize)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Reads the abstract property once, so the generator is not fetched twice.
        val bindingGenerator = bindingGenerator
        return bindingGenerator.getViewBindingViewHolder(parent)
    }

}
