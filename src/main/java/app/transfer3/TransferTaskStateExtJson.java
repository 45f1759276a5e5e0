/*
 * An immutable, serializable pair of a float progress and a manual-pause flag, compared and hashed
 * by value.
 */
package app.transfer3;

import kotlinx.serialization.Serializable;
import org.jetbrains.annotations.NotNull;

@Serializable
public final class TransferTaskStateExtJson {
   @NotNull
   public static final TransferStateSerializers Companion = new TransferStateSerializers();

   public final float progress;

   public final boolean isManualPause;

   // Deserialization constructor: both fields must be present in the seen mask.
   public TransferTaskStateExtJson(float progress, int seen, boolean isManualPause) {
      // Bits 0 and 1 stand for the two fields, so seen 3 passes, while seen 1 gives 3 & 1 = 1 and
      // throws a missing-field exception.
      if (3 != (3 & seen)) {
         kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 3, TransferTaskStateSerializer.INSTANCE.getDescriptor());
         throw null;
      } else {
         this.progress = progress;
         this.isManualPause = isManualPause;
      }
   }

   /**
    * Used when building a value directly, so no field check is needed.
    */
   public TransferTaskStateExtJson(float progress, boolean isManualPause) {
      this.progress = progress;
      this.isManualPause = isManualPause;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TransferTaskStateExtJson)) {
         return false;
      } else {
         TransferTaskStateExtJson that = (TransferTaskStateExtJson)other;
         // Float.compare treats NaN as equal to NaN and keeps 0.0 and -0.0 apart, unlike ==.
         if (Float.compare(this.progress, that.progress) != 0) {
            return false;
         } else {
            return this.isManualPause == that.isManualPause;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Example: progress 0.0f hashes to 0 and false hashes to 1237, so the result is 1237.
      return Boolean.hashCode(this.isManualPause) + Float.hashCode(this.progress) * 31;
   }

   @NotNull
   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("TransferTaskStateExtJsonObj(progress=");
      builder.append(this.progress);
      builder.append(", isManualPause=");
      builder.append(this.isManualPause);
      builder.append(")");
      return builder.toString();
   }
}
