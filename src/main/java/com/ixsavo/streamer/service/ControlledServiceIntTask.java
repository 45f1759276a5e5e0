/*
 * Captures an index, a service, a timestamp and a mode so a state notification for the controlled
 * service can run later through invoke. The kind value chosen by the caller decides which one: 0
 * sends a connection-state notice, any other value a room-state notice.
 */
package com.ixsavo.streamer.service;

import kotlin.jvm.functions.Function0;

public final class ControlledServiceIntTask implements Function0 {
   public final int index;
   public final ControlledService service;
   public final long timestamp;
   public final int mode;
   public final int kind;

   public ControlledServiceIntTask(int index, ControlledService service, long timestamp, int mode, int kind) {
      this.kind = kind;
      this.index = index;
      this.service = service;
      this.timestamp = timestamp;
      this.mode = mode;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            // All four captured values are passed as they are; only the target method differs
            // between the two cases.
            return ControlledService$delegateImpl$1.notifyConnectionState(this.index, this.service, this.timestamp, this.mode);
         default:
            return ControlledService$delegateImpl$1.notifyRoomState(this.index, this.service, this.timestamp, this.mode);
      }
   }
}
