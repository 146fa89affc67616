/*
 * Builds an Rx scheduler backed by a new single-thread executor. ArFragment2 reads it through a
 * lazy holder, so each fragment gets one thread that runs its tasks in order.
 */
package com.android.kayak.arbaggage;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class SingleThreadSchedulerFactory extends Lambda<Scheduler> implements Function0<Scheduler> {
   public static final com.android.kayak.arbaggage.SingleThreadSchedulerFactory instance = new com.android.kayak.arbaggage.SingleThreadSchedulerFactory();

   @Override
   public final Scheduler invoke() {
      // Every invoke creates a new executor and thread; only the lazy holder keeps this to one per
      // fragment.
      ExecutorService executor = Executors.newSingleThreadExecutor();
      return Schedulers.from(executor);
   }

   SingleThreadSchedulerFactory() {
      super(0);
   }
}
