/*
 * Chooses which Retrofit service methods have their reactive results passed through a
 * SessionErrorCheck, and performs that wrapping. isServiceMethodEligible filters by return type
 * and the IrisChecked annotation. wrapMethodResult then sends each returned object to the matching
 * withIrisCheck overload; the checker defaults to SessionErrorChecker.INSTANCE.
 */
package com.pelratra.android.core.session

import com.pelratra.android.core.net.RetrofitServiceMethodWrapper
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import java.lang.reflect.Method

class IrisResultWrapper(private val wrappers: SessionErrorCheck = SessionErrorChecker.INSTANCE) : RetrofitServiceMethodWrapper {

    // only reactive return types annotated with IrisChecked get wrapped
    override fun isServiceMethodEligible(serviceClassMethod: Method): Boolean {
        val returnType = serviceClassMethod.returnType
        // The assignability checks also accept subclasses of the four RxJava 3 types. Other return
        // types, such as Flowable, are rejected before any annotation is inspected.
        if (!(Single::class.java.isAssignableFrom(returnType) ||
            Completable::class.java.isAssignableFrom(returnType) ||
            Observable::class.java.isAssignableFrom(returnType) ||
            Maybe::class.java.isAssignableFrom(returnType))
        ) return false
        // Method annotations at runtime include only runtime-retained ones, so IrisChecked must be
        // retained at runtime to be found here.
        for (annotation in serviceClassMethod.annotations) {
            if (annotation is IrisChecked) return true
        }
        return false
    }

    override fun wrapMethodResult(serviceMethod: Method, originalResult: Any?): Any? {
        // Any result that is not one of the four reactive types, null included, is returned
        // unchanged without a check.
        return when (originalResult) {
            is Completable -> wrappers.withIrisCheck(originalResult)
            is Single<*> -> wrappers.withIrisCheck(originalResult)
            is Maybe<*> -> wrappers.withIrisCheck(originalResult)
            is Observable<*> -> wrappers.withIrisCheck(originalResult)
            else -> originalResult
        }
    }

}
