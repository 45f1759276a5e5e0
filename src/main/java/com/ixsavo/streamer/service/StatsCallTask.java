/*
 * Holds a service, a handle and a payload as plain Objects and, when invoked, casts them to the
 * types the chosen call needs. The kind value picks the call: 0 sends a controlled-side push with
 * a String payload, 1 controlled-side QoS stats with a StatsInfo payload, and any other value
 * controller-side QoS stats.
 */
package com.ixsavo.streamer.service;

import com.ixsavo.streamer.StatsInfo;

import kotlin.jvm.functions.Function0;

public final class StatsCallTask implements Function0 {
   public final Object service;
   public final long handle;
   public final Object payload;
   public final int kind;

   /**
    * The caller must match kind with the types of service and payload; a mismatch throws
    * ClassCastException only when invoke runs, not here.
    */
   public StatsCallTask(Object service, long handle, Object payload, int kind) {
      this.kind = kind;
      this.service = service;
      this.handle = handle;
      this.payload = payload;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            // Casts the payload to String; kinds 1 and others cast it to StatsInfo.
            return ControlledService$delegateImpl$1.notifyControlledPush((ControlledService)this.service, this.handle, (String)this.payload);
         case 1:
            return ControlledService$delegateImpl$1.notifyQosStats((ControlledService)this.service, this.handle, (StatsInfo)this.payload);
         default:
            // Uses the controller-side service, unlike cases 0 and 1, which cast service to the
            // controlled-side type.
            return ControllerService$delegateImpl$1.postQosStats((ControllerService)this.service, this.handle, (StatsInfo)this.payload);
      }
   }
}
