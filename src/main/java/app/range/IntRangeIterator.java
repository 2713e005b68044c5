/*
 * Iterates an int progression from start by step, where end must be the last value that adding
 * step actually reaches.
 */
package app.range;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {
   private final int end;
   private boolean hasNextValue;
   private int next;
   private final int step;

   public IntRangeIterator(int start, int end, int step) {
      this.step = step;
      this.end = end;
      boolean z = true;
      // Empty when start lies past end in the step's direction, for example (5, 1, 2) or (1, 5,
      // -1).
      if (this.step <= 0 ? start < end : start > end) {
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
   public int nextInt() {
      int value = this.next;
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
