/*
 * Resumption state for TransferDownloader.onPausedInternal, holding a TransferFailure and the last
 * result.
 */
package app.transfer3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.error2.TransferFailure;

public final class TransferTaskResumeContinuation extends ContinuationImpl {
   public TransferFailure L$0;
   public Object L$1;
   public int label;
   public final TransferDownloader this$0;

   public TransferTaskResumeContinuation(TransferDownloader downloader, ContinuationImpl completion) {
      super(completion);
      this.this$0 = downloader;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.L$1 = result;
      // The sign bit marks this call to onPausedInternal as a resume.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.onPausedInternal(null, this);
   }
}
