package com.google.firebase.q;

import android.content.Context;

import com.google.firebase.components.q;

/**
 * Utility class to help users register {@link f_2} components with their Firebase products.
 */
public class h_2 {

  /**
   * Returns a {@link com.google.firebase.components.d} that registers the given library name and
   * version.
   */
  public static com.google.firebase.components.d<?> a(String libraryName, String version) {
    // The version is fixed when this is called, unlike b, which takes it from the Context each
    // time the component is created.
    return com.google.firebase.components.d.g(f_2.a(libraryName, version), f_2.class);
  }

  /**
   * Returns a {@link com.google.firebase.components.d} that registers the given library name and
   * version. The version is extracted from a given {@link Context} using the given extractor.
   */
  public static com.google.firebase.components.d<?> b(
      String libraryName, a<Context> versionExtractor) {
    // Context is declared as a dependency so the container can hand it to the extractor when the
    // component is created.
    return com.google.firebase.components.d.h(f_2.class)
        .b(q.i(Context.class))
        .f(container -> f_2.a(libraryName, versionExtractor.a(container.a(Context.class))))
        .d();
  }

  /**
   * An interface to extract the version from a given component.
   *
   * @param <T> the component type to extract the version from.
   */
  public interface a<T> {
    /**
     * Returns the version string for the given component.
     */
    String a(T object);
  }
}
