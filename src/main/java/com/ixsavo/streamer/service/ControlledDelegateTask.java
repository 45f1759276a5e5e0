/*
 * Wraps an event-report call as a no-argument Kotlin function, so it can be handed over and run
 * later through invoke. The constructor used picks the target: one stores a controlled-side
 * service and delegate, the other a controller-side pair. The invoke method then casts the stored
 * objects back and forwards timestamp, key and value to the matching static method.
 */
package com.ixsavo.streamer.service;

import kotlin.jvm.functions.Function0;

public final class ControlledDelegateTask implements Function0 {
   public final long timestamp;
   public final String key;
   public final String value;
   public final Object service;
   public final Object delegate;
   /**
    * Selects the call in invoke: 0 for the controlled side, 1 for the controller side; only the
    * constructors set it.
    */
   public final int kind;

   public ControlledDelegateTask(long timestamp, String key, String value, ControllerService service, ControllerService$delegateImpl$1 delegate) {
      this.kind = 1;
      this.timestamp = timestamp;
      this.key = key;
      this.value = value;
      this.service = service;
      this.delegate = delegate;
   }

   public ControlledDelegateTask(ControlledService service, long timestamp, String key, String value, ControlledService$delegateImpl$1 delegate) {
      this.kind = 0;
      this.service = service;
      this.timestamp = timestamp;
      this.key = key;
      this.value = value;
      this.delegate = delegate;
   }

   @Override
   public final Object invoke() {
      long timestamp;
      String key;
      String value;
      // The casts below hold only because each constructor sets kind together with service and
      // delegate of the matching types.
      switch (this.kind) {
         case 0: {
            ControlledService$delegateImpl$1 delegate = (ControlledService$delegateImpl$1)this.delegate;
            timestamp = this.timestamp;
            key = this.key;
            value = this.value;
            return ControlledService$delegateImpl$1.notifyEventReport((ControlledService)this.service, timestamp, key, value, delegate);
         }
         default: {
            ControllerService$delegateImpl$1 delegate = (ControllerService$delegateImpl$1)this.delegate;
            key = this.key;
            value = this.value;
            timestamp = this.timestamp;
            // Passes the same values as case 0 but in a different argument order, with timestamp
            // first and service after value.
            return ControllerService$delegateImpl$1.postEventReport(timestamp, key, value, (ControllerService)this.service, delegate);
         }
      }
   }
}
