/*
 * Looks up SchedulersProvider in Koin's root scope, reaching Koin through the given
 * ComponentCallbacks. ArFragment2's lazy holder runs it when the provider is first read.
 */
package com.android.kayak.arbaggage;

import android.content.ComponentCallbacks;

import app.rx.SchedulersProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.ComponentCallbackExtKt;

// Resolves the SchedulersProvider from the dependency container on first use.
public final class SchedulersProviderFactory extends Lambda implements Function0 {
   final ComponentCallbacks componentCallbacks;
   final org.koin.core.qualifier.Qualifier qualifier;
   final Function0 parametersDefinition;

   @Override
   public final Object invoke() {
      ComponentCallbacks callbacks = this.componentCallbacks;
      org.koin.core.qualifier.Qualifier qualifier = this.qualifier;
      Function0 definition = this.parametersDefinition;
      // Each invoke does a new lookup, and caching comes only from the lazy holder. The qualifier
      // and the definition are passed on as given.
      return ComponentCallbackExtKt.getKoin(callbacks).getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(SchedulersProvider.class), qualifier, definition);
   }

   /**
    * ArFragment2 passes null for both the qualifier and the definition.
    */
   public SchedulersProviderFactory(ComponentCallbacks componentCallbacks, org.koin.core.qualifier.Qualifier qualifier, Function0 parametersDefinition) {
      // Arity 0 marks this as a function that takes no arguments.
      super(0);
      this.componentCallbacks = componentCallbacks;
      this.qualifier = qualifier;
      this.parametersDefinition = parametersDefinition;
   }
}
