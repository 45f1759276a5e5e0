/*
 * Holds one process-wide atomic counter for ids.
 */
package app.transfer3;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class TransferIdGenerator {

   // Seeded with a random start value.
   public static final AtomicInteger nextId;


   static {
      kotlin.random.Random.Default.getClass();
      // nextInt excludes its upper bound, so the start lies between 1 and 9999.
      int start = kotlin.random.Random.Default.nextInt(1, 10000);
      nextId = new AtomicInteger(start);
   }

}
