/*
 * Supplies the shared TransferTaskStateSerializer instance, which TransferTaskStateExtJson exposes
 * as Companion.
 */
package app.transfer3;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class TransferStateSerializers {

   @NotNull
   public final KSerializer serializer() {
      return TransferTaskStateSerializer.INSTANCE;
   }

}
