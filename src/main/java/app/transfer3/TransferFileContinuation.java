/*
 * Resumption state for TransferDownloader.onTransferFileFinished, keeping a TransferFile, two File
 * objects and two further values across suspension.
 */
package app.transfer3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.ixsavo.file.api.model.TransferFile;

import java.io.File;

public final class TransferFileContinuation extends ContinuationImpl {
   public Object L$0;
   public TransferFile L$1;
   public File L$2;
   public File L$3;
   public app.reflect.D_2 L$4;
   public Id.d_2 L$5;
   public int label;
   public final TransferDownloader this$0;

   public TransferFileContinuation(TransferDownloader downloader, ContinuationImpl completion) {
      super(completion);
      this.this$0 = downloader;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.L$0 = result;
      // Setting the sign bit tells onTransferFileFinished that this call continues the saved
      // frame.
      this.label |= Integer.MIN_VALUE;
      return TransferDownloader.onTransferFileFinished(this.this$0, null, null, this);
   }
}
