/*
 * Turns ARCore point-cloud frames into a measured bag. scanPointCloud keeps confident points near
 * the camera and above the anchor. While in ScanBagState, the scanner stores those points by grid
 * hash, rebuilds an oriented bounding box from them, and refreshes the mesh from a second grid.
 * All scan data lives in the current ArBaggageState object, which callers swap through state.
 * scanProgress reports collection as a percentage of MINIMUM_POINTS, and in debug mode scanResult
 * receives plot data after each box update.
 */
package com.android.kayak.arbaggage

import android.annotation.TargetApi
import androidx.lifecycle.MutableLiveData
import com.android.kayak.arbaggage.geometry.BagRect
import com.android.kayak.arbaggage.geometry.GeometryUtils
import com.android.kayak.arbaggage.geometry.PointCloudFilter
import com.google.ar.core.PointCloud
import com.google.ar.core.Pose
import com.google.ar.sceneform.collision.Box
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.pelratra.android.core.settings.ApplicationSettings
import kotlin.math.max
import kotlin.math.min

internal class ArBaggageScanner(private val appConfig: ApplicationSettings) {

    val scanResult = MutableLiveData<BoundingBoxPlotData?>()
    val scanProgress = MutableLiveData<Int>()

    var state: ArBaggageState = ArBaggageState.OnboardingState()
        set(value) {
            // Assigning any PointAtBagState, even while already pointing, zeroes progress before
            // the swap; other states leave scanProgress as it was.
            if (value is ArBaggageState.PointAtBagState) {
                scanProgress.value = 0
            }
            field = value
        }

    @TargetApi(24)
    fun scanPointCloud(pointCloud: PointCloud, cameraPose: Pose, anchorPose: Pose): List<Vector3> {
        // Reading state once into a local lets the casts below all refer to the same object.
        val scanBagState = state
        val scanning = scanBagState is ArBaggageState.PointAtBagState || scanBagState is ArBaggageState.ScanBagState
        if (!scanning) {
            return emptyList()
        }

        // The previous frame's timestamp goes to the cluster finder, then the new one is written
        // into whichever state is active, so the next call compares against this frame.
        val previousCloudTimeStamp = (scanBagState as? ArBaggageState.PointAtBagState)?.pointCloudTimeStamp ?: (scanBagState as ArBaggageState.ScanBagState).pointCloudTimeStamp

        (scanBagState as? ArBaggageState.PointAtBagState)?.pointCloudTimeStamp = pointCloud.timestamp
        (scanBagState as? ArBaggageState.ScanBagState)?.pointCloudTimeStamp = pointCloud.timestamp

        // Retrieve points close to the camera and above the anchor pose
        val cameraPosition = Vector3(cameraPose.tx(), cameraPose.ty(), cameraPose.tz())
        val points = PointCloudFilter.clusterFinder.findPoints(pointCloud, previousCloudTimeStamp) { point, confidence ->
            val depthFromCamera = GeometryUtils.distance3D(point, cameraPosition)
            val heightFromAnchor = point.y - anchorPose.ty()
            // Example: a point 0.4 m from the camera, 0.2 m above the anchor, with confidence 0.7,
            // is kept; the same point 0.6 m away is dropped.
            depthFromCamera <= 0.5f && heightFromAnchor > .1f && confidence > .6f
        }

        // Points are returned in both scanning states, but only ScanBagState stores them.
        processPoints(points, anchorPose)
        return points
    }

    private fun processPoints(points: List<Vector3>, pose: Pose) {
        if (state !is ArBaggageState.ScanBagState) {
            return
        }
        // Box and mesh work happens only when at least one new cell was collected, so frames of
        // already-seen cells change nothing.
        val updated = collectPoints(points)
        // update bounding box if we have changes
        if (updated) {
            updateBoundingBox(pose)
            // update the mesh if any new vertices were added
            if (mergePoints(points)) {
                rebuildOutline()
            }
        }

    }

