/*
 * Captures a handle, an index, a text value and a controller service so a media-track change can
 * run later through invoke. The kind value picks the event: 0 reports a track added, and any other
 * value reports a track removed.
 */
package com.ixsavo.streamer.service;

import kotlin.jvm.functions.Function0;

public final class ControllerLongStringCallTask implements Function0 {
   public final long handle;
   public final int index;
   public final String text;
   public final ControllerService service;
   public final int kind;

   public ControllerLongStringCallTask(long handle, int index, String text, ControllerService service, int kind) {
      this.kind = kind;
      this.handle = handle;
      this.index = index;
      this.text = text;
      this.service = service;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return ControllerService$delegateImpl$1.postMediaTrackAdded(this.handle, this.index, this.text, this.service);
         default:
            // Any nonzero kind lands here, so kind 1 and any other nonzero value all report a
            // removal.
            return ControllerService$delegateImpl$1.postMediaTrackRemoved(this.handle, this.index, this.text, this.service);
      }
   }
}
