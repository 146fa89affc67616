/*
 * Builds a user-agent string by writing each entry of a set as its b() value, a slash and its c()
 * value, joined by spaces, once at construction. getUserAgent then appends the entries held by the
 * registry, rebuilt on every call.
 */
package com.google.firebase.q;

import com.google.firebase.components.q;

import java.util.Iterator;
import java.util.Set;

/** Provides a User-Agent string built from the registered library infos. */
public class c implements i_2 {

  private final String a;
  private final d b_4;

  c(Set<f_2> libraryInfos, d registry) {
    this.a = c(libraryInfos);
    this.b_4 = registry;
  }

  /**
   * Registers a factory for i_2 that depends on every f_2 in the container and pairs that set with
   * the registry from d.a().
   */
  public static com.google.firebase.components.d<i_2> a() {
    return com.google.firebase.components.d.a(i_2.class)
        .b(q.k(f_2.class))
        .f(container -> new c(container.c(f_2.class), d.a()))
        .d();
  }

  /** Joins the library infos as space-separated {@code name/version} pairs. */
  private static String c(Set<f_2> libraryInfos) {
    StringBuilder userAgentBuilder = new StringBuilder();
    for (Iterator<f_2> iterator = libraryInfos.iterator(); iterator.hasNext(); ) {
      f_2 info = iterator.next();
      userAgentBuilder.append(info.b()).append('/').append(info.c());
      if (iterator.hasNext()) {
        userAgentBuilder.append(' ');
      }
    }
    return userAgentBuilder.toString();
  }

  @Override
  public String getUserAgent() {
    if (b_4.b().isEmpty()) {
      return a;
    } else {
      // Registry entries are joined on each call, so entries added after construction still
      // appear; entries x/1.0 and y/2.0 followed by registry entry z/3 give "x/1.0 y/2.0 z/3".
      return a + " " + c(b_4.b());
    }
  }
}
