/*
 * Holds the crop screen's load state and runs the profile picture upload. The activity posts
 * states and observes loadState, and handleState maps each state to a one-shot command that the
 * activity acts on. The upload's outcome is fed back through the same loadState.
 */
package com.pelratra.android.profile

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.common.loadstate.RequestState
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.profile.preferences2.ProfileRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import java.io.File

class ProfilePictureViewModel(app: Application,
                              private val userRepository: ProfileRepository,
                              private val schedulersProvider: SchedulersProvider,
                              private val disposables: CompositeDisposable) : ObservableViewModel(app) {

    private val loadStateLiveData = MutableLiveData<RequestState>()
    val loadState: LiveData<RequestState> get() = loadStateLiveData

    val showProgressDialogCommand = SingleLiveEvent<Unit>()

    /**
     * FAILED, and any state other than RECEIVED and REFRESHING, falls through to the error dialog.
     */
    fun handleState(state: RequestState) {
        when (state) {
            RequestState.RECEIVED -> finishActivityCommand.call()
            RequestState.REFRESHING -> showProgressDialogCommand.call()
            else -> showUnexpectedErrorDialogCommand.call()
        }
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * postValue lets crop callbacks post from any thread; values posted before the main thread
     * dispatches them collapse into the last one.
     */
    fun postState(state: RequestState) {
        loadStateLiveData.postValue(state)
    }

    fun uploadProfilePicture(file: File) {
        // Uploads on the IO scheduler; success posts RECEIVED so the activity finishes, while an
        // error is logged and posts FAILED.
        val disposable = userRepository.uploadProfilePicture(file)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(Action {
                    loadStateLiveData.postValue(RequestState.RECEIVED)
                }, Consumer<Throwable> {
                    CrashReporter.crashlytics(it)
                    loadStateLiveData.postValue(RequestState.FAILED)
                })
        // Kept so that onCleared can drop an upload that is still running when the view model is
        // cleared.
        disposables.add(disposable)
    }
}
