/*
 * Groups five Sceneform RenderableDefinition objects: one each for the high, medium and low
 * confidence tiers, plus one for baggage points and one for baggage mesh points. The fields are
 * fixed at construction and read through getters. Any field may be null, because hashCode and
 * equals handle null throughout. Equality and hashing delegate to RenderableDefinition's own
 * methods, field by field.
 */
package com.android.kayak.arbaggage;

import com.google.ar.sceneform.rendering.RenderableDefinition;

import kotlin.jvm.internal.Intrinsics;

public final class FilteredNodeDefs {
   private final RenderableDefinition highConfidenceDef;
   private final RenderableDefinition mediumConfidenceDef;
   private final RenderableDefinition lowConfidenceDef;
   private final RenderableDefinition baggagePointsDef;
   private final RenderableDefinition baggageMeshPointsDef;

   public final RenderableDefinition getHighConfidenceDef() {
      return this.highConfidenceDef;
   }

   public final RenderableDefinition getMediumConfidenceDef() {
      return this.mediumConfidenceDef;
   }

   public final RenderableDefinition getLowConfidenceDef() {
      return this.lowConfidenceDef;
   }

   public final RenderableDefinition getBaggagePointsDef() {
      return this.baggagePointsDef;
   }

   public final RenderableDefinition getBaggageMeshPointsDef() {
      return this.baggageMeshPointsDef;
   }

   /**
    * No null checks, so each definition is stored exactly as passed and a tier can be left null.
    */
   public FilteredNodeDefs(RenderableDefinition highConfidenceDef, RenderableDefinition mediumConfidenceDef, RenderableDefinition lowConfidenceDef, RenderableDefinition baggagePointsDef, RenderableDefinition baggageMeshPointsDef) {
      this.highConfidenceDef = highConfidenceDef;
      this.mediumConfidenceDef = mediumConfidenceDef;
      this.lowConfidenceDef = lowConfidenceDef;
      this.baggagePointsDef = baggagePointsDef;
      this.baggageMeshPointsDef = baggageMeshPointsDef;
   }

   @Override
   public String toString() {
      return "FilteredNodeDefs(highConfidenceDef=" + this.highConfidenceDef + ", mediumConfidenceDef=" + this.mediumConfidenceDef + ", lowConfidenceDef=" + this.lowConfidenceDef + ", baggagePointsDef=" + this.baggagePointsDef + ", baggageMeshPointsDef=" + this.baggageMeshPointsDef + ")";
   }

   @Override
   public int hashCode() {
      RenderableDefinition value = this.highConfidenceDef;
      int lastHash = 0;
      // Polynomial hash with multiplier 31 in field order, where a null field contributes 0. With
      // all five null the result is 0; with only the last field set, the result is that field's
      // hash alone.
      int result = (value != null ? value.hashCode() : 0) * 31;
      value = this.mediumConfidenceDef;
      int fieldHash;
      if (value != null) {
         fieldHash = value.hashCode();
      } else {
         fieldHash = 0;
      }

      // fieldHash is reused for the three middle fields, and each null branch resets it to 0 so an
      // earlier field's hash cannot carry over.
      result = (result + fieldHash) * 31;
      value = this.lowConfidenceDef;
      if (value != null) {
         fieldHash = value.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      value = this.baggagePointsDef;
      if (value != null) {
         fieldHash = value.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      value = this.baggageMeshPointsDef;
      if (value != null) {
         lastHash = value.hashCode();
      }

      return result + lastHash;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof FilteredNodeDefs) {
            FilteredNodeDefs defs = (FilteredNodeDefs)other;
            // All five must match by equals, where null matches only null. Checks run in field
            // order and stop at the first mismatch.
            if (Intrinsics.areEqual(this.highConfidenceDef, defs.highConfidenceDef) && Intrinsics.areEqual(this.mediumConfidenceDef, defs.mediumConfidenceDef) && Intrinsics.areEqual(this.lowConfidenceDef, defs.lowConfidenceDef) && Intrinsics.areEqual(this.baggagePointsDef, defs.baggagePointsDef) && Intrinsics.areEqual(this.baggageMeshPointsDef, defs.baggageMeshPointsDef)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
