package app.transfer3;

import org.jetbrains.annotations.NotNull;

public final class TransferStateCompanion {

   /**
    * Serializer accessor held as SenderCheckpoint.Companion; returns the shared singleton.
    */
   @NotNull
   public final Jd.b_2 serializer() {
      return SenderCheckpointSerializer.INSTANCE;
   }

}