    // Add each point to the mesh if the grid cell is unoccupied
    private fun mergePoints(newPoints: List<Vector3>) : Boolean {
        val scanningState = state as ArBaggageState.ScanBagState
        val baggagePoints = scanningState.baggagePoints
        var changed = false

        for (point in newPoints) {
            // The cap is checked against baggagePoints rather than meshPoints, so once 2048
            // collected cells exist, no further mesh vertices are added.
            if (baggagePoints.size < MAX_POINTS) {
                // This uses 15 where collectPoints uses 1 for the same argument, so the two maps
                // bucket points differently.
                val hash = GeometryUtils.gridHash(point, MAX_POINTS, 15F)
                val meshPoints = scanningState.meshPoints
                if (!meshPoints.containsKey(hash)) {
                    meshPoints[hash] = point
                    scanningState.addScanPoint(point)
                    changed = true
                }
            }

        }
        return changed
    }

    private fun collectPoints(newPoints: List<Vector3>) : Boolean {
        val scanningState = state as ArBaggageState.ScanBagState
        val baggagePoints = scanningState.baggagePoints
        var changed = false
        for (point in newPoints) {
            if (baggagePoints.size < MAX_POINTS) {
                val hash = GeometryUtils.gridHash(point, MAX_POINTS, 1F)
                if (!baggagePoints.containsKey(hash)) {
                    baggagePoints[hash] = point
                    changed = true
                }
                // Progress is posted for every point handled, duplicates included. With 32 cells
                // this gives 100*32/64 = 50, and 64 or more clamp to 100. postValue allows the
                // call off the main thread.
                scanProgress.postValue(min(100 * baggagePoints.size / MINIMUM_POINTS, 100))
            }
        }
        return changed
    }

    private fun updateBoundingBox(pose: Pose) {
        val scanningInteraction = (state as? ArBaggageState.ScanBagState)
        // Height refreshes only once more than 64 cells exist; until then it keeps the state's
        // previous value. It is 0 when not scanning.
        var height = scanningInteraction?.run { updateFloorLevel(this, pose); boundingBoxHeight } ?: 0F
        val floorLevel = pose.ty()
        val collectedPoints = (state as? ArBaggageState.ScanBagState)?.baggagePoints?.values?.toList() ?: emptyList()
        val boundingBox = GeometryUtils.buildBoundingBox(collectedPoints, floorLevel)
        // A null box leaves the previous box, extents and plot untouched.
        if (boundingBox == null) {
            return
        }
        val cornerPoints = BagRect.RectFinder.findRect(boundingBox.xyPoints)!!
        val a = cornerPoints.cornerA
        val b = cornerPoints.cornerB
        val c = cornerPoints.cornerC
        val d = cornerPoints.cornerD
        // Edges A-D and A-B are the rectangle's two side lengths.
        val edgeDistToX = GeometryUtils.distance2D(a, d).toFloat()
        val edgeDistToY = GeometryUtils.distance2D(a, b).toFloat()
        setExtents(edgeDistToX, edgeDistToY)
        // Four outline segments, C-B, B-A, A-D and D-C, each given as start and end x,y pairs for
        // the debug plot.
        val edgePoints = floatArrayOf(c.x, c.y, b.x, b.y,
            b.x, b.y, a.x, a.y,
            a.x, a.y, d.x, d.y,
            d.x, d.y, c.x, c.y)
        // The plot bounds enclose both the raw box extents and the rectangle corners, with world Z
        // plotted as Y.
        val minX = min(min(min(min(boundingBox.minX, c.x), b.x), a.x), d.x)
        val minY = min(min(min(min(boundingBox.minZ, c.y), b.y), a.y), d.y)
        val maxX = max(max(max(max(boundingBox.maxX, c.x), b.x), a.x), d.x)
        val maxY = max(max(max(max(boundingBox.maxZ, c.y), b.y), a.y), d.y)
        // The Box receives the edge lengths in A-D, A-B order, not sorted as setExtents sorts
        // them.
        scanningInteraction?.boundingBox = buildBoundingBox(cornerPoints, edgeDistToX, edgeDistToY, height, pose)
        // post debug plot data
        if (appConfig.isDebugMode) {
            val plotData = BoundingBoxPlotData(cornerPoints.angle,
                minX,
                minY,
                maxX,
                maxY,
                boundingBox.xyPoints,
                boundingBox.maxHeight,
                floorLevel,
                edgePoints,
                edgeDistToX,
                edgeDistToY)
            scanResult.postValue(plotData)
        }
    }


