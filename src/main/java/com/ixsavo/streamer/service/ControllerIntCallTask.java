/*
 * Captures an index, a handle, a mode and a controller service so a state update can run later
 * through invoke. The kind value picks the target: 0 sends a room-state update, any other value a
 * connection-state update.
 */
package com.ixsavo.streamer.service;

import kotlin.jvm.functions.Function0;

public final class ControllerIntCallTask implements Function0 {
   public final int index;
   public final long handle;
   public final int mode;
   public final ControllerService service;
   public final int kind;

   public ControllerIntCallTask(int index, long handle, int mode, ControllerService service, int kind) {
      this.kind = kind;
      this.index = index;
      this.handle = handle;
      this.mode = mode;
      this.service = service;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            // Argument order is index, handle, mode, service in both cases, the same order the
            // constructor takes them.
            return ControllerService$delegateImpl$1.postRoomState(this.index, this.handle, this.mode, this.service);
         default:
            return ControllerService$delegateImpl$1.postConnectionState(this.index, this.handle, this.mode, this.service);
      }
   }
}
