/*
 * Every lookup misses and the size is zero, and it equals any empty Map with a matching hash of
 * zero. keys and entries both return the empty set c0, and readResolve returns this same object so
 * deserialization keeps a single instance.
 */
package kotlin.k0

import java.io.Serializable

/**
 * Serializable empty read-only map.
 */
internal object b0 : Map<Any?, Nothing>, Serializable {

    private fun readResolve(): Any = b0

    override fun equals(other: Any?): Boolean = other is Map<*, *> && other.isEmpty()
    override fun hashCode(): Int = 0
    override fun toString(): String = "{}"

    override val size: Int get() = 0
    override fun isEmpty(): Boolean = true
    override fun containsKey(key: Any?): Boolean = false
    override fun containsValue(value: Nothing): Boolean = false
    override operator fun get(key: Any?): Nothing? = null
    override val keys: Set<Any?> get() = c0
    override val values: Collection<Nothing> get() = a0
    override val entries: Set<Map.Entry<Any?, Nothing>> get() = c0
}
