/*
 * Builds a new FileErrorResponse on each invoke for one request id and index, choosing the error
 * code by mode.
 */
package app.transfer3;

import app.protocol.FileError;

import app.action.FileErrorResponse;
import app.action.FileRequest;

import kotlin.jvm.functions.Function0;

public final class FailureFactory implements Function0 {
   // Selects which error the response reports.
   public final int mode;
   /**
    * Only its requestId is read, and only when invoke runs.
    */
   public final FileRequest request;
   public final int index;

   public FailureFactory(FileRequest request, int index, int mode) {
      this.mode = mode;
      this.request = request;
      this.index = index;
   }

   @Override
   public final Object invoke() {
      // Mode 0 gives out of disk space and 3 gives not resumable, while 1, 2 or any other value
      // gives an I/O error; for example, mode 7 yields FT_IO_ERROR.
      switch(this.mode) {
      case 0:
         return new FileErrorResponse(this.request.requestId, this.index, FileError.FT_OUT_OF_DISK_SPACE);
      case 1:
         long requestId = request.requestId;
         FileError error = FileError.FT_IO_ERROR;
         return new FileErrorResponse(requestId, this.index, error);
      case 2:
         return new FileErrorResponse(this.request.requestId, this.index, FileError.FT_IO_ERROR);
      case 3:
         return new FileErrorResponse(this.request.requestId, this.index, FileError.FT_FILE_NOT_RESUMABLE);
      default:
         return new FileErrorResponse(this.request.requestId, this.index, FileError.FT_IO_ERROR);
      }
   }
}
