/*
 * Holds four lists of Sceneform Vector3 points: high-, medium- and low-confidence points and
 * baggage points. The lists are set once by a constructor and read through getters. Equality and
 * hashing use List's content-based equals and hashCode. The no-argument constructor goes through
 * the mask-based constructor, which leaves all four lists null.
 */
package com.android.kayak.arbaggage;

import com.google.ar.sceneform.math.Vector3;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FilteredNodePoints {
   private final List<Vector3> highConfidencePoints;
   private final List<Vector3> mediumConfidencePoints;
   private final List<Vector3> lowConfidencePoints;
   private final List<Vector3> baggagePoints;

   public final List<Vector3> getHighConfidencePoints() {
      return this.highConfidencePoints;
   }

   public final List<Vector3> getMediumConfidencePoints() {
      return this.mediumConfidencePoints;
   }

   public final List<Vector3> getLowConfidencePoints() {
      return this.lowConfidencePoints;
   }

   public final List<Vector3> getBaggagePoints() {
      return this.baggagePoints;
   }

   /**
    * The unchecked casts only change the static element type from ? extends Vector3 to Vector3;
    * the same list objects are stored, not copies.
    */
   public FilteredNodePoints(List<? extends Vector3> highConfidencePoints, List<? extends Vector3> mediumConfidencePoints, List<? extends Vector3> lowConfidencePoints, List<? extends Vector3> baggagePoints) {
      this.highConfidencePoints = (List<Vector3>)highConfidencePoints;
      this.mediumConfidencePoints = (List<Vector3>)mediumConfidencePoints;
      this.lowConfidencePoints = (List<Vector3>)lowConfidencePoints;
      this.baggagePoints = (List<Vector3>)baggagePoints;
   }

   @Override
   public String toString() {
      return "FilteredNodePoints(highConfidencePoints=" + this.highConfidencePoints + ", mediumConfidencePoints=" + this.mediumConfidencePoints + ", lowConfidencePoints=" + this.lowConfidencePoints + ", baggagePoints=" + this.baggagePoints + ")";
   }

   @Override
   public int hashCode() {
      List<Vector3> value = this.highConfidencePoints;
      int lastHash = 0;
      // 31-multiplier fold in field order, where equal lists hash alike because List.hashCode is
      // content-based. A null list contributes 0 but an empty list contributes 1, so null and
      // empty hash differently, just as equals tells them apart.
      int result = (value != null ? value.hashCode() : 0) * 31;
      value = this.mediumConfidencePoints;
      int fieldHash;
      if (value != null) {
         fieldHash = value.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      value = this.lowConfidencePoints;
      if (value != null) {
         fieldHash = value.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      value = this.baggagePoints;
      if (value != null) {
         lastHash = value.hashCode();
      }

      return result + lastHash;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof FilteredNodePoints) {
            FilteredNodePoints points = (FilteredNodePoints)other;
            // Lists match when they hold equal Vector3 elements in the same order, whatever their
            // List implementation.
            if (Intrinsics.areEqual(this.highConfidencePoints, points.highConfidencePoints) && Intrinsics.areEqual(this.mediumConfidencePoints, points.mediumConfidencePoints) && Intrinsics.areEqual(this.lowConfidencePoints, points.lowConfidencePoints) && Intrinsics.areEqual(this.baggagePoints, points.baggagePoints)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   // Default-argument constructor: each bit set in the mask replaces that list with null.
   public FilteredNodePoints(List highConfidencePoints, List mediumConfidencePoints, List lowConfidencePoints, List baggagePoints, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? null : highConfidencePoints, (mask & 2) != 0 ? null : mediumConfidencePoints, (mask & 4) != 0 ? null : lowConfidencePoints, (mask & 8) != 0 ? null : baggagePoints);
   }

   public FilteredNodePoints() {
      // Mask 15 sets bits 1, 2, 4 and 8, so every list is replaced with null and the nulls passed
      // here are never read.
      this((List)null, (List)null, (List)null, (List)null, 15, (DefaultConstructorMarker)null);
   }
}
