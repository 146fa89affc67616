/*
 * Loads a styling script by URL on the IO scheduler and posts its body text to stylingUrl on the
 * main scheduler. Each request is added to a shared CompositeDisposable. onCleared clears it, so
 * results that arrive later are not delivered. Errors are only logged and leave the last value in
 * place.
 */
package com.pelratra.android.streamingsearch.service.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.rx.SchedulersProvider
import com.pelratra.android.core.util.RxUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import okhttp3.ResponseBody

class ProviderStylingViewModel(private val repository: ProviderStylingRepository, private val schedulersProvider: SchedulersProvider) : ViewModel() {
    private val stylingUrlLiveData = MutableLiveData<String>()
    private val disposables = CompositeDisposable()

    /**
     * Each call subscribes on its own, so overlapping calls can finish in any order, and the last
     * one to finish sets the value.
     */
    fun getStylingScript(url: String) {
        disposables.add(repository.getProviderStyling(url)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(Consumer { response: ResponseBody ->
                stylingUrlLiveData.value = response.string()
            }, RxUtils.rx3LogExceptions()))
    }

    val stylingUrl: LiveData<String>
        get() = stylingUrlLiveData

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
