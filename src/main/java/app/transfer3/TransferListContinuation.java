/*
 * Resumption state for TransferDownloader.onStartInternal, keeping a list and the last result
 * across suspension.
 */
package app.transfer3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

public final class TransferListContinuation extends ContinuationImpl {
   public List L$1;
   public Object L$0;
   public int label;
   public final TransferDownloader this$0;

   public TransferListContinuation(TransferDownloader downloader, ContinuationImpl completion) {
      super(completion);
      this.this$0 = downloader;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.L$0 = result;
      // The sign bit marks this call to onStartInternal as a resume.
      this.label |= Integer.MIN_VALUE;
      return TransferDownloader.onStartInternal(this.this$0, 0, null, this);
   }
}
