/*
 * Iterates a long progression from start by step, where end must be the last value that adding
 * step actually reaches.
 */
package app.range;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongRangeIterator extends LongIterator {
   private final long end;

   private boolean hasNextValue;

   private long next;

   private final long step;

   public LongRangeIterator(long start, long end, long step) {
      this.step = step;
      this.end = end;
      boolean z = true;
      // Empty when start lies past end in the step's direction, for example (5, 1, 2) or (1, 5,
      // -1).
      if (this.step <= 0L ? start < end : start > end) {
         z = false;
      }

      this.hasNextValue = z;
      this.next = this.hasNextValue ? start : this.end;
   }

   @Override
   public boolean hasNext() {
      return this.hasNextValue;
   }

   @Override
   public long nextLong() {
      long value = this.next;
      // End is returned once, then hasNextValue clears and a further call throws; (1, 7, 3) yields
      // 1, 4, 7.
      if (value == this.end) {
         if (!this.hasNextValue) {
            throw new NoSuchElementException();
         }

         this.hasNextValue = false;
      } else {
         this.next = this.step + value;
      }

      return value;
   }
}
