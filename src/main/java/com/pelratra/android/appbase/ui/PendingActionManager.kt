package com.pelratra.android.appbase.ui

import com.pelratra.android.core.functions.PendingAction
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Queues pending actions and completes them once it is safe to display dialogs.
 *
 * [DialogPendingActionQueue.tryCompletePendingActions] completes the queued actions only while
 * [isSafeToDisplayDialogs] is set. A pending action may not add another pending action while
 * the queue is being completed.
 */
class PendingActionManager : DialogPendingActionQueue {

    /**
     * Actions are polled and run on the thread that calls tryCompletePendingActions; a concurrent
     * queue lets other threads offer actions at the same time.
     */
    private val pendingActions: Queue<PendingAction>?
    private var isCompletingPendingActions: Boolean = false
    @Volatile
    private var completingThread: Thread? = null

    override var isSafeToDisplayDialogs: Boolean = false
        @Synchronized
        set

    init {
        this.pendingActions = ConcurrentLinkedQueue()
    }

    override fun addPendingAction(pendingAction: PendingAction) {
        // The flag is set only while the queue is being drained, so an action that calls this from
        // its call() throws instead of adding to the queue it is draining.
        if (isCompletingPendingActions && completingThread === Thread.currentThread()) {
            throw IllegalStateException("PendingAction tried to add another PendingAction: $pendingAction")
        }
        pendingActions!!.offer(pendingAction)
        // If dialogs are not yet safe, the action stays queued until a later
        // tryCompletePendingActions call.
        tryCompletePendingActions()
    }

    @Synchronized
    override fun tryCompletePendingActions() {
        if (!isSafeToDisplayDialogs) {
            return
        }

        try {
            isCompletingPendingActions = true
            completingThread = Thread.currentThread()
            // Each action is removed before it runs, so an action that throws is dropped rather
            // than retried.
            var pendingActionEntry: PendingAction? = pendingActions!!.poll()
            while (pendingActionEntry != null) {
                pendingActionEntry.call()
                pendingActionEntry = pendingActions.poll()
            }
        } finally {
            // Reset in finally so a throwing action does not leave the flag set and make every
            // later addPendingAction throw.
            completingThread = null
            isCompletingPendingActions = false
        }
    }
}