    private fun setExtents(edgeDistToX: Float, edgeDistToY: Float) {
        // Throws IllegalStateException in any other state.
        check(state is ArBaggageState.ScanBagState)

        val bagState = state as ArBaggageState.ScanBagState
        // Example: edges of 0.6 and 0.4 give width 0.6 and length 0.4; equal edges take the else
        // branch.
        if (edgeDistToX > edgeDistToY) {
            bagState.boundingBoxWidth = edgeDistToX
            bagState.boundingBoxLength = edgeDistToY
        } else {
            bagState.boundingBoxWidth = edgeDistToY
            bagState.boundingBoxLength = edgeDistToX
        }
    }

    private fun buildBoundingBox(cornerPoints: BagRect.OrientedRect?, boundingBoxWidth: Float,
                                 boundingBoxLength: Float, boundingBoxHeight: Float, anchorPose: Pose): Box {
        val size = Vector3(boundingBoxWidth, boundingBoxHeight, boundingBoxLength)
        // The centre is the midpoint of diagonal B-D in the ground plane, with rect y mapped to
        // world z. It is raised half the height above the anchor so the box sits on the floor.
        val center = Vector3((cornerPoints!!.cornerB.x + cornerPoints.cornerD.x) / 2f,
            anchorPose.ty() + boundingBoxHeight / 2f,
            (cornerPoints.cornerB.y + cornerPoints.cornerD.y) / 2f)
        val angle = -cornerPoints.angle
        val box = Box()
        box.size = size
        box.center = center
        // Rotates about the vertical axis by the negated rectangle angle.
        box.rotation = Quaternion.axisAngle(Vector3(0F, 1F, 0F), angle)
        return box
    }

    private fun updateFloorLevel(scanningInteraction: ArBaggageState.ScanBagState, pose: Pose) {
        if (scanningInteraction.baggagePoints.size > MINIMUM_POINTS) {
            val yCoords = scanningInteraction.baggagePoints.values.toList().map { v -> v.y }
            val highestY = yCoords.maxOrNull()
            if (highestY != null) {
                // Example: a top point at y 0.55 with the anchor at 0.05 gives a height of 0.5.
                scanningInteraction.boundingBoxHeight = (highestY - pose.ty())
            }
        }
    }

    private fun rebuildOutline() {
        val scanningState = state
        if (scanningState is ArBaggageState.ScanBagState) {
            // More than three mesh points are needed. A null triangulation keeps the previous mesh
            // vertices.
            if (scanningState.meshPoints.size > 3) {
                scanningState.delaunayTriangulation?.let { triangulation ->
                    val vertices = buildList {
                        triangulation.triangles.forEach {
                            // Each triangle contributes three consecutive entries, so shared
                            // vertices appear once per triangle.
                            addAll(listOf(it.vertexA, it.vertexB, it.vertexC))
                        }
                    }.map { Vector3(it.x.toFloat(), it.y.toFloat(), it.z.toFloat()) }.toList()

                    // The existing mesh list is cleared and refilled in place rather than
                    // replaced.
                    scanningState.mesh.clear()
                    scanningState.mesh.addAll(vertices)
                }
            }
        }
    }

}

// maximum number of grid cells kept per scan
private const val MAX_POINTS = 2048

// number of collected points for a complete scan
private const val MINIMUM_POINTS = 64
