/*
 * Defines the states of a baggage scan flow as value objects. Two result states carry measured
 * dimensions and a bounding box, and a scan state holds point maps, a vertex list, box sizes and a
 * triangulation. A pointing state carries a point-cloud timestamp, an onboarding state wraps the
 * state it came from, and two states exist only as single shared instances. Every state with
 * fields compares, hashes and prints by those fields, so two separately built states with equal
 * contents are equal. Several fields can change through setters or through the maps and list the
 * states expose, so a state's equality and hash can change after it has been stored.
 */
package com.android.kayak.arbaggage;

import com.google.ar.sceneform.collision.Box;
import com.google.ar.sceneform.math.Vector3;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ArBaggageState {
   private ArBaggageState() {
   }

   /**
    * The marker argument is never read. It only gives this constructor a signature apart from the
    * private one, and every subclass here passes null to reach it.
    */
   public ArBaggageState(DefaultConstructorMarker marker) {
      this();
   }

   /**
    * Result state holding measured dimensions and a box. Its fields and methods match
    * ShowSuccessResult, but equals checks the exact class, so an oversize result and a success
    * result with the same contents are never equal.
    */
   public static final class ShowOversizeResult extends ArBaggageState {
      private final BaggageDimensions measuredDimensions;
      private Box boundingBox;

      public ShowOversizeResult(BaggageDimensions measuredDimensions, Box boundingBox) {
         super((DefaultConstructorMarker)null);
         this.measuredDimensions = measuredDimensions;
         this.boundingBox = boundingBox;
      }

      public final Box getBoundingBox() {
         return this.boundingBox;
      }

      public final BaggageDimensions getMeasuredDimensions() {
         return this.measuredDimensions;
      }

      @Override
      public boolean equals(Object o) {
         boolean result;
         // The same instance returns true at once. Otherwise the type must match and both fields
         // must be equal, where Intrinsics.areEqual treats two nulls as equal and a single null as
         // unequal.
         if (this != o) {
            if (o instanceof ShowOversizeResult) {
               ShowOversizeResult other = (ShowOversizeResult)o;
               if (Intrinsics.areEqual(this.measuredDimensions, other.measuredDimensions) && Intrinsics.areEqual(this.boundingBox, other.boundingBox)) {
                  result = true;
                  return result;
               }
            }

            result = false;
         } else {
            result = true;
         }

         return result;
      }

      @Override
      public int hashCode() {
         BaggageDimensions dimensions = this.measuredDimensions;
         // Uses the usual 31-based combination with null fields counted as 0. For example, a null
         // dimensions and a box whose hash is 5 give 0 * 31 + 5 = 5.
         int result = (dimensions != null ? dimensions.hashCode() : 0) * 31;
         Box box = this.boundingBox;
         return result + (box != null ? box.hashCode() : 0);
      }

      @Override
      public String toString() {
         return "ShowOversizeResult(measuredDimensions=" + this.measuredDimensions + ", boundingBox=" + this.boundingBox + ")";
      }
   }

   /**
    * Same shape and rules as ShowOversizeResult; only the class tells the two apart.
    */
   public static final class ShowSuccessResult extends ArBaggageState {
      private final BaggageDimensions measuredDimensions;
      private Box boundingBox;

      public ShowSuccessResult(BaggageDimensions measuredDimensions, Box boundingBox) {
         super((DefaultConstructorMarker)null);
         this.measuredDimensions = measuredDimensions;
         this.boundingBox = boundingBox;
      }

      public final Box getBoundingBox() {
         return this.boundingBox;
      }

      public final BaggageDimensions getMeasuredDimensions() {
         return this.measuredDimensions;
      }

      @Override
      public boolean equals(Object o) {
         boolean result;
         if (this != o) {
            if (o instanceof ShowSuccessResult) {
               ShowSuccessResult other = (ShowSuccessResult)o;
               if (Intrinsics.areEqual(this.measuredDimensions, other.measuredDimensions) && Intrinsics.areEqual(this.boundingBox, other.boundingBox)) {
                  result = true;
                  return result;
               }
            }

            result = false;
         } else {
            result = true;
         }

         return result;
      }

      @Override
      public int hashCode() {
         BaggageDimensions dimensions = this.measuredDimensions;
         int result = (dimensions != null ? dimensions.hashCode() : 0) * 31;
         Box box = this.boundingBox;
         return result + (box != null ? box.hashCode() : 0);
      }

      @Override
      public String toString() {
         return "ShowSuccessResult(measuredDimensions=" + this.measuredDimensions + ", boundingBox=" + this.boundingBox + ")";
      }
   }

   /**
    * Working state of a scan: a flag and a timestamp, the bounding box and its three sizes, a
    * progress count, two Integer-keyed point maps, a vertex list and an optional triangulation.
    * The constructor keeps the caller's maps and list by reference, so changes made by the caller
    * or through the getters show up here.
    */
   public static final class ScanBagState extends ArBaggageState {
      private boolean calculatingBoundingBox;
      private long pointCloudTimeStamp;
      private Box boundingBox;
      private float boundingBoxWidth;
      private float boundingBoxLength;
      private float boundingBoxHeight;
      private final Map<Integer, Vector3> scanPoints;
      private final List<Vector3> mesh;
      private int scanProgress;
      private final Map<Integer, Vector3> meshPoints;
      /**
       * Stays null until addScanPoint first finds at least three mesh points, unless the
       * constructor was given a triangulation.
       */
      private com.android.kayak.arbaggage.geometry.BagMesh.MeshModel delaunayTriangulation;

      public ScanBagState(boolean calculatingBoundingBox, long pointCloudTimeStamp, Box boundingBox, float boundingBoxWidth, float boundingBoxLength, float boundingBoxHeight, int scanProgress, Map<Integer, Vector3> baggagePoints, Map<Integer, Vector3> meshPoints, List<Vector3> mesh, com.android.kayak.arbaggage.geometry.BagMesh.MeshModel delaunayTriangulation) {
         super((DefaultConstructorMarker)null);
         this.calculatingBoundingBox = calculatingBoundingBox;
         this.pointCloudTimeStamp = pointCloudTimeStamp;
         this.boundingBox = boundingBox;
         this.boundingBoxWidth = boundingBoxWidth;
         this.boundingBoxLength = boundingBoxLength;
         this.boundingBoxHeight = boundingBoxHeight;
         this.scanProgress = scanProgress;
         this.scanPoints = baggagePoints;
         this.meshPoints = meshPoints;
         this.mesh = mesh;
         this.delaunayTriangulation = delaunayTriangulation;
      }

      /**
       * Mask 2047 is binary 111 1111 1111, one bit for each of the eleven arguments, so every
       * default applies. That gives false, zero numbers, a null box and triangulation, and fresh
       * empty HashMaps and an ArrayList rather than nulls.
       */
      public ScanBagState() {
         this(false, 0L, null, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, 2047, null);
      }

      public final long getPointCloudTimeStamp() {
         return this.pointCloudTimeStamp;
      }

      /**
       * The timestamp takes part in equals and hashCode, so setting it changes both.
       */
      public final void setPointCloudTimeStamp(long pointCloudTimeStamp) {
         this.pointCloudTimeStamp = pointCloudTimeStamp;
      }

      public final Box getBoundingBox() {
         return this.boundingBox;
      }

      public final float getBoundingBoxWidth() {
         return this.boundingBoxWidth;
      }

      public final float getBoundingBoxLength() {
         return this.boundingBoxLength;
      }

      public final float getBoundingBoxHeight() {
         return this.boundingBoxHeight;
      }

      /**
       * Setting the box or any of its three sizes also changes equals and hashCode. The sizes are
       * stored on their own and are not derived from the box here.
       */
      public final void setBoundingBox(Box boundingBox) {
         this.boundingBox = boundingBox;
      }

      public final void setBoundingBoxWidth(float boundingBoxWidth) {
         this.boundingBoxWidth = boundingBoxWidth;
      }

      public final void setBoundingBoxLength(float boundingBoxLength) {
         this.boundingBoxLength = boundingBoxLength;
      }

      public final void setBoundingBoxHeight(float boundingBoxHeight) {
         this.boundingBoxHeight = boundingBoxHeight;
      }

      /**
       * Returns the map held in scanPoints, which the constructor fills from its baggagePoints
       * argument.
       */
      public final Map<Integer, Vector3> getBaggagePoints() {
         return this.scanPoints;
      }

      public final Map<Integer, Vector3> getMeshPoints() {
         return this.meshPoints;
      }

      public final List<Vector3> getMesh() {
         return this.mesh;
      }

      public final com.android.kayak.arbaggage.geometry.BagMesh.MeshModel getDelaunayTriangulation() {
         return this.delaunayTriangulation;
      }

      // Extends an existing triangulation, or builds one from the mesh points once at least three are known.
      public final void addScanPoint(Vector3 vector) {
         // Reads the field once into a local, so the null check and the call use the same object.
         com.android.kayak.arbaggage.geometry.BagMesh.MeshModel triangulation = this.delaunayTriangulation;
         // Once a triangulation exists, each new point is added to it as a vertex and the mesh
         // point map is not read.
         if (triangulation != null) {
            triangulation.addVertex(new com.android.kayak.arbaggage.geometry.BagMesh.MeshVertex(vector.x, vector.y, vector.z));
         } else if (this.meshPoints.size() >= 3) {
            Iterable<Vector3> points = this.meshPoints.values();
            // collectionSizeOrDefault sizes the list from the collection's size, here the map's
            // value count. The 10 is only a fallback for iterables that have no size.
            Collection<com.android.kayak.arbaggage.geometry.BagMesh.MeshVertex> vertices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(points, 10));
            Iterator<Vector3> iterator = points.iterator();

            while(iterator.hasNext()) {
               Vector3 point = iterator.next();
               vertices.add(new com.android.kayak.arbaggage.geometry.BagMesh.MeshVertex(point.x, point.y, point.z));
            }

            // Later calls then take the first branch, so the map's values are turned into vertices
            // only on this one call.
            this.delaunayTriangulation = new com.android.kayak.arbaggage.geometry.BagMesh.MeshModel(vertices);
         }

      }

      @Override
      public boolean equals(Object o) {
         boolean result;
         if (this != o) {
            if (o instanceof ScanBagState) {
               ScanBagState other = (ScanBagState)o;
               // Floats are compared with Float.compare, so NaN equals NaN and 0.0 differs from
               // -0.0. This keeps equals in step with floatToIntBits in hashCode. The maps and the
               // list compare by content.
               if (this.calculatingBoundingBox == other.calculatingBoundingBox && this.pointCloudTimeStamp == other.pointCloudTimeStamp && Intrinsics.areEqual(this.boundingBox, other.boundingBox) && Float.compare(this.boundingBoxWidth, other.boundingBoxWidth) == 0 && Float.compare(this.boundingBoxLength, other.boundingBoxLength) == 0 && Float.compare(this.boundingBoxHeight, other.boundingBoxHeight) == 0 && this.scanProgress == other.scanProgress && Intrinsics.areEqual(this.scanPoints, other.scanPoints) && Intrinsics.areEqual(this.meshPoints, other.meshPoints) && Intrinsics.areEqual(this.mesh, other.mesh) && Intrinsics.areEqual(this.delaunayTriangulation, other.delaunayTriangulation)) {
                  result = true;
                  return result;
               }
            }

            result = false;
         } else {
            result = true;
         }

         return result;
      }

      @Override
      public int hashCode() {
         int calculating = this.calculatingBoundingBox ? 1 : 0;
         long timeStamp = this.pointCloudTimeStamp;
         Box box = this.boundingBox;
         // The timestamp is folded into 32 bits by xoring its high and low halves. For example,
         // 4294967297 has a high half of 1 and a low half of 1, so it contributes 0.
         int result = calculating * 31 + (int)(timeStamp ^ timeStamp >>> 32);
         result = result * 31 + (box != null ? box.hashCode() : 0);
         result = result * 31 + Float.floatToIntBits(this.boundingBoxWidth);
         result = result * 31 + Float.floatToIntBits(this.boundingBoxLength);
         result = result * 31 + Float.floatToIntBits(this.boundingBoxHeight);
         result = result * 31 + this.scanProgress;
         Map<Integer, Vector3> baggagePoints = this.scanPoints;
         result = result * 31 + (baggagePoints != null ? baggagePoints.hashCode() : 0);
         Map<Integer, Vector3> points = this.meshPoints;
         result = result * 31 + (points != null ? points.hashCode() : 0);
         List<Vector3> meshList = this.mesh;
         result = result * 31 + (meshList != null ? meshList.hashCode() : 0);
         com.android.kayak.arbaggage.geometry.BagMesh.MeshModel triangulation = this.delaunayTriangulation;
         return result * 31 + (triangulation != null ? triangulation.hashCode() : 0);
      }

      @Override
      public String toString() {
         return "ScanBag(calculatingBoundingBox=" + this.calculatingBoundingBox + ", pointCloudTimeStamp=" + this.pointCloudTimeStamp + ", boundingBox=" + this.boundingBox + ", boundingBoxWidth=" + this.boundingBoxWidth + ", boundingBoxLength=" + this.boundingBoxLength + ", boundingBoxHeight=" + this.boundingBoxHeight + ", scanProgress=" + this.scanProgress + ", baggagePoints=" + this.scanPoints + ", meshPoints=" + this.meshPoints + ", mesh=" + this.mesh + ", delaunayTriangulation=" + this.delaunayTriangulation + ")";
      }

      // Applies the default value of every argument whose bit is set in mask.
      public ScanBagState(boolean calculatingBoundingBox, long pointCloudTimeStamp, Box boundingBox, float boundingBoxWidth, float boundingBoxLength, float boundingBoxHeight, int scanProgress, Map baggagePoints, Map meshPoints, List mesh, com.android.kayak.arbaggage.geometry.BagMesh.MeshModel delaunayTriangulation, int mask, DefaultConstructorMarker marker) {
         // Bit n of mask stands for argument n counted from zero, from 1 for
         // calculatingBoundingBox up to 1024 for delaunayTriangulation. For instance, mask 128
         // replaces only baggagePoints, with a new empty HashMap.
         this((mask & 1) != 0 ? false : calculatingBoundingBox,
               (mask & 2) != 0 ? 0L : pointCloudTimeStamp,
               (mask & 4) != 0 ? null : boundingBox,
               (mask & 8) != 0 ? 0.0F : boundingBoxWidth,
               (mask & 16) != 0 ? 0.0F : boundingBoxLength,
               (mask & 32) != 0 ? 0.0F : boundingBoxHeight,
               (mask & 64) != 0 ? 0 : scanProgress,
               (mask & 128) != 0 ? new HashMap() : baggagePoints,
               (mask & 256) != 0 ? new HashMap() : meshPoints,
               (mask & 512) != 0 ? new ArrayList() : mesh,
               (mask & 1024) != 0 ? null : delaunayTriangulation);
      }
   }

   /**
    * State holding only a point-cloud timestamp. Equality and hash depend on that value alone, and
    * the hash folds it the same way ScanBagState does.
    */
   public static final class PointAtBagState extends ArBaggageState {
      private long pointCloudTimeStamp;

      public PointAtBagState(long pointCloudTimeStamp) {
         super((DefaultConstructorMarker)null);
         this.pointCloudTimeStamp = pointCloudTimeStamp;
      }

      public final long getPointCloudTimeStamp() {
         return this.pointCloudTimeStamp;
      }

      public final void setPointCloudTimeStamp(long pointCloudTimeStamp) {
         this.pointCloudTimeStamp = pointCloudTimeStamp;
      }

      @Override
      public boolean equals(Object o) {
         boolean result;
         if (this != o) {
            if (o instanceof PointAtBagState) {
               PointAtBagState other = (PointAtBagState)o;
               if (this.pointCloudTimeStamp == other.pointCloudTimeStamp) {
                  result = true;
                  return result;
               }
            }

            result = false;
         } else {
            result = true;
         }

         return result;
      }

      @Override
      public int hashCode() {
         long timeStamp = this.pointCloudTimeStamp;
         return (int)(timeStamp ^ timeStamp >>> 32);
      }

      @Override
      public String toString() {
         return "PointAtBag(pointCloudTimeStamp=" + this.pointCloudTimeStamp + ")";
      }

      // Applies the default value of every argument whose bit is set in mask.
      public PointAtBagState(long pointCloudTimeStamp, int mask, DefaultConstructorMarker marker) {
         this((mask & 1) != 0 ? 0L : pointCloudTimeStamp);
      }

      /**
       * Mask 1 selects the default for the only argument, so this state starts with timestamp 0.
       */
      public PointAtBagState() {
         this(0L, 1, (DefaultConstructorMarker)null);
      }
   }

   /**
    * One shared instance built through the private constructor. equals and hashCode are not
    * overridden, so comparisons are by identity, which works because this class creates no other
    * instance.
    */
   public static final class ResetState extends ArBaggageState {
      public static final com.android.kayak.arbaggage.ArBaggageState.ResetState instance = new com.android.kayak.arbaggage.ArBaggageState.ResetState();

      private ResetState() {
         super((DefaultConstructorMarker)null);
      }
   }

   /**
    * Uses the same single-instance pattern as ResetState and is compared by identity.
    */
   public static final class IdleState extends ArBaggageState {
      public static final com.android.kayak.arbaggage.ArBaggageState.IdleState instance = new com.android.kayak.arbaggage.ArBaggageState.IdleState();

      private IdleState() {
         super((DefaultConstructorMarker)null);
      }
   }

   /**
    * Onboarding state holding two flags and the state that was active before it. Only
    * floorPlanesAvailable can change after construction.
    */
   public static final class OnboardingState extends ArBaggageState {
      private boolean floorPlanesAvailable;
      private final boolean showOnboardingDialog;
      /**
       * Compared, hashed and printed through the wrapped state's own methods, so those calls
       * recurse into whatever state it holds. A null previous state counts as 0 in the hash.
       */
      private final com.android.kayak.arbaggage.ArBaggageState previousState;

      public final boolean getFloorPlanesAvailable() {
         return this.floorPlanesAvailable;
      }

      public final void setFloorPlanesAvailable(boolean floorPlanesAvailable) {
         this.floorPlanesAvailable = floorPlanesAvailable;
      }

      public OnboardingState(boolean floorPlanesAvailable, boolean showOnboardingDialog, com.android.kayak.arbaggage.ArBaggageState previousState) {
         super((DefaultConstructorMarker)null);
         this.floorPlanesAvailable = floorPlanesAvailable;
         this.showOnboardingDialog = showOnboardingDialog;
         this.previousState = previousState;
      }

      @Override
      public boolean equals(Object o) {
         boolean result;
         if (this != o) {
            if (o instanceof OnboardingState) {
               OnboardingState other = (OnboardingState)o;
               if (this.floorPlanesAvailable == other.floorPlanesAvailable && this.showOnboardingDialog == other.showOnboardingDialog && Intrinsics.areEqual(this.previousState, other.previousState)) {
                  result = true;
                  return result;
               }
            }

            result = false;
         } else {
            result = true;
         }

         return result;
      }

      @Override
      public int hashCode() {
         int floorPlanes = this.floorPlanesAvailable ? 1 : 0;
         int showDialog = this.showOnboardingDialog ? 1 : 0;
         com.android.kayak.arbaggage.ArBaggageState previous = this.previousState;
         int previousHash = previous != null ? previous.hashCode() : 0;
         // For example, floorPlanesAvailable true, showOnboardingDialog false and a null previous
         // state give (1 * 31 + 0) * 31 + 0 = 961.
         return (floorPlanes * 31 + showDialog) * 31 + previousHash;
      }

      @Override
      public String toString() {
         return "Onboarding(floorPlanesAvailable=" + this.floorPlanesAvailable + ", showOnboardingDialog=" + this.showOnboardingDialog + ", previousState=" + this.previousState + ")";
      }

      // Applies the default value of every argument whose bit is set in mask.
      public OnboardingState(boolean floorPlanesAvailable, boolean showOnboardingDialog, com.android.kayak.arbaggage.ArBaggageState previousState, int mask, DefaultConstructorMarker marker) {
         this((mask & 1) != 0 ? false : floorPlanesAvailable,
               (mask & 2) != 0 ? false : showOnboardingDialog,
               (mask & 4) != 0 ? null : previousState);
      }

      /**
       * Mask 7 sets bits 1, 2 and 4, so all three arguments take their defaults: both flags false
       * and no previous state.
       */
      public OnboardingState() {
         this(false, false, null, 7, (DefaultConstructorMarker)null);
      }
   }
}
