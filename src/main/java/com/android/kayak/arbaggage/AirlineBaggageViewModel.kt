/*
 * Builds the baggage-allowance list shown to the user from a BaggageFitChecker's bagFit stream.
 * loadBaggageLimits raises the loading flag, subscribes on the io scheduler, and for each emitted
 * result swaps loading for content and posts a list: a header plus one item per limit, carry-on
 * section first, then checked. The three LiveData fields are the only outputs, and every write
 * uses postValue because the subscriber does not run on the main thread.
 */
package com.android.kayak.arbaggage

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.rx.SchedulersProvider
import com.android.kayak.arbaggage.views.baggageinfo.BaggageInfoHeader
import com.android.kayak.arbaggage.views.baggageinfo.BaggageInfoItem
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.arbaggage.R
import com.pelratra.android.core.util.RxUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AirlineBaggageViewModel(private val appContext: Application) : AndroidViewModel(appContext), KoinComponent {

    private val schedulersProvider by inject<SchedulersProvider>()

    val baggageItems = MutableLiveData<List<ListItem>>()
    val loadingVisible = MutableLiveData<Boolean>()
    val contentVisible = MutableLiveData<Boolean>()

    @SuppressLint("CheckResult")
    internal fun loadBaggageLimits(useMetric: Boolean, fitChecker: BaggageFitChecker) {
        // The unit system alone picks the header text, and both sections use that same resource;
        // the boolean passed to BaggageInfoHeader tells carry-on from checked.
        val headerRes = if (useMetric) {
            R.string.ARBAGGAGE_INFO_HEADER_DIMENSIONS_METRIC
        } else {
            R.string.ARBAGGAGE_INFO_HEADER_DIMENSIONS_IMPERIAL
        }

        loadingVisible.postValue(true)
        contentVisible.postValue(false)

        fitChecker.bagFit
                .subscribeOn(schedulersProvider.io())
                .subscribe({ result ->
                    contentVisible.postValue(true)
                    loadingVisible.postValue(false)

                    // Each += builds a new list, and a section with no limits adds neither a
                    // header nor items, so if both lists are empty an empty list is posted.
                    var items = emptyList<ListItem>()
                    if (!result.carryOnLimits().isEmpty()) {
                        items += BaggageInfoHeader(true, headerRes)
                        items += result.carryOnLimits().map { baggageLimits ->
                            BaggageInfoItem(baggageLimits, appContext.resources)
                        }
                    }

                    if (!result.checkedLimits().isEmpty()) {
                        items += BaggageInfoHeader(false, headerRes)
                        items += result.checkedLimits().map { baggageLimits ->
                            BaggageInfoItem(baggageLimits, appContext.resources)
                        }
                    }

                    baggageItems.postValue(items)
                }, RxUtils.rx3LogExceptions())
    }
}
