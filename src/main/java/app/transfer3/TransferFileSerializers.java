/*
 * Supplies the shared TransferTaskTypeSerializer instance through serializer().
 */
package app.transfer3;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class TransferFileSerializers {

   @NotNull
   public final KSerializer serializer() {
      return TransferTaskTypeSerializer.INSTANCE;
   }

}
