package app.transfer3;

import org.jetbrains.annotations.NotNull;

public final class TransferStateSerializers {

   /**
    * Serializer accessor for TransferTaskStateExtJson, held as its Companion field.
    */
   @NotNull
   public final Jd.b_2 serializer() {
      return TransferTaskStateSerializer.INSTANCE;
   }

}
