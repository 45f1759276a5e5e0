/*
 * Supplies the shared DownloadCheckpointSerializer instance through serializer().
 */
package app.transfer3;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class TransferSerializers {

   @NotNull
   public final KSerializer serializer() {
      return DownloadCheckpointSerializer.INSTANCE;
   }

}
