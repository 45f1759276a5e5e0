/*
 * A serializable record of a sender's progress, made of a version number and two flags, compared
 * and hashed by value.
 */
package app.transfer3;

import kotlinx.serialization.Serializable;
import org.jetbrains.annotations.NotNull;

@Serializable
public final class SenderCheckpoint {
   /**
    * Its serializer() returns SenderCheckpointSerializer.INSTANCE.
    */
   @NotNull
   public static final TransferStateCompanion Companion = new TransferStateCompanion();

   public boolean isStartedTransferData;

   public boolean isTransferFileEnd;

   public int version;

   public SenderCheckpoint() {
      this.version = 1;
      this.isStartedTransferData = false;
      this.isTransferFileEnd = false;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SenderCheckpoint)) {
         return false;
      } else {
         SenderCheckpoint that = (SenderCheckpoint)other;
         if (this.version != that.version) {
            return false;
         } else if (this.isStartedTransferData != that.isStartedTransferData) {
            return false;
         } else {
            return this.isTransferFileEnd == that.isTransferFileEnd;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Folds in version, then isStartedTransferData, then isTransferFileEnd with factor 31; a
      // fresh no-argument instance gives (1*31 + 1237)*31 + 1237 = 40545, since false hashes to
      // 1237.
      return Boolean.hashCode(this.isTransferFileEnd)
         + (Integer.hashCode(this.version) * 31 + Boolean.hashCode(this.isStartedTransferData)) * 31;
   }

   @NotNull
   @Override
   public final String toString() {
      return new StringBuilder("SenderCheckpoint(version=").append(this.version)
            .append(", isStartedTransferData=").append(this.isStartedTransferData)
            .append(", isTransferFileEnd=").append(this.isTransferFileEnd).append(")").toString();
   }

   // Leaves every field at its default value.
   public SenderCheckpoint(int seen) {
   }
}
