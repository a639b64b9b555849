package core;

import java.io.Serializable;

import lang.Checks;

public final class Pair<A, B> implements Serializable {
   public final A first;
   public final B second;

   public Pair(A first, B second) {
      this.first = first;
      this.second = second;
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof Pair)) {
         return false;
      } else {
         Pair pair = (Pair)other;
         // Both components must match; the first is checked before the second.
         if(!Checks.same(this.first, pair.first)) {
            return false;
         } else if(!Checks.same(this.second, pair.second)) {
            return false;
         } else {
            return true;
         }
      }
   }

   public int hashCode() {
      int firstHash;
      if(this.first == null) {
         firstHash = 0;
      } else {
         firstHash = this.first.hashCode();
      }

      // The usual 31 multiplier mix, with a null component counting as 0. Hashes 2 and 5 give 2 *
      // 31 + 5 = 67.
      int scaled = firstHash * 31;
      int secondHash;
      if(this.second == null) {
         secondHash = 0;
      } else {
         secondHash = this.second.hashCode();
      }

      return scaled + secondHash;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append('(');
      // StringBuilder prints a null component as "null", giving e.g. (1, null).
      builder.append(this.first);
      builder.append(", ");
      builder.append(this.second);
      builder.append(')');
      return builder.toString();
   }
}
