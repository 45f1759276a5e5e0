/*
 * Resumption state for TransferDownloader.handleFileResult, keeping an FtpQuotaHandler and the
 * last result across suspension.
 */
package app.transfer3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.action.FtpQuotaHandler;

public final class SessionStateContinuation extends ContinuationImpl {
   public FtpQuotaHandler L$0;
   public Object L$1;
   public int label;
   public int label2;
   public final TransferDownloader this$0;

   public SessionStateContinuation(TransferDownloader downloader, ContinuationImpl completion) {
      super(completion);
      this.this$0 = downloader;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.L$1 = result;
      // The sign bit goes on label2, not label, so label2 is the field that marks this call as a
      // resume.
      this.label2 |= Integer.MIN_VALUE;
      return TransferDownloader.handleFileResult(this.this$0, null, null, null, this);
   }
}
