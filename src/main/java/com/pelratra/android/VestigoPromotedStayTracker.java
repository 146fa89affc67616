/*
 * A public class with no members, so it holds no state and does nothing.
 */
package com.pelratra.android;

public class VestigoPromotedStayTracker{
}
