package com.google.firebase.q;

/**
 * Helper class to obtain the Kotlin version.
 *
 * <p>Returns {@code null} when the Kotlin classes are not on the classpath.
 */
public final class e_2 {

  public static String a() {
    // Only NoClassDefFoundError is caught, so a missing Kotlin runtime yields null instead of
    // failing.
    try {
      return kotlin.g_2.k.toString();
    } catch (NoClassDefFoundError e) {
      return null;
    }
  }
}
