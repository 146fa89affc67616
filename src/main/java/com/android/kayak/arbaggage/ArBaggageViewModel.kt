/*
 * Drives the AR bag-measuring screen as a state machine over ArBaggageState and exposes every
 * visual flag and text as LiveData for data binding. Each UI or AR event builds a state and hands
 * it to dispatchState, which stores it in the ArBaggageScanner holder; applyState then fans it out
 * to the scan flags, prompt, result panel and background. The holder also owns the progress and
 * scan-result LiveData and receives point clouds through updateTracking. finishScan turns a
 * ScanBagState into an oversize or success result from its bounding box, and most user actions are
 * also reported to ArBaggageScanner2 for tracking.
 */
package com.android.kayak.arbaggage

import android.app.Application
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.ar.core.PointCloud
import com.google.ar.core.Pose
import com.google.ar.sceneform.collision.Box
import com.google.ar.sceneform.math.Vector3
import com.pelratra.android.arbaggage.R
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.tracking.analytics2.TrackingManager
import java.text.NumberFormat
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class ArBaggageViewModel(
    private val appContext: Application
) : AndroidViewModel(appContext), KoinComponent {

    /**
     * These fields are written with setValue, so every method here that changes them must run on
     * the main thread.
     */
    val initializing: MutableLiveData<Boolean> = MutableLiveData()
    val promptVisible: MutableLiveData<Boolean> = MutableLiveData()
    val promptText: MutableLiveData<String> = MutableLiveData()
    val promptIcon: MutableLiveData<Int> = MutableLiveData()
    val actionClicked: MutableLiveData<Boolean> = MutableLiveData()
    val closeClicked: MutableLiveData<Boolean> = MutableLiveData()
    val backgroundColor: MutableLiveData<Int> = MutableLiveData()
    val instructionsVisible: MutableLiveData<Boolean> = MutableLiveData()
    val resultVisible: MutableLiveData<Boolean> = MutableLiveData()
    val measuredDimensions: MutableLiveData<BaggageDimensions> = MutableLiveData()
    val resultTitle: MutableLiveData<String> = MutableLiveData()
    val resultSubtitle: MutableLiveData<String> = MutableLiveData()
    private val settings by inject<ApplicationSettings>()
    val secondDimensionText: MutableLiveData<String> = MutableLiveData()
    val firstDimensionText: MutableLiveData<String> = MutableLiveData()
    val thirdDimensionText: MutableLiveData<String> = MutableLiveData()
    val dimensionsVisible: MutableLiveData<Boolean> = MutableLiveData()
    val resultContentVisible: MutableLiveData<Boolean> = MutableLiveData()
    val scanInProgress: MutableLiveData<Boolean> = MutableLiveData()
    val debugMode: MutableLiveData<Boolean> = MutableLiveData()
    val floorPromptVisible: MutableLiveData<Boolean> = MutableLiveData()
    val focusBagVisible: MutableLiveData<Boolean> = MutableLiveData()

    private val trackingManager by inject<TrackingManager>()

    /**
     * Both helpers are lazy, but the state holder is first read in init, so it exists as soon as
     * the view model does.
     */
    private val scanController by lazy { ArBaggageScanner2(trackingManager) }

    private val arBaggageStateHolder by lazy { ArBaggageScanner(settings) }
    /**
     * Delegates to the holder's own LiveData, so observers see progress and results written by the
     * scanner, not copies kept here.
     */
    val progress: MutableLiveData<Int> get() = arBaggageStateHolder.scanProgress

    val scanSessionState: MutableLiveData<BoundingBoxPlotData?> get() = arBaggageStateHolder.scanResult

    /**
     * Defaults are set before applyState so the holder's starting state can override them;
     * background and instructions are set after it, so they end as brand black and visible
     * whatever that state is.
     */
    init {
        initializing.value = true
        promptVisible.value = false
        actionClicked.value = false
        closeClicked.value = false
        promptIcon.value = R.drawable.ic_camera_icon
        resultVisible.value = false
        scanInProgress.value = false
        debugMode.value = settings.isDebugMode()
        floorPromptVisible.value = true
        resultContentVisible.value = false
        focusBagVisible.value = false
        arBaggageStateHolder.scanProgress.value = 0
        applyState(arBaggageStateHolder.state)
        backgroundColor.value = ContextCompat.getColor(appContext, R.color.brand_black)
        instructionsVisible.value = true
    }

    /**
     * withDimensions only drives dimensionsVisible; the three texts are filled in either way,
     * width first, then height, then length, using the current unit setting.
     */
    private fun showDimensions(withDimensions: Boolean, measuredDimensions: BaggageDimensions) {
        resultVisible.value = true
        dimensionsVisible.value = withDimensions
        val metric = settings.isMetric()
        firstDimensionText.value = formatDimension(measuredDimensions.width, metric)
        secondDimensionText.value = formatDimension(measuredDimensions.height, metric)
        thirdDimensionText.value = formatDimension(measuredDimensions.length, metric)
    }

    /**
     * Used by retry, cancel and failed scans; it returns to PointAtBagState, not to the floor
     * prompts.
     */
    private fun resetScanning() {
        scanInProgress.value = false
        dispatchState(ArBaggageState.PointAtBagState())
    }

    /**
     * OnboardingState keeps initializing on and hides the prompt; states not listed, such as the
     * two result states, hide the prompt and clear initializing.
     */
    private fun updatePrompt(arBaggageState: ArBaggageState) {
        when (arBaggageState) {
            is ArBaggageState.OnboardingState -> {
                initializing.value = true
                promptVisible.value = false
            }
            is ArBaggageState.IdleState -> {
                promptText.value = appContext.getString(R.string.ARBAGGAGE_SCAN_FLOOR_PROMPT)
                promptIcon.value = R.drawable.ic_camera_icon
                promptVisible.value = true
                initializing.value = false
            }
            is ArBaggageState.ResetState -> {
                promptText.value = appContext.getString(R.string.ARBAGGAGE_TAP_FLOOR_PROMPT)
                promptIcon.value = R.drawable.ic_camera_icon
                promptVisible.value = true
                initializing.value = false
            }
            is ArBaggageState.PointAtBagState -> {
                promptText.value = appContext.getString(R.string.ARBAGGAGE_FOCUS_BAG_PROMPT)
                promptIcon.value = R.drawable.ic_camera_icon
                promptVisible.value = true
                initializing.value = false
            }
            is ArBaggageState.ScanBagState -> {
                promptText.value = appContext.getString(R.string.ARBAGGAGE_SCAN_BAG_PROMPT)
                promptIcon.value = R.drawable.ic_bag_checked
                promptVisible.value = true
                initializing.value = false
            }
            else -> {
                initializing.value = false
                promptVisible.value = false
            }
        }
    }

    /**
     * The four updaters write disjoint sets of fields, so each state fully sets the flags it
     * handles regardless of the previous state, except that updateResult leaves
     * instructionsVisible unchanged outside result states.
     */
    private fun applyState(state: ArBaggageState) {
        updateScanFlags(state)
        updatePrompt(state)
        updateResult(state)
        updateBackground(state)
    }

    /**
     * Both result states hide the instructions and show the panel; any other state hides the panel
     * but leaves instructionsVisible and the last dimension texts as they were.
     */
    private fun updateResult(state: ArBaggageState) {
        when (state) {
            is ArBaggageState.ShowOversizeResult -> {
                instructionsVisible.value = false
                showDimensions(true, state.measuredDimensions)
                resultTitle.value = appContext.getString(R.string.ARBAGGAGE_RESULT_TITLE_LARGE)
                resultSubtitle.value = appContext.getString(
                    if (settings.isMetric()) {
                        R.string.ARBAGGAGE_RESULT_SUBTITLE_LARGE_METRIC
                    } else {
                        R.string.ARBAGGAGE_RESULT_SUBTITLE_LARGE_IMPERIAL
                    }
                )
                resultContentVisible.value = true
            }
            is ArBaggageState.ShowSuccessResult -> {
                instructionsVisible.value = false
                showDimensions(true, state.measuredDimensions)
                resultTitle.value = appContext.getString(R.string.ARBAGGAGE_RESULT_TITLE_GOOD)
                resultSubtitle.value = appContext.getString(R.string.ARBAGGAGE_RESULT_SUBTITLE_GOOD)
                resultContentVisible.value = true
            }
            else -> {
                resultVisible.value = false
                resultContentVisible.value = false
            }
        }
    }

    /**
     * In PointAtBagState debugMode is raised only when the setting is on; otherwise it keeps its
     * previous value, which every other branch here sets to false.
     */
    private fun updateScanFlags(state: ArBaggageState) {
        when (state) {
            is ArBaggageState.IdleState, is ArBaggageState.ResetState -> {
                scanInProgress.value = false
                debugMode.value = false
                floorPromptVisible.value = true
                focusBagVisible.value = false
            }
            is ArBaggageState.PointAtBagState -> {
                if (settings.isDebugMode()) {
                    debugMode.value = true
                }
                scanInProgress.value = false
                floorPromptVisible.value = false
                focusBagVisible.value = true
            }
            is ArBaggageState.ScanBagState -> {
                scanInProgress.value = true
                debugMode.value = false
                floorPromptVisible.value = false
                focusBagVisible.value = true
            }
            else -> {
                scanInProgress.value = false
                debugMode.value = false
                floorPromptVisible.value = false
                focusBagVisible.value = false
            }
        }
    }

    /**
     * Storing before applying means anything that reads the holder during applyState already sees
     * the new state; apart from onTapScreen changing an OnboardingState in place, this is the only
     * place the state is replaced.
     */
    private fun dispatchState(arBaggageState: ArBaggageState) {
        arBaggageStateHolder.state = arBaggageState
        applyState(arBaggageState)
    }

    private fun updateBackground(arBaggageState: ArBaggageState) {
        if (arBaggageState is ArBaggageState.OnboardingState) {
            backgroundColor.value = ContextCompat.getColor(appContext, R.color.brand_black)
        } else {
            backgroundColor.value = ContextCompat.getColor(appContext, R.color.transparent)
        }

    }

    /**
     * Scales metres by 100 for centimetres or by METERS_TO_INCHES for inches, formats with exactly
     * one fraction digit in the default locale and inserts the figure into the unit's string
     * resource; for example 0.5 gives 50.0 in metric, and 0.5 x 39.37 = 19.685 is shown as 19.7 in
     * imperial.
     */
    private fun formatDimension(value: Float, isMetric: Boolean): String {
        val format = NumberFormat.getNumberInstance()
        format.minimumFractionDigits = 1
        format.maximumFractionDigits = 1
        val

                measurementFactor = if (isMetric) {
            100.0
        } else {
            METERS_TO_INCHES
        }
        val measurement = value * measurementFactor
        val resId = if (isMetric) {
            R.string.ARBAGGAGE_RESULT_DIMENSION_METRIC
        } else {
            R.string.ARBAGGAGE_RESULT_DIMENSION_IMPERIAL
        }
        return appContext.getString(resId, format.format(measurement))
    }

    /**
     * Publishes dimensions only from a result state, so measuredDimensions never gets a value
     * mid-scan; the confirm is tracked in every state.
     */
    fun onConfirmClicked(view: View) {
        val currentState = arBaggageStateHolder.state
        if (currentState is ArBaggageState.ShowSuccessResult){
            measuredDimensions.value = currentState.measuredDimensions
        }

        if (currentState is ArBaggageState.ShowOversizeResult){
            measuredDimensions.value = currentState.measuredDimensions
        }
        scanController.trackConfirmClicked()
    }

    fun onRetryClicked() {
        resetScanning()
        scanController.trackRetryClicked()
    }

    fun onTapFloorRequested() {
        dispatchState(ArBaggageState.ResetState.instance)
        scanController.trackTapFloorRequested()
    }

    /**
     * In onboarding this goes to ResetState when floor planes were marked available (for instance
     * by onTapScreen), otherwise to IdleState; in any other state only the flag, the transparent
     * background and the tracking call change.
     */
    fun onActionClicked(view: View) {
        actionClicked.value = true
        val currentState = arBaggageStateHolder.state
        if (currentState is ArBaggageState.OnboardingState) {
            if (currentState.floorPlanesAvailable) {
                dispatchState(ArBaggageState.ResetState.instance)
            } else {
                dispatchState(ArBaggageState.IdleState.instance)
            }
        }
        backgroundColor.value = ContextCompat.getColor(appContext, R.color.transparent)
        scanController.trackActionClicked()
    }

    fun onCloseButtonClicked() {
        closeClicked.value = true
    }

    fun onCancelClicked(view: View) {
        resetScanning()
        scanController.trackCancelClicked()
        instructionsVisible.value = true
    }

    /**
     * Wraps the current state in a new OnboardingState with two true arguments, so the background
     * turns brand black and the prompt is hidden until the action button is pressed.
     */
    fun onFloorConfirmed() {
        dispatchState(
            ArBaggageState.OnboardingState(
                true,
                true,
                arBaggageStateHolder.state
            )
        )
        scanController.trackFloorConfirmed()
    }

    /**
     * Forwards each frame's point cloud and poses to the holder; this view model does not inspect
     * them itself.
     */
    fun updateTracking(pointCloud: PointCloud, displayOrientedPose: Pose, floorPose: Pose) {
        arBaggageStateHolder.scanPointCloud(pointCloud, displayOrientedPose, floorPose)
    }

    /**
     * In IdleState a tap moves to ResetState; during onboarding it only sets floorPlanesAvailable
     * on the current state object, which onActionClicked later reads to choose ResetState.
     */
    fun onTapScreen() {
        val currentState = arBaggageStateHolder.state
        if (currentState is ArBaggageState.IdleState) {
            dispatchState(ArBaggageState.ResetState.instance)
        } else if (currentState is ArBaggageState.OnboardingState) {
            currentState.floorPlanesAvailable = true
        }
    }

    /**
     * Outside ScanBagState this getter and getBagOutline return an empty list rather than null.
     */
    fun getBagPointValues(): List<Vector3> {
        val currentState = arBaggageStateHolder.state
        val scanBagState = currentState as? ArBaggageState.ScanBagState
        return scanBagState?.baggagePoints?.values?.toList() ?: emptyList()
    }

    fun getBagOutline(): List<Vector3> {
        val currentState = arBaggageStateHolder.state
        val scanBagState = currentState as? ArBaggageState.ScanBagState
        return scanBagState?.mesh ?: emptyList()
    }

    /**
     * The box is still available in both result states because finishScan passes it into them.
     */
    fun getBoundingBox(): Box? {
        val currentState = arBaggageStateHolder.state
        return when (currentState) {
            is ArBaggageState.ScanBagState -> currentState.boundingBox
            is ArBaggageState.ShowSuccessResult -> currentState.boundingBox
            is ArBaggageState.ShowOversizeResult -> currentState.boundingBox
            else -> null
        }
    }

    internal fun startScan() {
        dispatchState(
            ArBaggageState.ScanBagState()
        )
    }

    /**
     * isScanBagActive also counts PointAtBagState, the step just before scanning starts.
     */
    fun isScanBagState(): Boolean = arBaggageStateHolder.state is ArBaggageState.ScanBagState

    fun isScanBagActive(): Boolean = isScanBagState() || arBaggageStateHolder.state is ArBaggageState.PointAtBagState

    /**
     * check throws IllegalStateException unless a scan is running, which also makes the cast below
     * succeed.
     */
    fun finishScan() {
        check(arBaggageStateHolder.state is ArBaggageState.ScanBagState)
        val currentScanBagState: ArBaggageState.ScanBagState =
            arBaggageStateHolder.state as ArBaggageState.ScanBagState

        // Count if we have enough points to attempt to calculate.
        val pointCount = currentScanBagState.baggagePoints.size
        // Fewer than 64 points, or a zero bounding-box height below, counts as a failure: the
        // state returns to PointAtBagState and the failure is tracked with the point count, plus a
        // true flag in the zero-height case.
        if (pointCount < 64) {
            resetScanning()
            scanController.trackScanFailed(pointCount)
            return
        }
        val bbHeight = currentScanBagState.boundingBoxHeight
        if (bbHeight == 0f) {
            resetScanning()
            scanController.trackScanFailed(pointCount, true)
            return
        }
        val dimensions = listOf(
            currentScanBagState.boundingBoxWidth,
            currentScanBagState.boundingBoxLength,
            currentScanBagState.boundingBoxHeight
        ).sorted()
        // Sorted smallest to largest and checked against 9 x 14 x 22 inches, given in metres.
        val width = dimensions[0]
        val length = dimensions[1]
        val height = dimensions[2]

        // A single sorted side over its limit makes the bag oversized; for example, with sides
        // 0.20, 0.30 and 0.60 m, width and length pass but 0.60 exceeds 0.5588, so the oversize
        // result is chosen.
        val oversized: Boolean =
            (length > 0.35559999999999997 || width > 0.2286 || height > 0.5588)

            // Both results hold the box's own width, height and length rather than the sorted
            // values, so the displayed figures follow the box axes and not the order used for the
            // check.
            if (oversized) {
                dispatchState(
                    ArBaggageState.ShowOversizeResult(
                        BaggageDimensions(
                            currentScanBagState.boundingBoxWidth,
                            currentScanBagState.boundingBoxHeight,
                            currentScanBagState.boundingBoxLength
                        ),
                        currentScanBagState.boundingBox
                    )
                )
                scanController.trackScanResult(false)
            } else {
                dispatchState(
                    ArBaggageState.ShowSuccessResult(
                        BaggageDimensions(
                            currentScanBagState.boundingBoxWidth,
                            currentScanBagState.boundingBoxHeight,
                            currentScanBagState.boundingBoxLength
                        ),
                        currentScanBagState.boundingBox
                    )
                )
                scanController.trackScanResult(true)
            }

    }

    fun showInstructions() {
        instructionsVisible.value = true
    }

    companion object {
        /**
         * Inches per metre, used by formatDimension for imperial output.
         */
        private const val METERS_TO_INCHES = 39.37007874
    }

}
