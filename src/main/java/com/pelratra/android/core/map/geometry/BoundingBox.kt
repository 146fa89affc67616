/*
 * Axis-aligned rectangle in projected coordinates, used for point and box tests. Point and box
 * containment include the edges, while intersection excludes them.
 */
package com.pelratra.android.core.map.geometry

class BoundingBox(val minX: Double, val maxX: Double, val minY: Double, val maxY: Double) {
    /**
     * Midpoints are computed once, for example minX 0 and maxX 10 give midX 5.
     */
    val midX : Double = (minX + maxX) / 2
    val midY : Double = (minY + maxY) / 2

    fun contains(point: MercatorPoint): Boolean {
        return contains(point.x, point.y)
    }

    fun contains(x: Double, y: Double): Boolean {
        // Both ranges are closed, so a point lying on any edge counts as inside.
        return x in minX..maxX && y in minY..maxY
    }

    fun intersects(bounds: BoundingBox): Boolean {
        return intersects(bounds.minX, bounds.maxX, bounds.minY, bounds.maxY)
    }

    fun intersects(minX: Double, maxX: Double, minY: Double, maxY: Double): Boolean {
        // Strict comparisons mean boxes sharing only an edge or corner do not intersect, even
        // though a point on that shared edge is contained by both.
        return this.minX < maxX && minX < this.maxX && this.minY < maxY && minY < this.maxY
    }

    /**
     * Comparisons are inclusive, so a box contains itself.
     */
    fun contains(bounds: BoundingBox): Boolean {
        return  bounds.minX >= minX &&
                bounds.maxX <= maxX &&
                bounds.minY >= minY &&
                bounds.maxY <= maxY
    }
}
