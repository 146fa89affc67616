package com.pelratra.android.core.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import org.koin.java.KoinJavaComponent

/**
 * Application-wide events: the feature flags updates, which it emits itself, and the signed-in
 * state of the current user.
 */
class CoreEventBus : FeaturesUpdateLiveData() {

    /**
     * Whether the current user is signed in, emitted on every change of the user.
     */
    val loginStateLiveData: LiveData<Boolean> by lazy {
        KoinJavaComponent.get<UserTypeLiveEvent>(UserTypeLiveEvent::class.java).map { it?.isSignedIn == true }
    }

    public override fun postValue(value: Boolean?) {
        super.postValue(value)
    }

    public override fun setValue(value: Boolean?) {
        super.setValue(value)
    }
}
