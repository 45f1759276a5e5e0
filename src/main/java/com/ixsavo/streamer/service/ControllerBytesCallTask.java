/*
 * Captures a delegate, a byte array, a handle and a controller service so that one of four
 * data-forwarding calls can run later through invoke. The kind passed by the caller picks the
 * call: 0 for control data, 1 for binary data, 2 for text data, and any other value for file data.
 * The byte array is stored as the same reference that was passed in, so changes made to it before
 * invoke runs are seen by the call.
 */
package com.ixsavo.streamer.service;

import kotlin.jvm.functions.Function0;

public final class ControllerBytesCallTask implements Function0 {
   public final ControllerService$delegateImpl$1 delegate;
   public final byte[] data;
   public final long handle;
   public final ControllerService service;
   /**
    * Any value other than 0, 1 or 2 falls through to the file-data call, so an unexpected kind
    * does not fail.
    */
   public final int kind;

   public ControllerBytesCallTask(ControllerService$delegateImpl$1 delegate, byte[] data, long handle, ControllerService service, int kind) {
      this.kind = kind;
      this.delegate = delegate;
      this.data = data;
      this.handle = handle;
      this.service = service;
   }

   @Override
   public final Object invoke() {
      ControllerService$delegateImpl$1 delegate;
      byte[] data;
      long handle;
      ControllerService service;
      // Every case passes the same four values in the same order; only the static method called
      // changes.
      switch (this.kind) {
         case 0:
            delegate = this.delegate;
            data = this.data;
            handle = this.handle;
            service = this.service;
            return ControllerService$delegateImpl$1.postControlData(delegate, data, handle, service);
         case 1:
            delegate = this.delegate;
            data = this.data;
            handle = this.handle;
            service = this.service;
            return ControllerService$delegateImpl$1.postBinaryData(delegate, data, handle, service);
         case 2:
            delegate = this.delegate;
            data = this.data;
            handle = this.handle;
            service = this.service;
            return ControllerService$delegateImpl$1.postTextData(delegate, data, handle, service);
         default:
            delegate = this.delegate;
            data = this.data;
            handle = this.handle;
            service = this.service;
            return ControllerService$delegateImpl$1.postFileData(delegate, data, handle, service);
      }
   }
}
