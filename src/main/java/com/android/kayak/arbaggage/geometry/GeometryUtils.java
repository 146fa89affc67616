/*
 * Static geometry helpers on Sceneform Vector3 and FloatPoint2D: Euclidean distances, an integer
 * grid hash of a quantized 3D point, and a builder that turns bag points into a BagBounds or null.
 * The builder projects points onto the x/z plane and measures height from a given floor.
 */
package com.android.kayak.arbaggage.geometry;

import com.google.ar.sceneform.math.Vector3;
import com.pelratra.android.core.util.CrashReporter;

import java.util.List;

import kotlin.jvm.internal.FloatCompanionObject;

public final class GeometryUtils {
   public static final double distance2D(FloatPoint2D origin, FloatPoint2D point) {
      float distX = origin.getX() - point.getX();
      float distY = origin.getY() - point.getY();
      // Squares are summed in float and only the square root is taken in double; for example,
      // (0,0) to (3,4) gives 5.0.
      return Math.sqrt(distX * distX + distY * distY);
   }

   public static final double distance3D(Vector3 origin, Vector3 point) {
      float distX = origin.x - point.x;
      float distY = origin.y - point.y;
      float distZ = origin.z - point.z;
      return Math.sqrt(distX * distX + distY * distY + distZ * distZ);
   }

   public static final int gridHash(Vector3 vector, int bbSize, float quantization) {
      // Each quantized coordinate is scaled, truncated to int and XORed before % bbSize. Java's %
      // keeps the left operand's sign, so results range from -(bbSize-1) to bbSize-1, and a bbSize
      // of 0 throws ArithmeticException.
      return ((int)(quantize(vector.x, quantization) * (float)73856093) ^ (int)(quantize(vector.y, quantization) * (float)19349663) ^ (int)(quantize(vector.z, quantization) * (float)83492791)) % bbSize;
   }

   // Default-argument form of gridHash: bit 2 of the mask selects a quantization of 1.
   public static int gridHash$default(Vector3 vector, int bbSize, float quantization, int mask, Object marker) {
      return gridHash(vector, bbSize, (mask & 2) != 0 ? 1.0F : quantization);
   }

   public static final BagBounds buildBoundingBox(List<? extends Vector3> bagPoints, float floor) {
      if (bagPoints.size() <= 3) {
         return null;
      } else {
         // Interleaved x,z pairs, where point i fills slots 2i and 2i+1.
         float[] points = new float[bagPoints.size() * 2];
         int index = 0;
         float maxY = -FloatCompanionObject.INSTANCE.getMAX_VALUE();
         float maxX = -FloatCompanionObject.INSTANCE.getMAX_VALUE();
         float maxZ = -FloatCompanionObject.INSTANCE.getMAX_VALUE();
         float minX = FloatCompanionObject.INSTANCE.getMAX_VALUE();
         float minZ = FloatCompanionObject.INSTANCE.getMAX_VALUE();

         for (Vector3 point : bagPoints) {
            points[index] = point.x;
            points[index + 1] = point.z;
            index += 2;
            maxY = Math.max(point.y, maxY);
            maxX = Math.max(point.x, maxX);
            maxZ = Math.max(point.z, maxZ);
            minX = Math.min(point.x, minX);
            minZ = Math.min(point.z, minZ);
         }

         float width = maxX - minX;
         float height = maxY - floor;
         float length = maxZ - minZ;
         // Each dimension must reach 0.05; for example, z spanning 0..0.04 returns null.
         if (width >= 0.05D && height >= 0.05D && length >= 0.05D) {
            return new BagBounds(minX, maxX, minZ, maxZ, maxY, points);
         } else {
            CrashReporter.debug("ARBox", "Too small...width=" + width + " height=" + length);
            return null;
         }
      }
   }

   private static final float quantize(float value, float quantization) {
      // Truncates toward zero: with quantization 10, 1.234 gives 1.2 and -1.234 gives -1.2.
      return quantization == 1.0F ? value : (float)((int)(value * quantization)) / quantization;
   }
}
