/*
 * Implements SchedulersProvider with RxJava 3's standard schedulers, mapping main to the Android
 * main-thread scheduler.
 */
package com.pelratra.android.core.rx

import app.rx.SchedulersProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

class RxSchedulers : SchedulersProvider {

    override fun computation(): Scheduler = Schedulers.computation()

    override fun io(): Scheduler = Schedulers.io()

    override fun main(): Scheduler = AndroidSchedulers.mainThread()

    override fun newThread(): Scheduler = Schedulers.newThread()

    /**
     * Runs work on the current thread, queued to start after the current task finishes, in order.
     */
    override fun trampoline(): Scheduler = Schedulers.trampoline()

}
