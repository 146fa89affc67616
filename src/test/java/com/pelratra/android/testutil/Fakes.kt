package com.pelratra.android.testutil

import java.lang.reflect.Proxy

/**
 * An implementation of the interface [type] for tests: a method named in [answers] returns the
 * given value (or the result of the given function of its arguments); any other method returns
 * the zero value of its return type.
 */
@Suppress("UNCHECKED_CAST")
fun <T> fakeOf(type: Class<T>, vararg answers: Pair<String, Any?>): T {
    val byName = answers.toMap()
    return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
        when {
            method.name in byName -> byName[method.name].let { if (it is Function1<*, *>) (it as (Array<Any?>) -> Any?)(args ?: emptyArray()) else it }
            method.name == "equals" -> proxy === args?.get(0)
            method.name == "hashCode" -> System.identityHashCode(proxy)
            method.name == "toString" -> "fake ${type.simpleName}"
            method.returnType == java.lang.Boolean.TYPE -> false
            method.returnType == Integer.TYPE -> 0
            method.returnType == java.lang.Long.TYPE -> 0L
            method.returnType == java.lang.Double.TYPE -> 0.0
            method.returnType == java.lang.Float.TYPE -> 0f
            else -> null
        }
    } as T
}
