/*
 * Supplies the shared SenderCheckpointSerializer instance, which SenderCheckpoint exposes as
 * Companion.
 */
package app.transfer3;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class TransferStateCompanion {

   @NotNull
   public final KSerializer serializer() {
      return SenderCheckpointSerializer.INSTANCE;
   }

}
