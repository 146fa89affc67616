package com.pelratra.android.appbase

import android.app.Application
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry

/**
 * A view model that implements the data binding Observable interface
 * by keeping its own registry of property change callbacks.
 */
abstract class ObservableViewModel(val app: Application) : BaseViewModel(app), Observable {

    /**
     * Holds the callbacks that data binding adds, so this class can act as an Observable.
     */
    private val registry = PropertyChangeRegistry()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        registry.add(callback)
    }

    fun notifyChange() {
        // BR._all stands for every property, so every bound field re-reads.
        registry.notifyCallbacks(this, BR._all, null)
    }

    fun notifyPropertyChanged(propertyId: Int) {
        registry.notifyCallbacks(this, propertyId, null)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        registry.remove(callback)
    }
}
