/*
 * Shows or hides a student validation warning inside the inflated layout, based on a flight
 * details response and an injected feature flag.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelratra.android.common.AppConfig
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StudentValidationWarningLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {
    /**
     * Starts false, so the warning stays hidden until a response with a student provider arrives.
     */
    private var shouldDisplay: Boolean = false

    private val appConfig: AppConfig by inject()

    init {
        View.inflate(context, R.layout.streamingsearch_flights_details_student_validation_warning, this)
    }

    private fun updateUi() {
        findViewById<View>(R.id.studentValidation).visibility = if (shouldDisplay) View.VISIBLE else View.GONE
    }

    fun readDetailsResponse(response: FlightDetailsResponse) {
        val providers = response.providers
        // When the flag is off, shouldDisplay keeps its earlier value, and that value still drives
        // the redraw below.
        if (appConfig.Feature_Flights_Students_PTC()) {
            shouldDisplay = providers.any { it.isStudent() }
        }

        updateUi()
    }

    fun showError() {
        // Hides the warning regardless of the flag or of earlier responses.
        shouldDisplay = false
        updateUi()
    }
}
