package app.transfer3;

import org.jetbrains.annotations.NotNull;

public final class TransferFileSerializers {

   /**
    * Returns the TransferTaskTypeSerializer singleton; every call yields the same instance.
    */
   @NotNull
   public final Jd.b_2 serializer() {
      return TransferTaskTypeSerializer.INSTANCE;
   }

}
