package com.pelratra.android.smarty.list;

/**
 * Single-element enum singleton; no other instances of it can be created.
 */
public enum Singleton {
    /**
     * The enum form also keeps a single instance across serialization.
     */
    INSTANCE
}
