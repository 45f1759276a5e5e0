/*
 * Builds a new FtpErrorResponse on each invoke, always reporting FT_UNEXPECTED_ERROR for the
 * stored request id, index, block index and block count.
 */
package app.transfer3;

import app.protocol.FileError;

import app.action.BlockRequest;
import app.action.FtpErrorResponse;

import kotlin.jvm.functions.Function0;

public final class UnexpectedFailureFactory implements Function0 {
   /**
    * Only its requestId is read, and it is read at invoke time rather than at construction.
    */
   public final BlockRequest request;
   public final int index;
   public final int blockIndex;
   public final int blockCount;

   public UnexpectedFailureFactory(BlockRequest request, int index, int blockIndex, int blockCount) {
      this.request = request;
      this.index = index;
      this.blockIndex = blockIndex;
      this.blockCount = blockCount;
   }

   @Override
   public final Object invoke() {
      return new FtpErrorResponse(this.request.requestId, this.index, this.blockIndex, this.blockCount, FileError.FT_UNEXPECTED_ERROR);
   }
}
