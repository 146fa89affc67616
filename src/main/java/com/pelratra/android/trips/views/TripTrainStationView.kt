/*
 * A Material card that inflates the train station layout through data binding and attaches it to
 * itself during construction. setViewModel then hands a station view model to the layout. It also
 * sets the lifecycle owner so that LiveData-backed bindings refresh while that owner is active.
 */
package com.pelratra.android.trips.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.card.MaterialCardView
import com.pelratra.android.AppResources
import com.pelratra.android.databinding.TripTrainStationBinding
import com.pelratra.android.trips.viewmodel.TripTrainStationViewModel

class TripTrainStationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * attachToRoot is true, so the layout becomes this card's child immediately.
     */
    private val binding: TripTrainStationBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), AppResources.layout.trips_train_event_detail_station, this, true)

    fun setViewModel(viewModel: TripTrainStationViewModel, lifecycleOwner: LifecycleOwner) {
        // 64 is the generated data binding id of the view model variable
        binding.setVariable(64, viewModel)
        // Without a lifecycle owner, LiveData expressions in the layout are not observed.
        binding.lifecycleOwner = lifecycleOwner
    }
}
