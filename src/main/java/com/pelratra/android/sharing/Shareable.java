/*
 * Supplies the path that ShareHelper turns into the shared URL.
 */
package com.pelratra.android.sharing;

public interface Shareable {

    String getSharingPath();

}
