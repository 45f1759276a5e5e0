package app.transfer3;

import org.jetbrains.annotations.NotNull;

public final class ProgressOffsetSerializers {

   /**
    * Returns the shared TransferTaskExtJsonObjSerializer singleton, not a new instance.
    */
   @NotNull
   public final Jd.b_2 serializer() {
      return TransferTaskExtJsonObjSerializer.INSTANCE;
   }

}
