/*
 * Captures a handle, a string and a controller service so one of four string-carrying calls can
 * run later through invoke. The kind picks the call: 0 controller push, 1 negotiate result, 2
 * control-data text, and anything else NAT info.
 */
package com.ixsavo.streamer.service;

import kotlin.jvm.functions.Function0;

public final class ControllerStringCallTask implements Function0 {
   public final long handle;
   public final String name;
   public final ControllerService service;
   public final int kind;

   /**
    * Takes kind as the second argument, so callers must not swap it with the handle or the name.
    */
   public ControllerStringCallTask(long handle, int kind, String name, ControllerService service) {
      this.kind = kind;
      this.handle = handle;
      this.name = name;
      this.service = service;
   }

   /**
    * Fixes kind at 3, which reaches the default branch of invoke and so the NAT-info call.
    */
   public ControllerStringCallTask(long handle, String name, ControllerService service) {
      this.kind = 3;
      this.service = service;
      this.handle = handle;
      this.name = name;
   }

   @Override
   public final Object invoke() {
      long handle;
      String name;
      ControllerService service;
      // Values outside 0 to 2, for example 3 from the shorter constructor or 7, all end in the
      // default branch.
      switch(this.kind) {
         case 0:
            service = this.service;
            handle = this.handle;
            name = this.name;
            return ControllerService$delegateImpl$1.postControllerPush(handle, name, service);
         case 1:
            service = this.service;
            handle = this.handle;
            name = this.name;
            return ControllerService$delegateImpl$1.postNegotiateResult(handle, name, service);
         case 2:
            service = this.service;
            handle = this.handle;
            name = this.name;
            return ControllerService$delegateImpl$1.postControlDataText(handle, name, service);
         default:
            service = this.service;
            handle = this.handle;
            name = this.name;
            return ControllerService$delegateImpl$1.postNatInfo(handle, name, service);
      }
   }
}
