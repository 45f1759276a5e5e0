/*
 * Orders TransferTask objects by their status finish timestamp, largest first.
 */
package app.transfer3;

import java.util.Comparator;

import app.serial.TransferTask;

public final class TransferComparator implements Comparator {
   public final int mode;

   public TransferComparator(int mode) {
      this.mode = mode;
   }

   // Newest update time first.
   @Override
   public final int compare(Object first, Object second) {
      switch(this.mode) {
      case 0:
         // Swapping the arguments reverses the order, so finish times 200 and 100 put 200 first;
         // both branches compare the same way, and non-TransferTask arguments throw
         // ClassCastException.
         return Long.compare(((TransferTask)second).getStatus().getFinishTimestamp(), ((TransferTask)first).getStatus().getFinishTimestamp());
      default:
         return Long.compare(((TransferTask)second).getStatus().getFinishTimestamp(), ((TransferTask)first).getStatus().getFinishTimestamp());
      }
   }
}
