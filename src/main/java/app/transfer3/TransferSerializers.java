package app.transfer3;

import org.jetbrains.annotations.NotNull;

public final class TransferSerializers {

   /**
    * Returns the DownloadCheckpointSerializer singleton; callers share one instance.
    */
   @NotNull
   public final Jd.b_2 serializer() {
      return DownloadCheckpointSerializer.INSTANCE;
   }

}
