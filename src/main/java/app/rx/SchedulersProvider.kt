/*
 * Source of RxJava3 schedulers by role, so callers can swap implementations.
 */
package app.rx

import io.reactivex.rxjava3.core.Scheduler

interface SchedulersProvider {
    fun computation(): Scheduler
    fun io(): Scheduler
    fun trampoline(): Scheduler
    fun newThread(): Scheduler
    fun main(): Scheduler
}
