package app.transfer3;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class TransferIdGenerator {

   // Seeded with a random start value.
   public static final AtomicInteger nextId;


   static {
      ld.d_2.d.getClass();
      int start = ld.d_2.e.d(1, 10000);
      // Shared counter; AtomicInteger lets threads take ids without locking.
      nextId = new AtomicInteger(start);
   }

}
