/*
 * contains is always false, containsAll holds only for an empty argument, and it equals any empty
 * Set, with hashCode zero as for other empty sets. readResolve returns this object so
 * deserialization keeps one instance.
 */
package kotlin.k0

import java.io.Serializable

/**
 * Serializable empty read-only set.
 */
internal object c0 : Set<Nothing>, Serializable {

    private fun readResolve(): Any = c0

    override fun equals(other: Any?): Boolean = other is Set<*> && other.isEmpty()
    override fun hashCode(): Int = 0
    override fun toString(): String = "[]"

    override val size: Int get() = 0
    override fun isEmpty(): Boolean = true
    override fun contains(element: Nothing): Boolean = false
    override fun containsAll(elements: Collection<Nothing>): Boolean = elements.isEmpty()
    override fun iterator(): Iterator<Nothing> = z
}
