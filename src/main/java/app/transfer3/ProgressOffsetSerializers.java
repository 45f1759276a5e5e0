/*
 * Supplies the shared serializer for TransferTaskExtJsonObj by delegating to that class's
 * Companion.
 */
package app.transfer3;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ProgressOffsetSerializers {

   @NotNull
   public final KSerializer serializer() {
      return TransferTaskExtJsonObj.Companion.serializer();
   }

}
