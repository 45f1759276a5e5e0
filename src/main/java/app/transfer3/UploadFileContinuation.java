/*
 * Resumption state for TransferDownloader.downloadDirOrFile, keeping a FileRequest, a
 * TransferFile, a TempFileLock, strings, counters and a long across suspension.
 */
package app.transfer3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.ixsavo.file.api.model.TransferFile;

import java.io.IOException;

import app.action.FileRequest;

public final class UploadFileContinuation extends ContinuationImpl {
   public Id.a_2 L$0;
   public app.reflect.G_2 L$1;
   public app.reflect.H_2 L$2;
   public app.reflect.H_2 L$3;
   public FileRequest L$4;
   public TransferFile L$5;
   public String L$6;
   public TempFileLock L$7;
   public boolean Z$0;
   public int I$0;
   public int I$1;
   public int I$2;
   public long J$0;
   public Object result;
   public int label;
   public final TransferDownloader this$0;

   public UploadFileContinuation(TransferDownloader downloader, ContinuationImpl completion) {
      super(completion);
      this.this$0 = downloader;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks this call to downloadDirOrFile as a resume.
      this.label |= Integer.MIN_VALUE;
      try {
         return TransferDownloader.downloadDirOrFile(this.this$0, null, null, null, null, false, this);
      } catch (Exception e) {
         // Any exception, checked ones included, is rethrown unchanged; the generic cast in
         // rethrow lets it escape without a throws clause.
         throw UploadFileContinuation.<RuntimeException>rethrow(e);
      }
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
      // The cast to T is erased at run time, so the original throwable is thrown as is.
      throw (T) t;
   }
}
